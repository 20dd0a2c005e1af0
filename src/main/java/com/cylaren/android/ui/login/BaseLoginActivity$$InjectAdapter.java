/*
 * Creates and injects BaseLoginActivity for Dagger. attach resolves the PreferencesUtil binding
 * and the members binding of BaseActivity, and getDependencies reports both so they are linked
 * before use. injectMembers sets the preferences field, then passes the same object to the
 * supertype binding so that BaseActivity's own fields are filled too. get builds a new activity
 * with the no-arg constructor and runs the same injection.
 */
package com.cylaren.android.ui.login;

import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<BaseLoginActivity>} implementation which injects the members of {@code BaseLoginActivity} and its supertypes.
 */
public final class BaseLoginActivity$$InjectAdapter extends Binding<BaseLoginActivity> implements MembersInjector<BaseLoginActivity>, Provider<BaseLoginActivity> {
  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<BaseActivity> supertype;

  // Constructor
  public BaseLoginActivity$$InjectAdapter() {
    // The first key lets the graph hand out new instances through get, and the members/ key serves
    // field injection into an existing activity.
    super("com.cylaren.android.ui.login.BaseLoginActivity", "members/com.cylaren.android.ui.login.BaseLoginActivity", false, BaseLoginActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", BaseLoginActivity.class, getClass().getClassLoader());
    // Requested by its members/ key, so this binding fills BaseActivity's fields on the same
    // object instead of creating a separate BaseActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseActivity", BaseLoginActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BaseLoginActivity get() {
    BaseLoginActivity result = new BaseLoginActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseLoginActivity object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
    supertype.injectMembers(object);
  }

}
