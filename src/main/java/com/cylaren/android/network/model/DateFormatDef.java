/*
 * SimpleDateFormat patterns; DateAdapter tries the two ISO ones, zoned first, when reading JSON
 * dates.
 */
package com.cylaren.android.network.model;

public class DateFormatDef {
    public static final String ISO_8601_WITH_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    public static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String SIMPLE_DATE_TIME = "MM-dd HH:mm:ss";
}
