/*
 * A Dagger 1 binding that builds CurrencyFormatHelper through its @Inject constructor, passing in
 * the resolved DisplayMetrics, and then field-injects PreferencesUtil. attach must run before get,
 * because it resolves both bindings from the Linker. getDependencies splits them: DisplayMetrics
 * is needed for construction, while PreferencesUtil is needed only for members injection. The
 * false flag marks the binding as non-singleton, and get creates a new instance on every call.
 */
package com.cylaren.android.util;

import android.util.DisplayMetrics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} of {@link com.cylaren.android.util.CurrencyFormatHelper}
 * that uses {@code @Inject}-annotated constructors and fields where
 * available. SubClasses must override {@link dagger.internal.Binding#get} and delegate
 * to this implementation.
 */
public final class CurrencyFormatHelper$$InjectAdapter extends Binding<CurrencyFormatHelper> implements MembersInjector<CurrencyFormatHelper>, Provider<CurrencyFormatHelper> {
  private Binding<DisplayMetrics> displayMetrics;
  private Binding<PreferencesUtil> mPreferencesUtil;

  public CurrencyFormatHelper$$InjectAdapter() {
    super("com.cylaren.android.util.CurrencyFormatHelper", "members/com.cylaren.android.util.CurrencyFormatHelper", false, CurrencyFormatHelper.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void attach(Linker linker) {
    displayMetrics = (Binding<DisplayMetrics>) linker.requestBinding("android.util.DisplayMetrics", CurrencyFormatHelper.class, getClass().getClassLoader());
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", CurrencyFormatHelper.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(displayMetrics);
    injectMembersBindings.add(mPreferencesUtil);
  }

  /**
   * {@inheritDoc}
   */
  @Override public CurrencyFormatHelper get() {
    CurrencyFormatHelper result = new CurrencyFormatHelper(displayMetrics.get());
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void injectMembers(CurrencyFormatHelper object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
  }

}
