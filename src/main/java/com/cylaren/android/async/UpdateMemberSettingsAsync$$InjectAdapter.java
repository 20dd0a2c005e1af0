/*
 * Dagger binding that builds UpdateMemberSettingsAsync instances and injects their
 * MemberSettingsHelper. attach resolves the helper binding and the members binding of
 * BaseRestAsyncTask, so it must run before get or injectMembers. injectMembers sets the helper
 * first and then delegates to the supertype binding, so the inherited injected fields are filled
 * too.
 */
package com.cylaren.android.async;

import com.cylaren.android.util.MemberSettingsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UpdateMemberSettingsAsync$$InjectAdapter extends Binding<UpdateMemberSettingsAsync> implements MembersInjector<UpdateMemberSettingsAsync>, Provider<UpdateMemberSettingsAsync> {
  private Binding<MemberSettingsHelper> mMemberSettingsHelper;
  private Binding<BaseRestAsyncTask> supertype;

  public UpdateMemberSettingsAsync$$InjectAdapter() {
    // Registers both a provider key and a members key; false makes every get return a new task.
    super("com.cylaren.android.async.UpdateMemberSettingsAsync", "members/com.cylaren.android.async.UpdateMemberSettingsAsync", false, UpdateMemberSettingsAsync.class);
  }

  @Override
  public void attach(Linker linker) {
    mMemberSettingsHelper = (Binding<MemberSettingsHelper>) linker.requestBinding("com.cylaren.android.util.MemberSettingsHelper", UpdateMemberSettingsAsync.class, getClass().getClassLoader());
    // The false and true flags let the supertype link even if BaseRestAsyncTask has no injected
    // fields of its own.
    supertype = (Binding<BaseRestAsyncTask>) linker.requestBinding("members/com.cylaren.android.async.BaseRestAsyncTask", UpdateMemberSettingsAsync.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only for members injection, because the implicit constructor takes no arguments.
    injectMembersBindings.add(mMemberSettingsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdateMemberSettingsAsync get() {
    // The helper stays null until injectMembers runs, and onSuccess depends on it.
    UpdateMemberSettingsAsync result = new UpdateMemberSettingsAsync();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateMemberSettingsAsync object) {
    object.mMemberSettingsHelper = mMemberSettingsHelper.get();
    supertype.injectMembers(object);
  }

}
