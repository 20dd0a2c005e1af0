/*
 * Gives the dependency graph a way to build PushNotificationIntentService objects and set their
 * NotificationManager and PreferencesUtil fields. attach looks up both bindings through the Linker
 * under their class-name keys, getDependencies lists them as members-injection dependencies, and
 * get creates the service with its no-argument constructor and passes it to injectMembers. Any
 * call to get or injectMembers needs attach to have run, or the bindings are still null.
 */
package com.cylaren.android.service;

import android.app.NotificationManager;

import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PushNotificationIntentService$$InjectAdapter extends Binding<PushNotificationIntentService> implements MembersInjector<PushNotificationIntentService>, Provider<PushNotificationIntentService> {
  private Binding<NotificationManager> mNotificationManager;
  private Binding<PreferencesUtil> mPreferencesUtil;

  public PushNotificationIntentService$$InjectAdapter() {
    super("com.cylaren.android.service.PushNotificationIntentService", "members/com.cylaren.android.service.PushNotificationIntentService", false, PushNotificationIntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    mNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", PushNotificationIntentService.class, getClass().getClassLoader());
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", PushNotificationIntentService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mNotificationManager);
    injectMembersBindings.add(mPreferencesUtil);
  }

  @Override
  public PushNotificationIntentService get() {
    PushNotificationIntentService result = new PushNotificationIntentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PushNotificationIntentService object) {
    // Each field takes whatever the matching binding's get returns when this runs.
    object.mNotificationManager = mNotificationManager.get();
    object.mPreferencesUtil = mPreferencesUtil.get();
  }

}
