/*
 * Lets the Dagger object graph create and inject MemberSettingsHelper. attach resolves a binding
 * for the Context, GmsUtil and PreferencesUtil fields, and getDependencies lists them as
 * members-injection dependencies. get constructs the helper and assigns each field from its
 * binding. The bindings are only set in attach, so get and injectMembers depend on it having run
 * first.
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
public final class MemberSettingsHelper$$InjectAdapter extends Binding<MemberSettingsHelper> implements MembersInjector<MemberSettingsHelper>, Provider<MemberSettingsHelper> {
  private Binding<Context> mContext;
  private Binding<GmsUtil> mGmsUtil;
  private Binding<PreferencesUtil> mPreferencesUtil;

  public MemberSettingsHelper$$InjectAdapter() {
    // The false flag makes this an unscoped binding, so every get returns a fresh helper rather
    // than a shared one.
    super("com.cylaren.android.util.MemberSettingsHelper", "members/com.cylaren.android.util.MemberSettingsHelper", false, MemberSettingsHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", MemberSettingsHelper.class, getClass().getClassLoader());
    mGmsUtil = (Binding<GmsUtil>) linker.requestBinding("com.cylaren.android.util.GmsUtil", MemberSettingsHelper.class, getClass().getClassLoader());
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", MemberSettingsHelper.class, getClass().getClassLoader());
  }

  /**
   * The first set is left empty because the constructor takes no injected arguments; only field
   * injection needs these bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mGmsUtil);
    injectMembersBindings.add(mPreferencesUtil);
  }

  @Override
  public MemberSettingsHelper get() {
    MemberSettingsHelper result = new MemberSettingsHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MemberSettingsHelper object) {
    object.mContext = mContext.get();
    object.mGmsUtil = mGmsUtil.get();
    object.mPreferencesUtil = mPreferencesUtil.get();
  }

}
