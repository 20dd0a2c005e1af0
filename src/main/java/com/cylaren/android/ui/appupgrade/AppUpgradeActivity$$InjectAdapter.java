/*
 * Dagger binding that builds an AppUpgradeActivity with its no-argument constructor and fills its
 * injected fields. attach must run first, to resolve the PreferencesUtil binding and the
 * BaseActivity members binding. injectMembers then sets the activity's own field and hands the
 * object to the supertype binding for the inherited fields.
 */
package com.cylaren.android.ui.appupgrade;

import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AppUpgradeActivity$$InjectAdapter extends Binding<AppUpgradeActivity> implements MembersInjector<AppUpgradeActivity>, Provider<AppUpgradeActivity> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<BaseActivity> supertype;

  public AppUpgradeActivity$$InjectAdapter() {
    // The first key serves requests for instances and the second serves member injection only;
    // false marks the binding as not a singleton, so each get() returns a new activity.
    super("com.cylaren.android.ui.appupgrade.AppUpgradeActivity", "members/com.cylaren.android.ui.appupgrade.AppUpgradeActivity", false, AppUpgradeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", AppUpgradeActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseActivity", AppUpgradeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AppUpgradeActivity get() {
    AppUpgradeActivity result = new AppUpgradeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppUpgradeActivity object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
    supertype.injectMembers(object);
  }
}
