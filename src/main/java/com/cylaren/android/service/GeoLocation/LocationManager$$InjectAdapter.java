package com.cylaren.android.service.GeoLocation;

import android.content.Context;

import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the {@code @Inject}-annotated fields of {@code LocationManager}.
 */
public final class LocationManager$$InjectAdapter extends Binding<LocationManager>
        implements MembersInjector<LocationManager> {
    private Binding<Context> mContext;
    private Binding<PreferencesUtil> mPreferencesUtil;
    private Binding<android.location.LocationManager> mSystemLocationManager;

    public LocationManager$$InjectAdapter() {
        super(null, "members/com.cylaren.android.service.GeoLocation.LocationManager", false, LocationManager.class);
    }

    @Override
    public void attach(Linker linker) {
        mContext = (Binding<Context>) linker.requestBinding("android.content.Context", LocationManager.class,
                getClass().getClassLoader());
        mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding(
                "com.cylaren.android.util.PreferencesUtil", LocationManager.class, getClass().getClassLoader());
        mSystemLocationManager = (Binding<android.location.LocationManager>) linker.requestBinding(
                "android.location.LocationManager", LocationManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mContext);
        injectMembersBindings.add(mPreferencesUtil);
        injectMembersBindings.add(mSystemLocationManager);
    }

    @Override
    public void injectMembers(LocationManager object) {
        object.mContext = mContext.get();
        object.mPreferencesUtil = mPreferencesUtil.get();
        object.mSystemLocationManager = mSystemLocationManager.get();
    }
}
