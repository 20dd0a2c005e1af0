/*
 * Formats the default time zone's raw UTC offset, which ignores daylight saving, as "UTC±hh:mm".
 */
package com.cylaren.android.util;

import java.util.TimeZone;

public class DateUtil {

    public static String formattedTimeZone() {
        return formattedTimeZone(TimeZone.getDefault().getRawOffset());
    }

    static String formattedTimeZone(int milli) {
        String op = milli < 0 ? "-" : "+";
        milli = Math.abs(milli);
        int hh = milli / 3600000;
        // For example, -19800000 ms gives the sign "-", 5 hours and 30 minutes, which formats as
        // "UTC-05:30". A zero offset gets "+".
        int mm = milli / 60000 % 60;
        return String.format("UTC%s%02d:%02d", op, hh, mm);
    }

}
