/*
 * Lets the Dagger object graph build and inject UserMetaDataHelper. attach resolves bindings for
 * the PreferencesUtil and AnalyticsUtil fields by their fully qualified class names, and
 * getDependencies reports them for members injection. get calls the no-argument constructor before
 * filling both fields. get and injectMembers must be called after attach, since the bindings start
 * as null.
 */
package com.cylaren.android.util;

import com.cylaren.android.analytics.AnalyticsUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Injection Adapater used to make injections quickly for
 * Injection Members
 */
public final class UserMetaDataHelper$$InjectAdapter extends Binding<UserMetaDataHelper> implements MembersInjector<UserMetaDataHelper>, Provider<UserMetaDataHelper> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<AnalyticsUtil> mAnalyticsUtil;

  public UserMetaDataHelper$$InjectAdapter() {
    super("com.cylaren.android.util.UserMetaDataHelper", "members/com.cylaren.android.util.UserMetaDataHelper", false, UserMetaDataHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", UserMetaDataHelper.class, getClass().getClassLoader());
    mAnalyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", UserMetaDataHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(mAnalyticsUtil);
  }

  @Override
  public UserMetaDataHelper get() {
    UserMetaDataHelper result = new UserMetaDataHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Can also be called on its own for an instance created elsewhere; it assigns the two protected
   * fields directly, which works because the adapter shares their package.
   */
  @Override
  public void injectMembers(UserMetaDataHelper object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
    object.mAnalyticsUtil = mAnalyticsUtil.get();
  }

}
