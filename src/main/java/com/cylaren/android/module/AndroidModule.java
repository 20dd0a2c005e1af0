/*
 * Wraps one Context and hands out objects reached through it: the Context itself, its
 * ContentResolver and PackageManager, three system services looked up by name and cast, and the
 * display metrics from its resources. Each provider is @Singleton, so the graph calls it at most
 * once.
 */
package com.cylaren.android.module;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.DisplayMetrics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides Android application dependencies.
 */
@Module(library = true)
public class AndroidModule {
    /**
     * Every provider reads this field, so the Context passed in decides the lifetime of everything
     * they return.
     */
    private final Context mContext;

    public AndroidModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    Context providesContext() {
        return mContext;
    }

    @Provides
    @Singleton
    ContentResolver providesContentResolver(){
        return mContext.getContentResolver();
    }

    @Provides
    @Singleton
    PackageManager providesPackageManager(){
        return mContext.getPackageManager();
    }

    @Provides
    @Singleton
    LocationManager providesLocationManager(){
        // Casts the result of the LOCATION_SERVICE lookup to the framework's
        // android.location.LocationManager, not the app's GeoLocation class of the same simple
        // name.
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    NotificationManager providesNotificationManager(){
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    AlarmManager providesAlarmManager(){
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    @Singleton
    DisplayMetrics providesDisplayMetrics(){
        // Because of singleton caching, this is evaluated only on the first request, and later
        // requests do not call it again.
        return mContext.getResources().getDisplayMetrics();
    }
}
