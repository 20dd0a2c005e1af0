/*
 * Dagger members injector for ValidateTokenAsync that fills in its Context, LoginHelper and
 * inherited fields. It is not a Provider and has no get, because the task's constructor needs a
 * Callback. The caller constructs the task, then calls injectMembers after attach has resolved the
 * bindings.
 */
package com.cylaren.android.async;

import android.content.Context;

import com.cylaren.android.util.LoginHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ValidateTokenAsync$$InjectAdapter extends Binding<ValidateTokenAsync> implements MembersInjector<ValidateTokenAsync> {
  private Binding<Context> mContext;
  private Binding<LoginHelper> mLoginHelper;
  private Binding<BaseRestAsyncTask> supertype;

  public ValidateTokenAsync$$InjectAdapter() {
    // The null provide key registers no way to construct instances; only the members key exists.
    super(null, "members/com.cylaren.android.async.ValidateTokenAsync", false, ValidateTokenAsync.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", ValidateTokenAsync.class, getClass().getClassLoader());
    mLoginHelper = (Binding<LoginHelper>) linker.requestBinding("com.cylaren.android.util.LoginHelper", ValidateTokenAsync.class, getClass().getClassLoader());
    // The flags let BaseRestAsyncTask link even if it declares no injected fields.
    supertype = (Binding<BaseRestAsyncTask>) linker.requestBinding("members/com.cylaren.android.async.BaseRestAsyncTask", ValidateTokenAsync.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mLoginHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ValidateTokenAsync object) {
    // Own fields are set before the supertype delegation; doInBackground needs both the Context
    // and the LoginHelper.
    object.mContext = mContext.get();
    object.mLoginHelper = mLoginHelper.get();
    supertype.injectMembers(object);
  }

}
