/*
 * Shows a forecast list for the device's position plus the most recent stored weather row.
 * onCreateView binds the views, and init also starts a database read. It then reads a GPS fix,
 * builds a request URL from latitude and longitude, and passes it with the RecyclerView to
 * Weatherapis when both a location and a connection are available. Otherwise a toast says which
 * one is missing. The database task fills the header views from the first Weather row on the UI
 * thread.
 */
package com.alroro.mckarnal.mFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.pavlospt.CircleView;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.GPService;
import com.alroro.mckarnal.mHelper.Weatherapis;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Weather;
import com.alroro.mckarnal.mRepo.AppDB;

import java.util.List;

public class WeatherFragmentOld extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RecyclerView recyclerView;
    private Weather model;
    private String mParam1;
    private String mParam2;

    private Context context;
    private ProgressBar progressBar;

    private OnFragmentInteractionListener mListener;

    private GPService gps;
    String latitude;
    String longitude;

    public WeatherFragmentOld() {
        // Required empty public constructor
    }

    private TextView place,date,humidity,wind;
    ImageView image;

    CircleView circleView;

    public static WeatherFragmentOld newInstance(Weather model) {

        WeatherFragmentOld fragment = new WeatherFragmentOld();
        // The model is held in a plain field rather than in the arguments bundle.
        fragment.model = model;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.weather, container, false);

        init(v);

        enableGpsFirst();

        recyclerView = (RecyclerView)v.findViewById(R.id.recyclerAE);
        // The URL is built before the null check, so with no fix it would contain "null,null". The
        // check below keeps that URL from being used. With latitude "29.68" and longitude "76.99",
        // the path ends in "/q/29.68,76.99.json".
        String url = "http://api.wunderground.com/api/YOUR_WUNDERGROUND_KEY/forecast10day/q/"
                +latitude+","+longitude+".json";
        // Location is checked first, so a missing fix is reported even when the device is also
        // offline.
        if (latitude == null) {
            DialogUtil.showToast("Current location is not available yet.", context, false);
        } else if (CheckInternetUtil.isConnected(getActivity())) {
            // The same URL is given both to the constructor and to execute.
            new Weatherapis(getActivity(), url, recyclerView).execute(url);
        } else {
            DialogUtil.showToast("No internet Connection", context, true);
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar changes only for an IMCActivity host.
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.weather, true);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // This context backs the toasts shown in onCreateView.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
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
        // The database read starts here, before the GPS fix and the network request, so its result
        // can arrive at any point afterwards.
        fetchAndSetWeather();
    }

    public void enableGpsFirst() {
        gps = new GPService(getActivity());
        gps.startUsingGPS();
        // Without a fix, latitude and longitude stay null, and that is what onCreateView tests.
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

                    // The query runs on the worker thread. Only the first row is used, and an
                    // empty list yields null.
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
                // The getActivity check skips the view updates and the Glide load once the
                // fragment is no longer attached. A null result also leaves the views unchanged.
                if (result != null && getActivity() != null) {
                    place.setText(result.place);
                    date.setText(result.observeTime);
                    humidity.setText(result.humidity);
                    // A celsius value of 31 displays as "31℃", and wind below is suffixed with
                    // "km/h".
                    circleView.setTitleText(result.celsius+"℃");
                    circleView.setSubtitleText(result.weathers);
                    wind.setText(result.wind+"km/h");

                    Glide.with(getActivity()).load(result.iconUrl).into(image);
                }

            }
        }.execute();
    }
}
