/*
 * Converts between the server's date strings and epoch milliseconds, and formats milliseconds for
 * display. All patterns use Locale.US and the device's default time zone. A blank string parses to
 * null or 0, while a malformed one fails with an unchecked exception.
 */
package com.alroro.mckarnal.mCommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cz.msebera.android.httpclient.ParseException;

public class DateUtils {
    // The one date format of the server, both ways.
    public static final String SERVER_FORMAT = "MM/dd/yyyy HH:mm:ss";
    /**
     * Display patterns with a 12-hour clock: a time of 14:05 shows as "02:05 PM".
     */
    private static final String DATE_TIME_FORMAT = "dd/MM/yyyy hh:mm a";
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    // A server date, or null for an empty one; a malformed date throws ParseException.
    public static Date parse(String date) {
        // The check trims first, so null, "" and "   " all give null.
        if (StringUtil.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date.trim());
        } catch (java.text.ParseException e) {
            // Rethrown as the httpclient ParseException, which is unchecked, so callers need not
            // declare it.
            throw new ParseException("Unparseable date: " + date);
        }
    }

    // Server date to millis; an empty date is 0.
    public static long parseDate(String date) {
        Date parsed = parse(date);
        // Example: parseDate("") gives 0, the same value as the epoch itself.
        return parsed == null ? 0 : parsed.getTime();
    }

    public static long parseItemDate(String date) {
        return parseDate(date);
    }

    public static long parseDocDate(String date) {
        return parseDate(date);
    }

    /**
     * The inverse of parse: the output uses SERVER_FORMAT and parses back to the same second.
     */
    public static String formatDate(long date) {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date(date));
    }

    public static String convertLongDateTimeToString(long date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date(date));
    }

    public static String convertLongDateToStringDDMMYYYY(long date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(date));
    }
}
