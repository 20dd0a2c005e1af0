package com.cylaren.android.ui.eula;

import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that can create and provide dependencies for instances of {@link EulaActivity}.
 */
public final class EulaActivity$$InjectAdapter extends Binding<EulaActivity> implements MembersInjector<EulaActivity>, Provider<EulaActivity> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<BaseActivity> supertype;

  public EulaActivity$$InjectAdapter() {
    // The keys must match the fully qualified class name. The false marks this binding as not a
    // singleton.
    super("com.cylaren.android.ui.eula.EulaActivity", "members/com.cylaren.android.ui.eula.EulaActivity", false, EulaActivity.class);
  }

  /**
   * Requests the bindings this adapter depends on.
   *
   * @param linker to resolve linked bindings.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", EulaActivity.class, getClass().getClassLoader());
    // Also resolves BaseActivity's members binding so inherited @Inject fields are filled. The
    // flags mean the supertype need not have injections and is resolved as a library binding.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseActivity", EulaActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings this adapter depends on.
   *
   * @param getBindings to append with each dependency.
   * @param injectMembersBindings to append with each injected member dependency.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies. get() uses the no-arg constructor, so nothing is added
    // to getBindings.
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EulaActivity get() {
    EulaActivity result = new EulaActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EulaActivity object) {
    // This class's field is set first, then the superclass's injected fields.
    object.mPreferencesUtil = mPreferencesUtil.get();
    supertype.injectMembers(object);
  }

}
