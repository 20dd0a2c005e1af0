/*
 * Dagger binding that sets LogoutAsync's LoginHelper field, then delegates to the
 * BaseRestAsyncTask members binding for the network client, database helper and preferences.
 */
package com.cylaren.android.async;

import com.cylaren.android.util.LoginHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class which maps injections between implementations and requests.
 */
public final class LogoutAsync$$InjectAdapter extends Binding<LogoutAsync> implements MembersInjector<LogoutAsync> {
  private Binding<LoginHelper> mLoginHelper;
  private Binding<BaseRestAsyncTask> supertype;

  public LogoutAsync$$InjectAdapter() {
    super(null, "members/com.cylaren.android.async.LogoutAsync", false, LogoutAsync.class);
  }

  @Override
  public void attach(Linker linker) {
    mLoginHelper = (Binding<LoginHelper>) linker.requestBinding("com.cylaren.android.util.LoginHelper", LogoutAsync.class, getClass().getClassLoader());
    supertype = (Binding<BaseRestAsyncTask>) linker.requestBinding("members/com.cylaren.android.async.BaseRestAsyncTask", LogoutAsync.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mLoginHelper);
    // Both bindings are reported so the linker resolves them before injectMembers() calls get() on
    // them.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LogoutAsync object) {
    // mLoginHelper has package access, which this adapter can reach because it sits in the same
    // package.
    object.mLoginHelper = mLoginHelper.get();
    supertype.injectMembers(object);
  }

}
