/*
 * Converts java.util.Date to and from JSON for Gson. Writing passes the epoch milliseconds to
 * ValueConversionUtility and wraps the resulting string as a JSON primitive. Reading tries a bare
 * millisecond number, then each DATE_FORMATS pattern, then the "/Date(millis)/" form, in that
 * order. It returns the first success and throws JsonParseException when all fail. The static
 * helpers of DynamicResultConverter register it for Date in each Gson they build.
 */
package com.cylaren.android.network.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.cylaren.android.network.model.DateFormatDef;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.ValueConversionUtility;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAdapter implements JsonDeserializer<java.util.Date>, JsonSerializer<java.util.Date> {

    public static final String TAG = DateAdapter.class.getSimpleName();

    /**
     * The zoned pattern must come first because SimpleDateFormat.parse(String) accepts a matching
     * prefix. The plain pattern would also match "...T10:00:00+02:00" and silently drop the
     * offset.
     */
    private static String[] DATE_FORMATS = new String[] {
            DateFormatDef.ISO_8601_WITH_TIMEZONE,
            DateFormatDef.ISO_8601
    };

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(ValueConversionUtility.dateTimeToStringWithTimeZone(src.getTime()));
    }

    @Override
    public Date deserialize(JsonElement jsonElement, Type typeOF, JsonDeserializationContext context)
            throws JsonParseException {

        String dateString = jsonElement.getAsString();

        try {
            // A numeric string such as "1420070400000" is read as epoch milliseconds. Any other
            // string throws NumberFormatException, which is swallowed so parsing moves on to the
            // patterns.
            return new Date(Long.valueOf(dateString));
        } catch (Exception ignore) {
        }

        for (String format : DATE_FORMATS) {
            try {
                // A new formatter per attempt shares no parse state between calls. Patterns
                // without a zone are read in the default time zone.
                return new SimpleDateFormat(format, Locale.US).parse(jsonElement.getAsString());
            } catch (ParseException ignore) {
            }
        }

        // Fall back to the "/Date(millis)/" form
        try {
            // For example, "/Date(1420070400000)/" is lowercased and loses both wrappers, leaving
            // "1420070400000".
            String temp = dateString.toLowerCase()
                    .replace("/date(", "")
                    .replace(")/", "")
                    .trim();

            LogHelper.logError(TAG, "attempting to deserialize '" + dateString + "' as '" + temp + "'");
            return new Date(Long.valueOf(temp));

        } catch(Exception ignore) {
        }

        throw new JsonParseException("Unparseable date: \"" + dateString + "\"");
    }
}
