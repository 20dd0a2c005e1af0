/*
 * Lets the Dagger object graph create and fill LoginHelper instances. attach looks up one binding
 * for each injected field, and getDependencies reports those bindings as members-injection
 * dependencies. get builds a LoginHelper with its no-argument constructor, then copies each
 * binding's value into its fields. attach must run before get or injectMembers, because the three
 * binding fields stay null until then.
 */
package com.cylaren.android.util;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Injection Adapater used to make injections quickly for
 * Injection Members
 */
public final class LoginHelper$$InjectAdapter extends Binding<LoginHelper> implements MembersInjector<LoginHelper>, Provider<LoginHelper> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<Context> mContext;
  private Binding<AppInfoHelper> mAppInfoHelper;

  public LoginHelper$$InjectAdapter() {
    // Registers both the provide key and the members key for LoginHelper; false marks the binding
    // as not a singleton, so each get call builds a new instance.
    super("com.cylaren.android.util.LoginHelper", "members/com.cylaren.android.util.LoginHelper", false, LoginHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", LoginHelper.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", LoginHelper.class, getClass().getClassLoader());
    mAppInfoHelper = (Binding<AppInfoHelper>) linker.requestBinding("com.cylaren.android.util.AppInfoHelper", LoginHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mAppInfoHelper);
  }

  @Override
  public LoginHelper get() {
    LoginHelper result = new LoginHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginHelper object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
    object.mContext = mContext.get();
    object.mAppInfoHelper = mAppInfoHelper.get();
  }

}
