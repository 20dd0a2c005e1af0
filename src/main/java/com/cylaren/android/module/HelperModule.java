package com.cylaren.android.module;

import com.cylaren.android.util.AssetHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true)
public class HelperModule {

    @Provides
    @Singleton
    AssetHelper providesAssetHelper() {
        return new AssetHelper();
    }
}
