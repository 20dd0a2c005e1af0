/*
 * Dagger binding that injects LoginAsync's own Context field and then hands the same task to the
 * BaseRestAsyncTask members binding, so all four @Inject fields get filled.
 */
package com.cylaren.android.async;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class which maps injections between implementations and requests.
 */
public final class LoginAsync$$InjectAdapter extends Binding<LoginAsync> implements MembersInjector<LoginAsync> {
  private Binding<Context> mContext;
  private Binding<BaseRestAsyncTask> supertype;

  public LoginAsync$$InjectAdapter() {
    super(null, "members/com.cylaren.android.async.LoginAsync", false, LoginAsync.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", LoginAsync.class, getClass().getClassLoader());
    // Requested by the base class's members key, which is the key the BaseRestAsyncTask adapter
    // registers.
    supertype = (Binding<BaseRestAsyncTask>) linker.requestBinding("members/com.cylaren.android.async.BaseRestAsyncTask", LoginAsync.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LoginAsync object) {
    // Direct assignment works because mContext is protected and this adapter sits in the same
    // package.
    object.mContext = mContext.get();
    supertype.injectMembers(object);
  }

}
