/*
 * Provides one app-wide SharedPreferences file, named from the brand constant and opened in
 * private mode through the injected Context.
 */
package com.cylaren.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylaren.android.Constants;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.ui.login.BaseLoginActivity;
import com.cylaren.android.ui.login.LoginActivity;
import com.cylaren.android.ui.settings.SettingsFragment;
import com.cylaren.sdk.receiver.AppRepoReceiver;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
    complete = false,
    injects = {
        BaseActivity.class,
        BaseLoginActivity.class,
        LoginActivity.class,
        SettingsFragment.class,
        AppRepoReceiver.class
    },
    includes = AndroidModule.class
)
public class PreferencesModule {
    // The name is computed once at class load. A brand whose toString is "ABC" gives "abc_prefs",
    // and lowercasing uses the default locale.
    private static final String PREFS_NAME = Constants.BRAND.toString().toLowerCase()+"_prefs";

    @Provides @Singleton SharedPreferences providesSharedPreferences(Context appContext) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

}
