/* Stand-in for Google Play services (ads identifier): the device's advertising id, generated
 * once and kept in the app's SharedPreferences file "gms_ads". Ad tracking is not limited. */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {
    private static final String PREFERENCES_NAME = "gms_ads";
    private static final String KEY_ADVERTISING_ID = "advertising_id";

    private AdvertisingIdClient() {
    }

    public static final class Info {
        private final String mId;
        private final boolean mLimitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            mId = id;
            mLimitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return mId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return mLimitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "{" + mId + "}" + mLimitAdTrackingEnabled;
        }
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Runs on any thread, whereas Play services throws IllegalStateException on the main
        // thread; the id is per app, not shared with other apps on the device.
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        synchronized (AdvertisingIdClient.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String id = preferences.getString(KEY_ADVERTISING_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                if (!preferences.edit().putString(KEY_ADVERTISING_ID, id).commit()) {
                    throw new IOException("could not store the advertising id");
                }
            }
            return new Info(id, false);
        }
    }
}
