/*
 * A Dagger 1 binding that builds AppInfoHelper with its no-argument constructor and then
 * field-injects PreferencesUtil and Context. attach must run before get or injectMembers, because
 * it resolves both bindings from the Linker by key. getDependencies reports both only as
 * members-injection dependencies, since neither feeds the constructor. The true flag passed to the
 * superclass marks the binding as singleton, matching @Singleton on the class.
 */
package com.cylaren.android.util;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} of {@link com.cylaren.android.util.AppInfoHelper}
 * that uses {@code @Inject}-annotated constructors and fields where
 * available. SubClasses must override {@link dagger.internal.Binding#get} and delegate
 * to this implementation.
 */
public final class AppInfoHelper$$InjectAdapter extends Binding<AppInfoHelper> implements MembersInjector<AppInfoHelper>, Provider<AppInfoHelper> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<Context> mContext;

  public AppInfoHelper$$InjectAdapter() {
    super("com.cylaren.android.util.AppInfoHelper", "members/com.cylaren.android.util.AppInfoHelper", true, AppInfoHelper.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", AppInfoHelper.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", AppInfoHelper.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(mContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override public AppInfoHelper get() {
    AppInfoHelper result = new AppInfoHelper();
    // Fields are filled right after construction, so a caller of get receives a helper with both
    // fields set.
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(AppInfoHelper object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
    object.mContext = mContext.get();
  }

}
