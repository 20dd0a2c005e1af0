package com.cylaren.android.module;

import android.content.Context;

import com.cylaren.android.util.GmsUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true, complete = false)
public class GmsModule {

    @Provides
    @Singleton
    GmsUtil providesGmsUtil(Context appContext) {
        return new GmsUtil(appContext);
    }
}
