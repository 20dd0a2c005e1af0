/* Stand-in for the CylaRen SDK network helper (the app maker's own library, not available here): checks connectivity with ConnectivityManager. */
package com.cylaren.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /** The brand and context are not needed by this stand-in. */
    public NetworkUtil(String brand, Context context) {
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
