/*
 * Dagger binding that fills the two injected fields of BaseActivity and can also build one. The
 * linker calls attach first, which looks up the AnalyticsUtil and PreferencesUtil bindings by
 * their keys. getDependencies then reports those bindings as member-injection dependencies. After
 * that, get or injectMembers copies each binding's current value into the activity.
 */
package com.cylaren.android.ui.base;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity>, Provider<BaseActivity> {
  private Binding<AnalyticsUtil> mAnalyticsUtil;
  private Binding<PreferencesUtil> mPreferencesUtil;

  public BaseActivity$$InjectAdapter() {
    // Dagger's Binding takes a provide key, a members key, a singleton flag (false here) and the
    // class that requires it.
    super("com.cylaren.android.ui.base.BaseActivity", "members/com.cylaren.android.ui.base.BaseActivity", false, BaseActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAnalyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", BaseActivity.class, getClass().getClassLoader());
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAnalyticsUtil);
    injectMembersBindings.add(mPreferencesUtil);
  }

  @Override
  public BaseActivity get() {
    // The activity is built with its no-argument constructor before its members are filled in.
    BaseActivity result = new BaseActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseActivity object) {
    // The fields are assigned directly, so they must stay visible to this package.
    object.mAnalyticsUtil = mAnalyticsUtil.get();
    object.mPreferencesUtil = mPreferencesUtil.get();
  }

}
