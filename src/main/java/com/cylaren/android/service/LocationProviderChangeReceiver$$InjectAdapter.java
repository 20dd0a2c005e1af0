/*
 * Lets the dependency graph create LocationProviderChangeReceiver objects and fill their two
 * injected fields. attach asks the Linker for the LocationManager and DeviceSettingsHelper
 * bindings by their class-name keys, getDependencies reports both as members-injection
 * dependencies, and get or injectMembers copies each binding's current value into the receiver.
 * attach must run first, since before it both binding fields are null.
 */
package com.cylaren.android.service;

import android.location.LocationManager;

import com.cylaren.android.util.DeviceSettingsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocationProviderChangeReceiver$$InjectAdapter extends Binding<LocationProviderChangeReceiver> implements MembersInjector<LocationProviderChangeReceiver>, Provider<LocationProviderChangeReceiver> {
  private Binding<LocationManager> mLocationManager;
  private Binding<DeviceSettingsHelper> mDeviceSettingsHelper;

  public LocationProviderChangeReceiver$$InjectAdapter() {
    // The first key provides the type itself and the "members/" key stands for injecting an
    // existing object; false is passed as the singleton flag.
    super("com.cylaren.android.service.LocationProviderChangeReceiver", "members/com.cylaren.android.service.LocationProviderChangeReceiver", false, LocationProviderChangeReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    mLocationManager = (Binding<LocationManager>) linker.requestBinding("android.location.LocationManager", LocationProviderChangeReceiver.class, getClass().getClassLoader());
    mDeviceSettingsHelper = (Binding<DeviceSettingsHelper>) linker.requestBinding("com.cylaren.android.util.DeviceSettingsHelper", LocationProviderChangeReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members-injection set and none in getBindings, since the receiver's
    // constructor takes no arguments.
    injectMembersBindings.add(mLocationManager);
    injectMembersBindings.add(mDeviceSettingsHelper);
  }

  @Override
  public LocationProviderChangeReceiver get() {
    LocationProviderChangeReceiver result = new LocationProviderChangeReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationProviderChangeReceiver object) {
    object.mLocationManager = mLocationManager.get();
    object.mDeviceSettingsHelper = mDeviceSettingsHelper.get();
  }

}
