/*
 * Applies one fixed set of WebView settings (JavaScript, zoom controls, overview mode, plugins,
 * file access and DOM storage), keeps scrollbars visible over the content, and can extend the
 * default user agent with extra text.
 */
package com.cylaren.android.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.apache.commons.lang.StringUtils;

public class WebViewUtility {
	public static final String TAG = WebViewUtility.class.getSimpleName();

    /**
     * Configure WebSettings
     * @param webView the WebView to configure
     * @param userAgentToAppend text appended to the default user agent, if not empty
     */
    @SuppressLint("NewApi")
    public static void configWebSettings(WebView webView, String userAgentToAppend) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

		if(!StringUtils.isEmpty(userAgentToAppend)) {
			// defaultString turns a null default user agent into an empty string before trimming.
			// The suffix is joined with no separator, and the second trim only strips its outer
			// edges. For example, a default of "X " and a suffix of " App" become "X" + " App" =
			// "X App".
			String userAgent = StringUtils.defaultString(webSettings.getUserAgentString()).trim();
			userAgent += userAgentToAppend;
			userAgent = userAgent.trim();
			LogHelper.log(TAG,"userAgent overriden = " + userAgent);
			webSettings.setUserAgentString(userAgent);
		}
    }
}
