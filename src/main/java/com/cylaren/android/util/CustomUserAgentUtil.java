package com.cylaren.android.util;

import android.content.Context;
import android.os.Build;

import com.cylaren.android.BuildConfig;
import com.cylaren.android.Constants;
import com.cylaren.android.R;

import org.apache.commons.lang.StringUtils;

public class CustomUserAgentUtil {
    /**
     * Creates the app's user agent extension from the useragent_ext format and the app version.
     *
     * @param context
     * @return The user agent extension.
     */
    public static String generate(Context context) {
        // The format string takes one argument, the app version.
        String format = context.getString(R.string.useragent_ext);
        return String.format(format, BuildConfig.VERSION_NAME);
    }

    /**
     * Appends the app's user agent extension to the original user agent.
     *
     * @param originalUserAgent the user agent to extend; blank is treated as empty
     * @return A new user agent that should be used within the Android SDK
     */
    public static String generate(String originalUserAgent, Context context) {
        originalUserAgent = StringUtils.defaultIfBlank(originalUserAgent, "");
        String append = CustomUserAgentUtil.generate(context);
        // trim drops the leading space when the original is blank, so null gives just the
        // extension.
        return (originalUserAgent +" "+ append).trim();
    }

    public static String generateForApi(Context context) {
        String format = context.getString(R.string.api_useragent);
        // Four arguments in order: "2", the brand's API version suffix, the app version and the
        // Android release.
        return String.format(format, Integer.toString(2), Constants.BRAND.getApiVersionSuffix(), BuildConfig.VERSION_NAME, android.os.Build.VERSION.RELEASE);
    }
}
