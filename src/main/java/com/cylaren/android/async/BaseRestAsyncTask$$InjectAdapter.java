/*
 * Dagger members-injection binding that fills the three @Inject fields of BaseRestAsyncTask. The
 * linker calls attach() to resolve a binding for each field type by its class-name key, and
 * getDependencies() reports those bindings so they are linked first. injectMembers() then copies
 * each binding's value into the task. The subclass adapters here request this binding by its
 * members key and delegate to it.
 */
package com.cylaren.android.async;

import com.cylaren.android.cache.CylaRenDbHelper;
import com.cylaren.android.network.NetworkClient;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class which maps injections between implementations and requests.
 */
public final class BaseRestAsyncTask$$InjectAdapter extends Binding<BaseRestAsyncTask> implements MembersInjector<BaseRestAsyncTask> {
  private Binding<NetworkClient> mClient;
  private Binding<CylaRenDbHelper> mCylaRenDbHelper;
  private Binding<PreferencesUtil> mPreferencesUtil;

  public BaseRestAsyncTask$$InjectAdapter() {
    // A null provide key means this binding only injects members of an existing task and never
    // constructs one; it is also not a singleton.
    super(null, "members/com.cylaren.android.async.BaseRestAsyncTask", false, BaseRestAsyncTask.class);
  }

  @Override
  public void attach(Linker linker) {
    mClient = (Binding<NetworkClient>) linker.requestBinding("com.cylaren.android.network.NetworkClient", BaseRestAsyncTask.class, getClass().getClassLoader());
    mCylaRenDbHelper = (Binding<CylaRenDbHelper>) linker.requestBinding("com.cylaren.android.cache.CylaRenDbHelper", BaseRestAsyncTask.class, getClass().getClassLoader());
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", BaseRestAsyncTask.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mClient);
    injectMembersBindings.add(mCylaRenDbHelper);
    injectMembersBindings.add(mPreferencesUtil);
  }

  @Override
  public void injectMembers(BaseRestAsyncTask object) {
    object.mClient = mClient.get();
    object.mCylaRenDbHelper = mCylaRenDbHelper.get();
    object.mPreferencesUtil = mPreferencesUtil.get();
  }

}
