/*
 * Offers static logging calls keyed by a tag, plus an instance form that stores one tag and
 * forwards each call to the static version with it. The plain log, logDebug and logError bodies
 * are empty, so the formatting methods build their text and then hand it to calls that do nothing.
 * The formatters turn a Retrofit error, a timed operation, a Location or an array into one message
 * string.
 */
package com.cylaren.android.util;

import android.location.Location;

import org.apache.commons.lang.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * This is a log utility class to enable global/specific logging
 */
public class LogHelper {

    private static final String DEFAULT_TAG = "CylaRen";
    /**
     * The tag that every instance method forwards; it is set once by the constructor.
     */
    private String mTag = null;

    public LogHelper(String tag) {
        mTag = tag;
    }

    public static void log(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable t) {
    }

    /**
     * Prepares a very informative message to log, based on a RetrofitError
     */
    public static void logError(String tag, String message, RetrofitError error) {
        // A null error adds nothing, and an error without a response adds only the original
        // message. Otherwise the status, URL, reason, each header and the raw body bytes are
        // appended.
        StringBuilder sb = new StringBuilder(message);
        if (error != null) {
            Response response = error.getResponse();
            if (response != null) {
                TypedInput body = response.getBody();
                sb.append(", ").append(response.getStatus()).append(" ").append(response.getUrl()).append("\n");
                sb.append(response.getReason());
                sb.append("\nHeaders:\n");
                for (Header header : response.getHeaders()) {
                    sb.append(header.toString()).append("\n");
                }
                sb.append("\nBody:\n");
                if (body != null) {
                    sb.append(new String(((TypedByteArray) body).getBytes())).append("\n");
                } else {
                    sb.append("\n");
                }
                sb.append("\n");
            }
        }
        // The cast selects the Throwable overload, so this call does not recurse back into this
        // method.
        logError(tag, sb.toString(), (Throwable) error);
    }

    public static void log(String tag, Object object) {
    }

    public static void logDebug(String tag, Object object) {
    }

    public static void logTimeTaken(String tag, String operation, long startTime, long timeThreshold) {
        // Example: a start of 1000 and a current time of 4500 give 3500 ms, which is above a
        // threshold of 3000, so the message goes to logError. A time exactly equal to the
        // threshold goes to log.
        long timeTaken = System.currentTimeMillis() - startTime;
        String logMessage = operation + " took " + timeTaken + "ms.";
        if (timeTaken > timeThreshold) {
            logError(tag, logMessage);
        } else {
            log(tag, logMessage);
        }
    }

    /**
     * Logs a location in format of: <message>, location = <provider> @<time> <Lat>,<Lon> [<accuracy>m]
     */
    public static void logLocation(String tag, Location location, String message) {
        // A blank or null message becomes empty, so the output starts directly with "location = "
        // with no leading comma.
        String messageNonBlank = StringUtils.defaultIfBlank(message, "");
        String debugTagAndMessage = messageNonBlank + (StringUtils.isBlank(messageNonBlank) ? "" : ", ")
                + "location = " + location.getProvider() + " @" + ValueConversionUtility.dateTimeToStringWithTimeZone(location.getTime()) + " "
                + location.getLatitude() + "," + location.getLongitude() + " [" + location.getAccuracy() + "m]";
        log(tag, debugTagAndMessage);
    }

    /**
     * Logs the contents of an array in format of: [<toString1>, <toString2>, ...]
     */
    public static void logList(String tag, String message, Object[] objects) {
        String list = "[";
        for (Object o : objects) {
            // The comma is added only once the string holds more than the opening bracket, so
            // {"a","b"} gives "[a, b]" and an empty array gives "[]".
            if (list.length() > 1) {
                list += ", ";
            }
            list += o.toString();
        }
        list += "]";

        // A blank message also drops the " = " prefix.
        log(tag, (StringUtils.isBlank(message) ? "" : message + " = ") + list);
    }

    public void log(String message) {
        LogHelper.log(mTag, message);
    }

    public void logDebug(String message) {
        LogHelper.logDebug(mTag, message);
    }

    public void logError(String message) {
        LogHelper.logError(mTag, message);
    }

    public void logError(String message, Throwable t) {
        LogHelper.logError(mTag, message, t);
    }

    public void logError(String message, RetrofitError error) {
        LogHelper.logError(mTag, message, error);
    }

    public void logTimeTaken(String operation, long startTime, long timeThreshold) {
        LogHelper.logTimeTaken(mTag, operation, startTime, timeThreshold);
    }

    public void logLocation(Location location, String message) {
        LogHelper.logLocation(mTag, location, message);
    }

    public void logList(String message, Object[] objects) {
        LogHelper.logList(mTag, message, objects);
    }

    /**
     * This will check for the null tag or empty and sets
     * default tag.
     *
     * @param tag
     *            String to validate.
     * @return the tag, or the default tag if it is blank
     */
    private static String validateTag(String tag) {
        // When StringUtil.isNullOrWhitespace reports true, DEFAULT_TAG is returned; any other tag
        // is returned unchanged.
        String rst = tag;
        if (StringUtil.isNullOrWhitespace(tag)) {
            rst = DEFAULT_TAG;
        }
        return rst;
    }
}
