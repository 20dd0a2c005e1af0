/*
 * Members injector for BaseFragment on the Dagger 1 graph. attach resolves PreferencesUtil and
 * AnalyticsUtil bindings through the Linker, getDependencies declares them for graph validation,
 * and injectMembers assigns their values to the fragment. attach must come first, or the binding
 * fields are null.
 */
package com.cylaren.android.ui.base;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class implementing dependency injection for {@link BaseFragment}.
 */
public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> implements MembersInjector<BaseFragment> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<AnalyticsUtil> mAnalyticsUtil;

  public BaseFragment$$InjectAdapter() {
    // The null provide key limits this to filling fields of a fragment the framework already
    // created; it is not a singleton.
    super(null, "members/com.cylaren.android.ui.base.BaseFragment", NOT_SINGLETON, BaseFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // requestBinding takes the type name as its key, with BaseFragment.class recorded as the
    // requiring class.
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", BaseFragment.class, getClass().getClassLoader());
    mAnalyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", BaseFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(mAnalyticsUtil);
  }

  @Override
  public void injectMembers(BaseFragment object) {
    // Assigns the fragment's protected fields directly, which the same package allows.
    object.mPreferencesUtil = mPreferencesUtil.get();
    object.mAnalyticsUtil = mAnalyticsUtil.get();
  }
}
