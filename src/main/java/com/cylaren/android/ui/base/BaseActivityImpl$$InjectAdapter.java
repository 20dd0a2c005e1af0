/*
 * Members injector for BaseActivityImpl on the Dagger 1 graph. attach looks up bindings for
 * PreferencesUtil and AnalyticsUtil through the Linker. getDependencies reports them as
 * members-injection dependencies so the graph can check them. injectMembers copies each binding's
 * value into the target's fields. attach must run first, because both binding fields stay null
 * until it does.
 */
package com.cylaren.android.ui.base;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class implementing dependency injection for {@link BaseActivityImpl}.
 */
public final class BaseActivityImpl$$InjectAdapter extends Binding<BaseActivityImpl> implements MembersInjector<BaseActivityImpl> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<AnalyticsUtil> mAnalyticsUtil;

  public BaseActivityImpl$$InjectAdapter() {
    // A null provide key and a "members/" key mean this binding can only fill fields of an
    // existing instance, never construct one, and NOT_SINGLETON keeps it unscoped.
    super(null, "members/com.cylaren.android.ui.base.BaseActivityImpl", NOT_SINGLETON, BaseActivityImpl.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified type name; BaseActivityImpl.class is passed as the
    // class that requires them.
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", BaseActivityImpl.class, getClass().getClassLoader());
    mAnalyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", BaseActivityImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(mAnalyticsUtil);
  }

  @Override
  public void injectMembers(BaseActivityImpl object) {
    // Direct field writes work only because the target fields are package-private in this same
    // package.
    object.mPreferencesUtil = mPreferencesUtil.get();
    object.mAnalyticsUtil = mAnalyticsUtil.get();
  }
}
