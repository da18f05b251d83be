/*
 * Downloads the forecast JSON from the url given at construction on a background thread and turns
 * each forecast day into a Weathermodel. Back on the main thread, it fills the RecyclerView with a
 * vertical Weatheradapter list. The params passed to execute are ignored; the url field is the
 * only source. Any failure while reading or parsing yields null, which leaves the RecyclerView
 * unchanged.
 */
package com.alroro.mckarnal.mHelper;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alroro.mckarnal.mAdapter.Weatheradapter;
import com.alroro.mckarnal.mModel.Weathermodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the forecast (Wunderground "forecast10day" JSON) from the url and lists its days in the RecyclerView.
 */
public class Weatherapis extends AsyncTask<String, Void, ArrayList<Weathermodel>> {

    /**
     * Kept until onPostExecute, which uses the activity as the context for both the layout manager
     * and the adapter.
     */
    private Activity activity;
    private String url;
    private RecyclerView recyclerView;

    public Weatherapis(Activity activity, String url, RecyclerView recyclerView) {
        this.activity = activity;
        this.url = url;
        this.recyclerView = recyclerView;
    }

    @Override
    protected ArrayList<Weathermodel> doInBackground(String... params) {
        try {
            // getJSONObject and getJSONArray throw when a key is missing, so a response without
            // forecast.simpleforecast.forecastday ends in the catch rather than producing an empty
            // list.
            JSONArray days = new JSONObject(new UrlConnection().readUrl(url)).getJSONObject("forecast")
                    .getJSONObject("simpleforecast").getJSONArray("forecastday");
            ArrayList<Weathermodel> list = new ArrayList<>();
            for (int i = 0; i < days.length(); i++) {
                // A day without a date or high object aborts the whole list.
                JSONObject day = days.getJSONObject(i);
                JSONObject date = day.getJSONObject("date");
                JSONObject high = day.getJSONObject("high");
                // The seven leaf values use optString, which yields an empty string for a missing
                // key instead of failing; for example, a day without conditions still gets a row
                // whose weather is empty.
                list.add(new Weathermodel(date.optString("weekday"), date.optString("day"), date.optString("month"),
                        high.optString("fahrenheit"), high.optString("celsius"), day.optString("conditions"),
                        day.optString("icon_url")));
            }
            return list;
        } catch (Exception e) {
            // Returning null is the failure signal onPostExecute checks for.
            Log.e("mckarnal", "Error while fetching forecast", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Weathermodel> list) {
        // An empty forecast array still arrives as an empty list and installs an adapter with no
        // rows; only null skips the update.
        if (list != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(new Weatheradapter(activity, list));
        }
    }
}
