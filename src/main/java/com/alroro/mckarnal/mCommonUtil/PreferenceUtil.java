/*
 * Keeps login flags, user ID, OTP, mobile number, current screen number and device ID in the
 * default SharedPreferences through one shared instance. getInstance must run before any getter,
 * because the getters read the static instance's preferences directly. Setters write through
 * getEditor: the flag and screen setters use commit, which blocks until the value is written,
 * while the others use apply, which writes in the background. removePrefs resets the session
 * values in one edit.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    private Context appContext;
    private static PreferenceUtil instance;
    private SharedPreferences prefs;

    /**
     * Only the Context from the first call is stored, and it is kept for the life of the instance;
     * later calls reuse the existing instance and reload prefs only if they are still null.
     */
    public static PreferenceUtil getInstance(Context appContext) {
        if (instance == null) {
            instance = new PreferenceUtil();
            instance.appContext = appContext;
        }
        if (instance.prefs == null) {
            instance.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        }
        return instance;
    }

    /**
     * Reloads the preferences from the stored Context if they are null, so setters always write to
     * the same store the getters read.
     */
    private Editor getEditor() {
        if (prefs == null) {
            instance.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        }
        return prefs.edit();
    }

    private static String PREF_LOGGED_IN = "PREF_LOGGED_IN";

    /**
     * Returns false when the key was never written or was removed by removePrefs.
     */
    public boolean isLoggedIn() {
        return instance.prefs.getBoolean(PREF_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        Editor editor = getEditor();
        editor.putBoolean(PREF_LOGGED_IN, isLoggedIn);
        editor.commit();
    }

    private static String PREF_GOOGLE_SIGN_IN = "PREF_GOOGLE_SIGN_IN";

    public boolean isGoogleLogin() {
        return instance.prefs.getBoolean(PREF_GOOGLE_SIGN_IN, false);
    }

    public void setGoogleLogin(boolean isLoggedIn) {
        Editor editor = getEditor();
        editor.putBoolean(PREF_GOOGLE_SIGN_IN, isLoggedIn);
        editor.commit();
    }

    private static String PREF_PROFILE_SET = "PREF_PROFILE_SET";

    public boolean isProfileSet() {
        return instance.prefs.getBoolean(PREF_PROFILE_SET, false);
    }

    public void setProfile(boolean isSet) {
        Editor editor = getEditor();
        editor.putBoolean(PREF_PROFILE_SET, isSet);
        editor.commit();
    }

    public static String USER_ID = "userid";

    /**
     * Returns 0 when no user ID has been stored or after removePrefs.
     */
    public long getUserId() {
        return instance.prefs.getLong(USER_ID, 0L);
    }

    public void setUserId(long id) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(USER_ID, id);
        editor.apply();
    }

    public static String OTP = "otp";

    public String getOTP() {
        return instance.prefs.getString(OTP, "");
    }

    /**
     * apply returns at once and saves later, so a read right after this call sees the new value in
     * memory even before it reaches disk.
     */
    public void setOTP(String otp) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(OTP, otp);
        editor.apply();
    }

    private static String PREF_OTP_FILLED = "PREF_OTP_FILLED";

    public static String MOBILE = "MOBILE";

    public String getMobile() {
        return instance.prefs.getString(MOBILE, "");
    }

    public void setMobile(String mobile) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(MOBILE, mobile);
        editor.apply();
    }

    private static String CURRENT_UI = "CURRENT_UI";

    public int getCurrentUI() {
        return instance.prefs.getInt(CURRENT_UI, 0);
    }

    public void setCurrentUI(int ui) {
        Editor editor = getEditor();
        editor.putInt(CURRENT_UI, ui);
        editor.commit();
    }

    /**
     * DEVICE_ID is not removed here, so the device ID survives this reset, while every other value
     * this class writes goes back to its default.
     */
    public void removePrefs() {
        Editor editor = getEditor();
        editor.remove(PREF_LOGGED_IN);
        editor.remove(USER_ID);
        editor.remove(PREF_PROFILE_SET);
        editor.remove(OTP);
        editor.remove(MOBILE);
        editor.remove(CURRENT_UI);
        editor.remove(PREF_GOOGLE_SIGN_IN);
        editor.commit();
    }

    public static String DEVICE_ID = "deviceid";

    public String getDeviceId() {
        return instance.prefs.getString(DEVICE_ID, "");
    }

    public void setDeviceId(String id) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(DEVICE_ID, id);
        editor.apply();
    }
}
