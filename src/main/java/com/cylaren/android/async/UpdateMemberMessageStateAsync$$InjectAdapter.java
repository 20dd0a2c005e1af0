/*
 * Dagger binding that builds UpdateMemberMessageStateAsync instances and injects their Context.
 * attach resolves the Context binding and the members binding of BaseRestAsyncTask, so it must run
 * before get or injectMembers. injectMembers assigns the Context and then delegates to the
 * supertype binding so the fields inherited from the base class are filled as well.
 */
package com.cylaren.android.async;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UpdateMemberMessageStateAsync$$InjectAdapter extends Binding<UpdateMemberMessageStateAsync> implements MembersInjector<UpdateMemberMessageStateAsync>, Provider<UpdateMemberMessageStateAsync> {
  private Binding<Context> mContext;
  private Binding<BaseRestAsyncTask> supertype;

  public UpdateMemberMessageStateAsync$$InjectAdapter() {
    // Registers both a provider key and a members key; false means each get builds a new instance.
    super("com.cylaren.android.async.UpdateMemberMessageStateAsync", "members/com.cylaren.android.async.UpdateMemberMessageStateAsync", false, UpdateMemberMessageStateAsync.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", UpdateMemberMessageStateAsync.class, getClass().getClassLoader());
    // The flags allow the supertype to link even when it has no injections of its own.
    supertype = (Binding<BaseRestAsyncTask>) linker.requestBinding("members/com.cylaren.android.async.BaseRestAsyncTask", UpdateMemberMessageStateAsync.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies only, since construction takes no arguments.
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdateMemberMessageStateAsync get() {
    UpdateMemberMessageStateAsync result = new UpdateMemberMessageStateAsync();
    // Injection happens after the constructor has returned, so only code that runs later, such as
    // doInBackground, sees the injected Context.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateMemberMessageStateAsync object) {
    // Assigns the protected field directly, which works because the adapter shares the package.
    object.mContext = mContext.get();
    supertype.injectMembers(object);
  }

}
