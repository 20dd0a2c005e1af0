package com.cylaren.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.cylaren.android.R;
import com.cylaren.android.network.model.DateFormatDef;
import com.google.android.gms.location.Geofence;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

/**
 * A utility class that holds some common value conversion functions.
 */
public class ValueConversionUtility
{
    /**
     * Convert a datetime (as long) into a formatted string
     *
     * @param dateTime The datetime to convert
     * @return A string in the format of: MM-dd HH:mm:ss
     */
    public static String dateTimeToString(long dateTime)
    {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone and locale.
        return new SimpleDateFormat(DateFormatDef.SIMPLE_DATE_TIME).format(dateTime);
    }

    /**
     * Convert a datetime (as long) into a formatted string that has the timezone accurately formatted for Android
     *
     * @param dateTime The datetime to convert
     * @return A string in the format of: yyyy-MM-dd'T'HH:mm:ssZZZZZ
     */
    public static String dateTimeToStringWithTimeZone(long dateTime)
    {
        String value = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(dateTime);
        LogHelper.log(ValueConversionUtility.class.getSimpleName(), "dateTimeToStringWithTimeZone = " + Build.VERSION.SDK_INT);
        // The $ anchor limits the rewrite to the trailing four offset digits. The time part ends
        // in a letter-free "ss" followed by the sign, so it never matches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //This format: yyyy-MM-dd'T'HH:mm:ssZZZZZ is recognized by Android only API 18+.
            //So we need to make the format something like -----> (-0500 to -05:00 )
            value = value.replaceAll("(\\d\\d)(\\d\\d)$", "$1:$2");
        }
        return value;
    }

    /**
     * Converts milliseconds to a readable time duration with h, m, s and ms portions of the time.
     *
     * @param inputMs The duration in milliseconds.
     * @return The String value of the duration.
     */
    public static String timeInMsToString(long inputMs)
    {
        String value        = "";
        // Example: 3723456 ms gives 1 h, 2 m, 3 s and 456 ms, which prints as "1h 2m 3.456s".
        long millisecond    = inputMs % 1000;
        long second         = (inputMs / 1000) % 60;
        long minute         = (inputMs / 1000/ 60) % 60;
        long hours          = ((inputMs / 1000/ 60) / 60);

        if(hours > 0) {
            value = String.valueOf(hours) + "h ";
        }

        // Minutes are kept whenever hours are shown, even if minutes are zero, so the units stay
        // aligned.
        if(minute > 0 || hours > 0) {
            value += String.valueOf(minute) + "m ";
        }

        value += String.valueOf(second);

        if(millisecond > 0){
            value += ".";

            // The milliseconds are zero-padded to three digits: 5 ms prints ".005" and 45 ms
            // prints ".045".
            if(millisecond < 100) {
                value += "0";
            }

            if(millisecond < 10) {
                value += "0";
            }
        }

        value += (millisecond > 0 ? String.valueOf(millisecond) : "") + "s";

        return value;
    }

    /**
     * Converts milliseconds from a duration to the most appropriate translated string
     *
     * @param context The application context
     * @param durationMillis The duration in milliseconds
     * @return The String value of the duration
     */
    public static String durationMillisToString(Context context, long durationMillis) {

        Resources res = context.getResources();

        String value;

        // All units are truncated. Months use 30-day blocks, but 28 or 29 days are raised to one
        // month, so four weeks reads as a month. Example: 27 days gives "3 weeks" and 28 days
        // gives "1 month".
        long min = TimeUnit.MILLISECONDS.toMinutes(durationMillis);
        long hr = TimeUnit.MILLISECONDS.toHours(durationMillis);

        long days = TimeUnit.MILLISECONDS.toDays(durationMillis);
        long weeks  = days/7;
        long months = days/30;
        if((days >= 28) && (months == 0)) {
            months = 1;
        }

        // The largest non-zero unit wins. Anything under one minute, including zero or negative
        // input, falls back to a quantity of 1 of history_min.
        if(months > 0) value = res.getQuantityString(R.plurals.history_month, (int) months, (int) months);
        else if(weeks > 0) value = res.getQuantityString(R.plurals.history_week, (int) weeks, (int) weeks);
        else if(days > 0) value = res.getQuantityString(R.plurals.history_day, (int) days, (int) days);
        else if(hr > 0) value = res.getQuantityString(R.plurals.history_hour, (int) hr, (int) hr);
        else if(min > 0) value = res.getQuantityString(R.plurals.history_min, (int) min, (int) min);
        else value = res.getQuantityString(R.plurals.history_min, 1, 1);

        return value;
    }

    /**
     * Returns a String representation of a transition type
     * @param type the transition type: 1 (enter), 2 (exit) or 4 (dwell)
     * @return The String value of the transition
     */
    public static String transitionTypeToString(int type) {
        String value;
        // Only the single values 1, 2 and 4 are named. Combined values such as 3 fall through to
        // UNKNOWN.
        switch (type) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                value = "ENTER";
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                value = "EXIT";
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                value = "DWELL";
                break;
            default:
                value = "UNKNOWN";
                break;
        }
        return value;
    }
}
