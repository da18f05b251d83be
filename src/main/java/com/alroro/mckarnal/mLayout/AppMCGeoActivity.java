/*
 * Starts location updates from every enabled provider once fine-location permission is held,
 * asking for it at creation, and stops them in onDestroy. Each fix is forwarded to one listener
 * kept in a static field that getCurrentLocation sets. The same static call returns a one-off
 * position from GPService, using the application context saved by the latest onCreate. Because
 * both values are static, they are shared by every instance and stay set after the activity is
 * destroyed.
 */
package com.alroro.mckarnal.mLayout;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alroro.mckarnal.mCommonUtil.GPService;

/**
 * An activity that keeps the device's position fresh while it lives (it asks for the location permission and
 * listens to the location providers), so that any screen can read it with getCurrentLocation.
 */
public class AppMCGeoActivity extends AppMCActivity implements LocationListener {

    /**
     * Matches the permission callback to the request made in onCreate; results for any other code
     * start nothing.
     */
    private static final int REQUEST_CODE_LOCATION = 62;
    /**
     * The application context is stored rather than the activity, so this static reference does
     * not keep a destroyed activity reachable.
     */
    private static Context appContext;
    private static MCKLocListener locListener;

    /**
     * A null delegate keeps the previously registered listener. Before any instance has run
     * onCreate, there is no context and the result is null.
     */
    public static Location getCurrentLocation(MCKLocListener delegate) {
        if (delegate != null) {
            locListener = delegate;
        }
        if (appContext == null) {
            return null;
        }
        return new GPService(appContext).startUsingGPS();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Only fine location is checked, but fine and coarse are both requested; the result
        // handler looks at grantResults[0], which belongs to the fine permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, hence the length check before
        // reading index 0.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. Each one reports at most once per 60000
        // ms and only after a move of at least 50 metres.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 60000, 50, this);
        }
    }

    /**
     * Unregisters this activity from the LocationManager so fixes stop arriving once it is gone.
     */
    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes arriving before any listener is registered are dropped.
        if (locListener != null) {
            locListener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface MCKLocListener {
        void onLocationChanged(Location location);
    }
}
