/* Stand-in for the CylaRen SDK entry point (the app maker's own library, not available here): remembers the application context. */
package com.cylaren.sdk;

import android.content.Context;
import android.util.Log;

public final class CylaRen {
    private static final String TAG = "CylaRen";

    private static volatile Context sContext;

    private CylaRen() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
        Log.d(TAG, "init");
    }
}
