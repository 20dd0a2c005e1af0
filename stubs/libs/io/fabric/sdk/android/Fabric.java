/* Stand-in for Fabric (crash/analytics service framework, not available here): keeps the kits it is given and logs to android.util.Log. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static final String TAG = "Fabric";

    private static final Map<Class<?>, Kit> sKits = new LinkedHashMap<Class<?>, Kit>();
    private static Fabric sInstance;

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (sKits) {
            if (kits != null) {
                for (Kit kit : kits) {
                    if (kit != null) {
                        sKits.put(kit.getClass(), kit);
                    }
                }
            }
            if (sInstance == null) {
                sInstance = new Fabric();
            }
            Log.d(TAG, "with: kits=" + sKits.keySet());
            return sInstance;
        }
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        synchronized (sKits) {
            return type.cast(sKits.get(type));
        }
    }
}
