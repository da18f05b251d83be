/*
 * Reports whether the device has a connected active network, using the ConnectivityManager system
 * service; a null context, an unavailable service or no active network each yield false rather
 * than an exception.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.net.ConnectivityManager;

public class CheckInternetUtil {

    public static boolean isConnected(Context context) {
        boolean flag = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && cm.getActiveNetworkInfo() != null) {
                if (cm.getActiveNetworkInfo().isConnected()) {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
