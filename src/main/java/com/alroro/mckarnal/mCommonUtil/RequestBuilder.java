/*
 * Builds URL-encoded form bodies for OkHttp login requests; field names are sent exactly as
 * written, so changing them changes the request.
 */
package com.alroro.mckarnal.mCommonUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestBuilder
{
    public static RequestBody LoginBody (String userId, String userOTP, String version, String deviceid)
    {
        return new FormBody.Builder()
                .add("usrID", userId)
                .add("usrOtp", userOTP)
                .add("_V", version)
                .add("deviceID", deviceid)
                .build();
    }

    /**
     * Sends the same ID and version fields as LoginBody, but without the OTP and device ID.
     */
    public static RequestBody LoginBody1 (String userId, String version)
    {
        return new FormBody.Builder()
                .add("usrID", userId)
                .add("_V", version)
                .build();
    }
}
