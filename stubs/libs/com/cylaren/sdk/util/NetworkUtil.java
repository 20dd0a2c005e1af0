/* Stand-in for the CylaRen SDK network helper (the app maker's own library, not available here): checks connectivity with ConnectivityManager. */
package com.cylaren.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private final String mBrand;
    private final Context mContext;

    public NetworkUtil(String brand, Context context) {
        mBrand = brand;
        mContext = context == null ? null : context.getApplicationContext();
    }

    public boolean isNetworkConnected(Context context) {
        Context ctx = context != null ? context : mContext;
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
