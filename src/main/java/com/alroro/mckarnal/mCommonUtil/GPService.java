/*
 * Finds the device's position from the last known fixes of the location providers. It does not
 * request fresh updates.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's position: the newest last known location of the location providers, once the app may read it.
 */
public class GPService {

    private Context mContext;
    private Location location;

    public GPService(Context context) {
        this.mContext = context;
    }

    public Location startUsingGPS() {
        // Cleared first, so canGetLocation reports only the result of this call.
        location = null;
        // Either fine or coarse permission is enough to continue; only when both are missing does
        // it return null.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Every provider is checked, and the fix with the latest timestamp wins. Providers with no
        // last fix are skipped.
        for (String provider : locationManager.getAllProviders()) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        return location;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Precondition: location must be non-null, so call this only after canGetLocation returns
     * true.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
