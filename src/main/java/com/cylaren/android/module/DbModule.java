package com.cylaren.android.module;

import android.content.SharedPreferences;

import com.cylaren.android.util.PreferencesUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true, complete = false)
public class DbModule {

    @Provides
    @Singleton
    PreferencesUtil providesPreferencesUtil(SharedPreferences sharedPreferences) {
        return new PreferencesUtil(sharedPreferences);
    }
}
