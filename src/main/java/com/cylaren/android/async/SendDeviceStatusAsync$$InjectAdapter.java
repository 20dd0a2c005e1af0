/*
 * Dagger binding that builds SendDeviceStatusAsync instances and fills in their injected fields.
 * attach has to run before get or injectMembers, because it resolves the PreferencesUtil binding
 * and the members binding of BaseRestAsyncTask. injectMembers sets this class's own field first
 * and then hands the object to the supertype binding, so the fields the base class injects are
 * filled too.
 */
package com.cylaren.android.async;

import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendDeviceStatusAsync$$InjectAdapter extends Binding<SendDeviceStatusAsync> implements MembersInjector<SendDeviceStatusAsync>, Provider<SendDeviceStatusAsync> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<BaseRestAsyncTask> supertype;

  public SendDeviceStatusAsync$$InjectAdapter() {
    // The first key lets Dagger provide whole instances, the second lets it inject into existing
    // ones; false marks the binding as not a singleton.
    super("com.cylaren.android.async.SendDeviceStatusAsync", "members/com.cylaren.android.async.SendDeviceStatusAsync", false, SendDeviceStatusAsync.class);
  }

  @Override
  public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", SendDeviceStatusAsync.class, getClass().getClassLoader());
    // The two flags let the supertype link even if BaseRestAsyncTask declares no injected fields
    // of its own.
    supertype = (Binding<BaseRestAsyncTask>) linker.requestBinding("members/com.cylaren.android.async.BaseRestAsyncTask", SendDeviceStatusAsync.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as members-injection dependencies, because the no-argument
    // constructor needs none.
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SendDeviceStatusAsync get() {
    // The new object's injected fields stay null until injectMembers runs on the next line.
    SendDeviceStatusAsync result = new SendDeviceStatusAsync();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SendDeviceStatusAsync object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
    supertype.injectMembers(object);
  }

}
