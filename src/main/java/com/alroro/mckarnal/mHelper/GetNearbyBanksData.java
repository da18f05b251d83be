/*
 * Fetches place search results for a URL off the UI thread and draws each result as a marker on a
 * Google map. doInBackground reads the URL text through UrlConnection, and onPostExecute parses it
 * with DataParser into string maps. ShowNearbyPlaces then adds one marker per map, using an icon
 * chosen by NearByFragment.placeType. Afterwards it centers the camera on SubActivity's current
 * location when one is available. Icons are cached in a static map shared by every task.
 */
package com.alroro.mckarnal.mHelper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.ImageUtil;
import com.alroro.mckarnal.mFragments.NearByFragment;
import com.alroro.mckarnal.mLayout.SubActivity;

import java.util.HashMap;
import java.util.List;

public class GetNearbyBanksData extends AsyncTask<Object, String, String> {

    /**
     * Both this field and url are overwritten in doInBackground by the first two execute
     * arguments, so execute must be called with the map and then the URL string.
     */
    GoogleMap mMap;
    String url;
    String googlePlacesData;
    private Context mContext;
    /**
     * A static cache keyed by place type, so each icon is built from its vector drawable once and
     * reused by later tasks.
     */
    private static HashMap<String, BitmapDescriptor> icons = new HashMap<>();

    public GetNearbyBanksData(GoogleMap mMap, Context context, String url) {
        this.mMap = mMap;
        this.url = url;
        this.mContext = context;
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            mMap = (GoogleMap) params[0];
            url = (String) params[1];
            UrlConnection urlConnection = new UrlConnection();
            googlePlacesData = urlConnection.readUrl(url);

        } catch (Exception e) {
            Log.d("GooglePlacesReadTask", e.toString());
        }
        return googlePlacesData;
    }

    @Override
    protected void onPostExecute(String result) {
        List<HashMap<String, String>> nearbyPlacesList;
        try {
            // Runs on the UI thread, which the GoogleMap calls in ShowNearbyPlaces require.
            DataParser parser = new DataParser();
            nearbyPlacesList = parser.parse(result);
        } catch (Exception ex) {
            nearbyPlacesList = null;
            Log.e("mckarnal", "Error parsing near by", ex);
        }

        ShowNearbyPlaces(nearbyPlacesList);
    }

    private void ShowNearbyPlaces(List<HashMap<String, String>> nearbyPlacesList) {

        for (int i = 0; i < nearbyPlacesList.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            HashMap<String, String> googlePlace = nearbyPlacesList.get(i);

            // DataParser stores coordinates as strings, so they are parsed back here, and a
            // non-numeric value throws NumberFormatException.
            double lat = Double.parseDouble(googlePlace.get("lat"));
            double lng = Double.parseDouble(googlePlace.get("lng"));

            String placeName = googlePlace.get("place_name");
            String vicinity = googlePlace.get("vicinity");
            LatLng latLng = new LatLng(lat, lng);
            markerOptions.position(latLng);
            // The title combines DataParser's "name@id" string with the vicinity, for example
            // "City Hall@x1 : Main Road".
            markerOptions.title(placeName + " : " + vicinity);
            markerOptions.icon(getBMPDiscriptor(NearByFragment.placeType));
            mMap.addMarker(markerOptions);

        }
        // The camera moves only when a current location exists. It first centers on that location,
        // then animates to zoom level 11 while keeping the center.
        if (SubActivity.getCurrentLocation(null) != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(SubActivity.getCurrentLocation(null).getLatitude(), SubActivity.getCurrentLocation(null).getLongitude())));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(11));
        }
    }

    /**
     * Checks the cache first. On a miss, it matches the current NearByFragment.placeType,
     * case-insensitively, against thirteen known types and caches the matching drawable under the
     * search key. A type outside that list caches nothing and returns null.
     */
    private BitmapDescriptor getBMPDiscriptor(String search) {
        BitmapDescriptor bmD = null;
        if (icons.get(search) != null)
            return icons.get(search);
        if (NearByFragment.placeType.equalsIgnoreCase("airport")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_airplanes));
        } else if (NearByFragment.placeType.equalsIgnoreCase("atm")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_atms));
        } else if (NearByFragment.placeType.equalsIgnoreCase("bank")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_banks));
        } else if (NearByFragment.placeType.equalsIgnoreCase("bus_stop")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_busstops));
        } else if (NearByFragment.placeType.equalsIgnoreCase("church")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_chruchs));
        } else if (NearByFragment.placeType.equalsIgnoreCase("doctor")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_doctors));
        } else if (NearByFragment.placeType.equalsIgnoreCase("hospital")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_hospitals));
        } else if (NearByFragment.placeType.equalsIgnoreCase("mosque")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_mosques));
        } else if (NearByFragment.placeType.equalsIgnoreCase("movie_theater")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_theatre));
        } else if (NearByFragment.placeType.equalsIgnoreCase("hindu_temple")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_temple));
        } else if (NearByFragment.placeType.equalsIgnoreCase("restaurant")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_restaurants));
        } else if (NearByFragment.placeType.equalsIgnoreCase("toilet")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_toilets));
        } else if (NearByFragment.placeType.equalsIgnoreCase("train_station")) {
            icons.put(search, ImageUtil.bitmapDescriptorFromVector(mContext, R.drawable.ic_railway_s));
        }

        if (icons.get(search) != null) {
            bmD = icons.get(search);
        }
        return bmD;
    }
}
