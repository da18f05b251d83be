/*
 * Reads the saved reminder date and time from the private "LocalData" preferences. Each getter
 * falls back to the matching field of the moment this object was created. For example, created at
 * 14:30 with nothing stored, get_hour gives 14 and get_min gives 30. Nothing here writes these
 * keys.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

// The reminder's date and time, read by AlarmReceiver to set the reminder again after a reboot
public class LocalData {

    private static final String PREFS_NAME = "LocalData";
    private static final String DAY = "day";
    private static final String MONTH = "month";
    private static final String YEAR = "year";
    private static final String HOUR = "hour";
    private static final String MIN = "min";

    private SharedPreferences appSharedPrefs;
    /**
     * Captured once per instance, so every fallback comes from the same moment.
     */
    private Calendar now = Calendar.getInstance();

    public LocalData(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int get_day() {
        return appSharedPrefs.getInt(DAY, now.get(Calendar.DATE));
    }

    public int get_month() {
        // Calendar.MONTH is zero-based, so the default for January is 0.
        return appSharedPrefs.getInt(MONTH, now.get(Calendar.MONTH));
    }

    public int get_year() {
        return appSharedPrefs.getInt(YEAR, now.get(Calendar.YEAR));
    }

    public int get_hour() {
        // HOUR_OF_DAY is on a 24-hour clock, from 0 to 23.
        return appSharedPrefs.getInt(HOUR, now.get(Calendar.HOUR_OF_DAY));
    }

    public int get_min() {
        return appSharedPrefs.getInt(MIN, now.get(Calendar.MINUTE));
    }
}
