/*
 * Runs the weather fetch on a background thread, then calls back on the main thread. The JSON is
 * parsed fully before the stored row is touched.
 */
package com.alroro.mckarnal.mHelper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alroro.mckarnal.mFragments.StoryDetailFragment;
import com.alroro.mckarnal.mModel.Weather;
import com.alroro.mckarnal.mRepo.AppDB;

import org.json.JSONObject;

/**
 * Fetches the current conditions (Wunderground "conditions" JSON) from the url, keeps them as the one
 * Weather row, then calls onDone (which shows the stored row, the old one if the fetch failed).
 */
public class Weatherapi extends AsyncTask<Object, Void, Void> {

    private Context mContext;
    private String url;
    private StoryDetailFragment.OnCompletion onDone;

    public Weatherapi(Context context, String url, StoryDetailFragment.OnCompletion onDone) {
        this.mContext = context;
        this.url = url;
        this.onDone = onDone;
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            // A missing "current_observation" or "display_location" object throws here, before
            // anything is deleted, so the previous row stays.
            JSONObject current = new JSONObject(new UrlConnection().readUrl(url)).getJSONObject("current_observation");
            Weather weather = new Weather();
            // optString gives "" for absent fields, so a partial response still stores a row.
            weather.place = current.getJSONObject("display_location").optString("full");
            weather.celsius = current.optString("temp_c");
            weather.fahrenheit = current.optString("temp_f");
            weather.weathers = current.optString("weather");
            weather.observeTime = current.optString("observation_time");
            weather.humidity = current.optString("relative_humidity");
            weather.wind = current.optString("wind_kph");
            weather.iconUrl = current.optString("icon_url");
            // Records when this fetch happened, not the observation time reported by the service.
            weather.stampDate = System.currentTimeMillis();

            // Deleting before inserting keeps at most this one row in the table.
            AppDB.getInstance(mContext).getWeatherDao().deleteAll();
            AppDB.getInstance(mContext).getWeatherDao().insert(weather);
        } catch (Exception e) {
            // Every failure ends up here, and onPostExecute still runs afterwards.
            Log.e("mckarnal", "Error while fetching weather", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Called whether the fetch succeeded or not, so the caller always gets to refresh from the
        // stored row.
        if (onDone != null) {
            onDone.onComplete();
        }
    }
}
