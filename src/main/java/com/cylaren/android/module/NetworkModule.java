/*
 * Supplies the network service. providesCylaRenService builds a rest adapter through
 * RestAdapterUtility from the preferences helper, the application context, a new CylaRenEndpoint
 * and default Gson converter parameters. It then asks that adapter for a CylaRenService
 * implementation. @Singleton lets the graph share one instance among the injected async tasks.
 * Context must come from another module, which is why complete is false.
 */
package com.cylaren.android.module;

import android.content.Context;

import com.cylaren.android.async.BaseRestAsyncTask;
import com.cylaren.android.async.GetMemberMessagesAsync;
import com.cylaren.android.async.UpdateMemberMessageStateAsync;
import com.cylaren.android.async.titan.AppUpgradeAsync;
import com.cylaren.android.async.titan.GeoFenceTrackingAsync;
import com.cylaren.android.async.titan.GeoFencingAsync;
import com.cylaren.android.async.titan.LocationAsync;
import com.cylaren.android.async.titan.ProjectCriteriaAsync;
import com.cylaren.android.async.titan.ProjectEligibilityAsync;
import com.cylaren.android.async.titan.SurveyTrackingAsync;
import com.cylaren.android.network.CylaRenEndpoint;
import com.cylaren.android.network.CylaRenService;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.RestAdapterUtility;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
    complete = false, // This module cannot create a complete object graph on its own. It lacks a @Provider method for Android Context
    injects = {
        AppUpgradeAsync.class,
        GeoFencingAsync.class,
        ProjectCriteriaAsync.class,
        ProjectEligibilityAsync.class,
        LocationAsync.class,
        GeoFenceTrackingAsync.class,
        SurveyTrackingAsync.class,
        GetMemberMessagesAsync.class,
        UpdateMemberMessageStateAsync.class,
        BaseRestAsyncTask.class
    }
)
public class NetworkModule {

    @Provides @Singleton CylaRenService providesCylaRenService(PreferencesUtil prefsUtil, Context appContext) {
        // A fresh parameter object is built on each call, using whatever defaults its no-argument
        // constructor sets.
        RestAdapterUtility.GsonConverterParameters gsonParameters = new RestAdapterUtility.GsonConverterParameters();
        // The adapter's create turns the CylaRenService interface into a working implementation
        // bound to the endpoint.
        return RestAdapterUtility.createRestAdapter(prefsUtil, appContext, new CylaRenEndpoint(), gsonParameters)
                .create(CylaRenService.class);
    }

}
