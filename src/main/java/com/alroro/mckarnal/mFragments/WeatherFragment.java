/*
 * Shows current weather for a fixed city label. When the view is built it binds the widgets, reads
 * a GPS fix into latitude and longitude strings, and, if the device is online, starts
 * JSONAsyncTask behind a blocking progress dialog. That task sends an HTTP GET to
 * Constants.WEATHER_URL on a worker thread and copies four JSON values into string fields of the
 * fragment. Its onPostExecute then runs on the UI thread, dismisses the dialog, and either writes
 * those fields into the circle view and text views or shows a failure toast. The date view is
 * filled separately with today's date.
 */
package com.alroro.mckarnal.mFragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.pavlospt.CircleView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.GPService;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Weather;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RecyclerView recyclerView;
    private Weather model;
    private String mParam1;
    private String mParam2;

    private Context context;

    private OnFragmentInteractionListener mListener;

    public WeatherFragment() {
        // Required empty public constructor
    }

    private TextView place,date,humidity,wind;
    ImageView image;

    CircleView circleView;

    public static WeatherFragment newInstance(Weather model) {

        WeatherFragment fragment = new WeatherFragment();
        // The model is kept in a plain field, not in the arguments bundle.
        fragment.model = model;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }


    private GPService gps;
    String latitude;
    String longitude;
    ProgressDialog pd;
    /**
     * These four strings pass results between JSONAsyncTask.doInBackground, which writes them on a
     * worker thread, and its onPostExecute, which reads them on the UI thread.
     */
    String temperature = "";
    String desc = "";
    String windSpeed = "";
    String humid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.weather, container, false);

        // init must run first, because getCurrentDate and the task's onPostExecute both write into
        // the views it looks up.
        init(v);

        enableGpsFirst();

        recyclerView = (RecyclerView)v.findViewById(R.id.recyclerAE);
        // When offline, no task starts, so every view except the date keeps its layout default.
        if (CheckInternetUtil.isConnected(getActivity())) {
            new JSONAsyncTask().execute();
        } else {
            DialogUtil.showToast("No internet Connection", context, true);
        }

        getCurrentDate();

        return v;
    }

    private void weatherFunc() {
        // The response bytes are decoded as UTF-8 and must hold a top-level "Data" array. Its
        // first element's "Status" is compared to "1", ignoring case. For example,
        // {"Data":[{"Status":"0","Response":"x"}]} opens a dialog showing x. Any parse error is
        // caught and printed.
        Constants.getClient().get(context, Constants.WEATHER_URL, new AsyncHttpResponseHandler() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String weatherJson = new String(response, StandardCharsets.UTF_8);
                    Log.e("weatherJson", "" + weatherJson);
                    JSONObject jsonObject = new JSONObject(weatherJson);
                    JSONObject jsondata = jsonObject.getJSONArray("Data").getJSONObject(0);
                    boolean status = jsondata.getString("Status").equalsIgnoreCase("1");
                    if (!status) {
                        DialogUtil.showDialogOK(null, jsondata.getString("Response"), context);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private void getCurrentDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            // With this pattern, day 5 of month 3 formats as "05/03/" followed by the four-digit
            // year.
            SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = dateFormat.format(today);
            Log.e("dateeeee", currentDate);

            // The catch also absorbs a NullPointerException if init has not yet bound date.
            date.setText(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is only updated when the host is an IMCActivity. Other hosts keep their own
        // toolbar.
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.weather, true);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // This saved context is what later toasts and dialogs use, including those raised from
        // async callbacks.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // pd is null when no task was started, for example when offline. Otherwise the dialog is
        // dismissed so it does not outlive the fragment's attachment.
        if (pd != null) pd.dismiss();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private void init(View v) {
        place = (TextView)v.findViewById(R.id.city_country);
        date = (TextView)v.findViewById(R.id.current_date);
        wind = (TextView)v.findViewById(R.id.wind_result);
        humidity = (TextView)v.findViewById(R.id.humidity_result);
        circleView = (CircleView)v.findViewById(R.id.weather_result);
        image = (ImageView)v.findViewById(R.id.weather_icon);
    }

    public void enableGpsFirst() {
        // The coordinates are only assigned when canGetLocation returns true; otherwise they stay
        // null. Double.toString turns 29.68 into "29.68".
        gps = new GPService(getActivity());
        gps.startUsingGPS();
        if (gps.canGetLocation()) {
            latitude = Double.toString(gps.getLatitude());
            longitude = Double.toString(gps.getLongitude());
        }
    }

    private void fetchAndSetWeather() {
        new AsyncTask<Void, Void, Weather>() {

            @Override
            protected Weather doInBackground(Void... voids) {

                try {

                    // The DAO query runs off the UI thread. Only the first row is returned, and an
                    // empty list gives null.
                    List<Weather> weathers = AppDB.getInstance(getActivity()).getWeatherDao().getAllWeathers();
                    if (weathers.size() > 0) {
                        return weathers.get(0);
                    }

                } catch (NumberFormatException exc) {
                    Log.e("mckarnal", "Error while fetching user", exc);
                }

                return null;
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onPostExecute(Weather result) {
                // A null result leaves every view as it was.
                if (result != null) {
                    place.setText(result.place);
                    date.setText(result.observeTime);
                    humidity.setText(result.humidity);
                    circleView.setTitleText(result.celsius+"℃");
                    circleView.setSubtitleText(result.weathers);
                    wind.setText(result.wind+"km/h");

                    Glide.with(getActivity()).load(result.iconUrl).into(image);
                }

            }
        }.execute();
    }

    public class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the fragment field so onDetach can dismiss it. Because it is
            // not cancelable, the user cannot close it while the request runs.
            pd = new ProgressDialog( getActivity());
            pd.setMessage("Please wait!");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet request = new HttpGet(Constants.WEATHER_URL);
                HttpClient httpclient = new DefaultHttpClient();
                // This is a blocking network call, which is why it sits in doInBackground.
                HttpResponse response = httpclient.execute(request);
                Log.e("weatherJson", "" + response);

                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and falls through to return false.
                if (status == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);
                    Log.e("weatherJson", "" + data);
                    JSONObject json = new JSONObject(data);
                    // Trace:
                    // {"main":{"temp":31,"humidity":60},"weather":[{"main":"Clouds"}],"wind":{"speed":4.1}}
                    // gives temperature "31", desc "Clouds", windSpeed "4.1" and humid "60".
                    // getString turns these numbers into text.
                    JSONObject  jsonMain = json.getJSONObject("main");
                    temperature = jsonMain.getString("temp");
                    JSONArray jsonWeather = json.getJSONArray("weather");
                    JSONObject  condition = jsonWeather.getJSONObject(0);
                    desc = condition.getString("main");
                    JSONObject  windObj = json.getJSONObject("wind");
                    windSpeed = windObj.getString("speed");
                    humid = jsonMain.getString("humidity");

                    // The fields are assigned in order. If a later key is missing, the
                    // JSONException leaves the earlier fields set and the method returns false.
                    return true;
                }

            } catch (IOException e) {
                // Log exception
                e.printStackTrace();
            } catch (JSONException e) {
                // Log exception
                e.printStackTrace();
            }


            return false;
        }

        protected void onPostExecute(Boolean result){
            // The dialog is dismissed first so it closes on both success and failure.
            pd.dismiss();
            Log.e("result", "" + result);

            // The place label is set to this fixed text whatever the result.
            place.setText("Karnal, India");
            if (!result) {
                DialogUtil.showToast(Constants.FAIL_REQ_MESSAGE, context, true);
                return;
            }
            // With the traced values, these show "31℃", "Clouds", "4.1km/h" and "60%".
            circleView.setTitleText(temperature+"℃");
            circleView.setSubtitleText(desc);
            wind.setText(windSpeed+"km/h");
            humidity.setText(humid+"%");

        }
    }
}
