/*
 * Drives one card of a view pager: the position passed in picks the layout, and a click on the
 * card reports that position to the listener. Only position 2 starts a weather request in
 * onCreateView. For that card, when a connection exists, the current date is written and
 * JSONAsyncTask fetches weather JSON in the background. It stores the parsed values in the
 * fragment's string fields and, back on the UI thread, writes them into the text views. A second
 * path, startWeatherTimer with fetchAndSetWeather, refreshes through Weatherapi every hour and
 * then shows the first Weather row read from AppDB.
 */
package com.alroro.mckarnal.mFragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.GPService;
import com.alroro.mckarnal.mHelper.ItemListener;
import com.alroro.mckarnal.mHelper.Weatherapi;
import com.alroro.mckarnal.mModel.Weather;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardFragment extends Fragment {

    private TextView title, right, cards, rights, left, center;
    private int position;
    private GPService gps;
    private String latitude;
    private String longitude;
    private ItemListener itemListener;
    private View cardView;
    ProgressDialog pd;
    private TextView celsius, fahrenheit, weathers, place, date, observeTime, humidity, wind;
    /**
     * Written by JSONAsyncTask on its background thread and read in its onPostExecute; they start
     * empty, and a parse that fails part way leaves the values read before the failure set.
     */
    private String temperature = "", desc = "", windSpeed ="", humid = "";

    /**
     * The position goes into the arguments so onCreateView can read it back, while the listener is
     * kept only as a field on this instance.
     */
    public static Fragment getInstance(int position, ItemListener itemListener) {
        CardFragment cardFragment = new CardFragment();
        cardFragment.itemListener = itemListener;
        Bundle args = new Bundle();
        args.putInt("position", position);
        cardFragment.setArguments(args);
        return cardFragment;
    }

    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Position 0 uses item_viewpager, 1 uses image_pager, and any other value, including 2 and
        // negatives, uses karnal_pager.
        position = getArguments().getInt("position");
        int resId;
        switch (position) {
            case 0:
                resId = R.layout.item_viewpager;
                break;
            case 1:
                resId = R.layout.image_pager;
                break;
            default:
                resId = R.layout.karnal_pager;
        }
        // Runs before inflation; latitude and longitude stay null unless the GPS service can
        // report a location.
        enableGpsFirst();
        ViewGroup layout = (ViewGroup) inflater.inflate(resId, container, false);
        cardView = layout.findViewById(R.id.cardView);
        // The title view shows the place, right and rights the two temperatures, center the date
        // and cards the weather description.
        place = (TextView) layout.findViewById(R.id.title);
        celsius = (TextView)layout.findViewById( R.id.right );
        fahrenheit = (TextView)layout.findViewById( R.id.rights );
        left = (TextView)layout.findViewById( R.id.left );
        date = (TextView)layout.findViewById( R.id.center);
        weathers = (TextView)layout.findViewById( R.id.cards );
        if ( position == 2) {
            // The weather request runs only for the third card and only with a connection;
            // otherwise these views keep their layout text.
            if (CheckInternetUtil.isConnected(getActivity())) {
                getCurrentDate();
                new JSONAsyncTask().execute();
            }
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the card's position so the host can tell which page was
                // tapped; with no listener the click is ignored.
                if (itemListener != null) itemListener.onItemClick(position);
            }


        });
        return layout;

    }

    /**
     * Formats the device's current time as day/month/four-digit year, with two-digit day and
     * month, and writes it into the date view.
     */
    private void getCurrentDate(){
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date today = Calendar.getInstance().getTime();
            String dateTime = dateFormat.format(today); // Find todays date
            Log.e("dateeeee", dateTime);
            date.setText(dateTime);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Builds the conditions URL from the stored coordinates, so enableGpsFirst must have found a
     * location first; otherwise both parts read null. The Timer fires at once and then every
     * 3600000 ms, one hour. Its task runs on the Timer thread, which is why the offline branch
     * posts its toast and refresh to the UI thread. When online, Weatherapi runs with the URL, and
     * on completion the cached weather is reloaded.
     */
    private void startWeatherTimer() {
        Object[] taskParams = new Object[1];
        String url = "http://api.wunderground.com/api/YOUR_WUNDERGROUND_API_KEY/conditions/q/" + latitude + "," + longitude + ".json";
        taskParams[0] = url;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isOnline = CheckInternetUtil.isConnected(getActivity());
                if (isOnline) {
                    Weatherapi weatherapi = new Weatherapi(getActivity(), url, new StoryDetailFragment.OnCompletion() {
                        @Override
                        public void onComplete() {
                            fetchAndSetWeather();
                        }
                    });
                    weatherapi.execute(taskParams);
                } else {
                    // getActivity() is null once the fragment is detached, so the offline message
                    // is skipped then.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showToast("No Internet Connection", getActivity(), true);
                                fetchAndSetWeather();
                            }
                        });
                    }
                }
            }
        }, 0, 3600000);
    }

    /**
     * Reads every stored Weather row off the UI thread and shows only the first; an empty table
     * yields null and the views are left as they are.
     */
    private void fetchAndSetWeather() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Weather> weatherAsyncTask = new AsyncTask<Void, Void, Weather>() {
            @Override
            protected Weather doInBackground(Void... voids) {
                try {
                    List<Weather> weatherList = AppDB.getInstance(getActivity()).getWeatherDao().getAllWeathers();
                    if (weatherList.size() > 0) {
                        return weatherList.get(0);
                    }
                    return null;
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching user", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Weather weather) {
                if (weather != null) {
                    place.setText(weather.place);
                    celsius.setText(weather.celsius +"\u2103");
                    fahrenheit.setText(weather.fahrenheit +"\u2109");
                    date.setText(weather.observeTime);
                    weathers.setText(weather.weathers);
                }
            }
        };
        weatherAsyncTask.execute();


    }

    public View getCardView() {
        return cardView;
    }

    /**
     * Creates a new GPService on each call and copies the coordinates as decimal strings only when
     * canGetLocation is true, so earlier values remain otherwise.
     */
    public void enableGpsFirst() {
        gps = new GPService(getActivity());
        gps.startUsingGPS();
        if (gps.canGetLocation()) {
            latitude = Double.toString(gps.getLatitude());
            longitude = Double.toString(gps.getLongitude());
        }

    }

    /**
     * Ignores any URLs passed to execute and always requests Constants.WEATHER_URL; the Boolean
     * tells onPostExecute whether all four fields were filled.
     */
    public class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet request = new HttpGet(com.alroro.mckarnal.mCommonUtil.Constants.WEATHER_URL);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(request);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 falls through to return false without reading the
                // body.
                if (status == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);

                    JSONObject json = new JSONObject(data);
                    Log.e("weatherJson",""+json);
                    // Expects temp and humidity under main, the condition name in the first
                    // element of weather, and speed under wind; a missing key throws JSONException
                    // and the task returns false.
                    JSONObject main = json.getJSONObject("main");
                    temperature = main.getString("temp");
                    JSONArray weatherArray = json.getJSONArray("weather");
                    JSONObject condition = weatherArray.getJSONObject(0);
                    desc = condition.getString("main");

                    JSONObject windObj = json.getJSONObject("wind");
                    windSpeed = windObj.getString("speed");
                    humid = main.getString("humidity");


                    return true;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.e("result",""+result);
            // The place label is set before the result check, so it shows even when the request
            // fails and only the failure toast follows.
            place .setText("Karnal, India");
            if (!result) {
                DialogUtil.showToast(com.alroro.mckarnal.mCommonUtil.Constants.FAIL_REQ_MESSAGE, place.getContext(), true);
                return;
            }
            celsius.setText(temperature +"\u2103");
            // no temperature is known when the request failed
            if (!temperature.isEmpty()) {
                // Converts Celsius to Fahrenheit as C × 9 / 5 + 32; a temp of "25" gives 77.0,
                // shown as 77.0 followed by the Fahrenheit sign.
                Double tempFahrenheit = Double.parseDouble(temperature) * 9.0 / 5.0 + 32.0;
                fahrenheit.setText(tempFahrenheit +"\u2109");
            }

            weathers.setText(desc);


        }
    }
}
