package com.cylaren.android.module;

import android.content.Context;

import com.cylaren.android.Constants;
import com.cylaren.sdk.util.NetworkUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true, complete = false)
public class BehaviorLibraryModule {

    @Provides
    @Singleton
    NetworkUtil providesNetworkUtil(Context appContext) {
        return new NetworkUtil(Constants.BRAND.toString(), appContext);
    }
}
