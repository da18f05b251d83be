/*
 * Reads typed values out of org.json objects, turning unparsable text into zero or false instead
 * of throwing; okStatus and response read a reply's Status and Response fields.
 */
package com.alroro.mckarnal.mCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
	public static boolean okStatus(JSONObject json) throws Exception
	{
		if ("1".equals(json.getString("Status"))) return true;
		return false;
	}
	
	public static String response(JSONObject json) throws JSONException
	{
		return json.getString("Response");
	}
	
	/**
	 * Reads the field as a string first, so "42" gives 42 while "4.2" or "abc" give 0; a missing
	 * field still throws JSONException, because only NumberFormatException is caught.
	 */
	public static long parseLong(JSONObject json, String field) throws Exception
	{
		try
		{
			return Long.valueOf(json.getString(field));
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	public static int parseInt (JSONObject json, String field) throws Exception
	{
		try
		{
			return Integer.valueOf(json.getString(field));
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}
	
	public static double parseDouble (JSONObject json, String field) throws Exception
	{
		try
		{
			return Double.valueOf(json.getString(field));
		}
		catch(NumberFormatException e)
		{
			return 0.0;
		}
	}
	
	/**
	 * Boolean.valueOf gives true only for "true" in any letter case, and the broad catch also
	 * turns a missing field into false.
	 */
	public static boolean parseBool (JSONObject json, String field) throws Exception
	{
		try
		{
			return Boolean.valueOf(json.getString(field));
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * A null object or an absent field gives "" instead of an exception.
	 */
	public static String parseString (JSONObject json, String field) throws Exception
	{
		if (json == null) return "";
		if (!json.has(field)) return "";
		return json.getString(field);
	}
}
