/*
 * Supplies a new AnalyticsUtil from its no-argument constructor, and @Singleton makes the graph
 * build it once.
 */
package com.cylaren.android.module;

import com.cylaren.android.analytics.AnalyticsUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true)
public class AnalyticsModule {

    @Provides
    @Singleton
    AnalyticsUtil providesFlurryUtil(){
        return new AnalyticsUtil();
    }
}
