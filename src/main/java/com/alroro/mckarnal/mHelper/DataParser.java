/*
 * Turns a JSON response whose top-level "results" array holds place objects into a list of string
 * maps, one per place. parse pulls out the array, getPlaces walks it, and getPlace copies each
 * object's fields into a map. Bad input gives an empty list, and one malformed place is left out
 * without losing the others.
 */
package com.alroro.mckarnal.mHelper;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {

    public List<HashMap<String, String>> parse(String JSONdata) {

        // Stays null when the input is null or is not JSON with a "results" array, and getPlaces
        // turns null into an empty list.
        JSONArray placesJson = null;
        try {
            Log.d("Places", "parse");
            if (JSONdata != null)
                placesJson = new JSONObject(JSONdata).getJSONArray("results");
        } catch (JSONException e) {
            Log.d("Places", "parse error");
            e.printStackTrace();
        }

        return getPlaces(placesJson);
    }

    private List<HashMap<String, String>> getPlaces(JSONArray placesJson) {

        int placesCount = 0;
        List<HashMap<String, String>> placesList = new ArrayList<>();
        HashMap<String, String> place;

        if (placesJson != null) {
            placesCount = placesJson.length();
            Log.d("Places", "getPlaces");
        }

        for (int i = 0; i < placesCount; i++) {

            // A JSONException from one entry, such as a missing "geometry" or "reference", drops
            // only that entry, and later entries are still parsed.
            try {
                place = getPlace((JSONObject) placesJson.get(i));
                placesList.add(place);
                Log.d("Places", "Adding places");

            } catch (JSONException e) {
                Log.d("Places", "Error in Adding places");
                e.printStackTrace();
            }
        }
        return placesList;
    }

    /**
     * Parsing the Place JSON object
     */
    private HashMap<String, String> getPlace(JSONObject jPlace) throws JSONException {

        HashMap<String, String> place = new HashMap<>();
        // A missing or JSON-null name or vicinity falls back to "-NA-", and a missing place_id
        // falls back to an empty string. The fields read after these have no fallback and throw
        // instead.
        String placeName = "-NA-", vicinity = "-NA-";
        String place_id = "";
        String latitude;
        String longitude;
        String reference;
        Log.d("getPlace", "Entered");

        try {
            if (!jPlace.isNull("name")) {
                placeName = jPlace.getString("name");
            }
            if (!jPlace.isNull("vicinity")) {
                vicinity = jPlace.getString("vicinity");
            }
            if (!jPlace.isNull("place_id")) {
                place_id = jPlace.getString("place_id");
            }

            latitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lat");
            longitude = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lng");
            reference = jPlace.getString("reference");


            // The name is joined to the id, so name "City Hall" with id "x1" becomes "City
            // Hall@x1", and a place without an id gives "City Hall@".
            place.put("place_name", placeName + "@" + place_id);
            place.put("place_id", place_id);
            place.put("vicinity", vicinity);
            place.put("lat", latitude);
            place.put("lng", longitude);
            place.put("reference", reference);

            Log.d("getPlace", "Putting Places");

        } catch (JSONException e) {
            Log.d("getPlace", "Error");
            e.printStackTrace();
            // Rethrown so that getPlaces skips this place and discards the partly filled map.
            throw e;
        }
        return place;
    }
}
