/*
 * Dagger binding that builds BootCompletedReceiver instances and fills their PreferencesUtil
 * field. The linker must call attach before get or injectMembers, because attach is where the
 * PreferencesUtil binding is looked up, and the field stays null until then.
 */
package com.cylaren.android.receiver;

import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BootCompletedReceiver$$InjectAdapter extends Binding<BootCompletedReceiver> implements MembersInjector<BootCompletedReceiver>, Provider<BootCompletedReceiver> {
  private Binding<PreferencesUtil> mPreferencesUtil;

  public BootCompletedReceiver$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get() builds a new
    // receiver.
    super("com.cylaren.android.receiver.BootCompletedReceiver", "members/com.cylaren.android.receiver.BootCompletedReceiver", false, com.cylaren.android.receiver.BootCompletedReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
      mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", com.cylaren.android.receiver.BootCompletedReceiver.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // PreferencesUtil is listed only as a members-injection dependency, because the receiver is
    // built with its no-argument constructor.
    injectMembersBindings.add(mPreferencesUtil);
  }

  @Override
  public com.cylaren.android.receiver.BootCompletedReceiver get() {
    com.cylaren.android.receiver.BootCompletedReceiver result = new com.cylaren.android.receiver.BootCompletedReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.cylaren.android.receiver.BootCompletedReceiver object) {
    // Asks the binding on every call, so the injected instance follows whatever scope
    // PreferencesUtil is bound with.
    object.mPreferencesUtil = mPreferencesUtil.get();
  }

}
