/*
 * Creates and injects BaseLoginFragment for Dagger, supplying its network checker and login helper
 * as well as BaseFragment's members. attach asks the linker for three bindings, and
 * getDependencies lists all of them so they are linked before use. injectMembers sets the two
 * fields, then delegates to the BaseFragment members binding so inherited fields are set too. get
 * builds a fragment through the public no-arg constructor and runs the same injection.
 */
package com.cylaren.android.ui.login;

import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.util.LoginHelper;
import com.cylaren.sdk.util.NetworkUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<BaseLoginFragment>} implementation which injects the members of {@code BaseLoginFragment} and its supertypes.
 */
public final class BaseLoginFragment$$InjectAdapter extends Binding<BaseLoginFragment> implements MembersInjector<BaseLoginFragment>, Provider<BaseLoginFragment> {
  private Binding<NetworkUtil> mNetworkUtil;
  private Binding<LoginHelper> mLoginHelper;
  private Binding<BaseFragment> supertype;

  // Constructor
  public BaseLoginFragment$$InjectAdapter() {
    // The first key serves new instances through get, and the members/ key serves injection into a
    // fragment that already exists.
    super("com.cylaren.android.ui.login.BaseLoginFragment", "members/com.cylaren.android.ui.login.BaseLoginFragment", false, BaseLoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mNetworkUtil = (Binding<NetworkUtil>) linker.requestBinding("com.cylaren.sdk.util.NetworkUtil", BaseLoginFragment.class, getClass().getClassLoader());
    mLoginHelper = (Binding<LoginHelper>) linker.requestBinding("com.cylaren.android.util.LoginHelper", BaseLoginFragment.class, getClass().getClassLoader());
    // Requested by its members/ key, so it injects BaseFragment's fields into the same object
    // instead of creating a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseFragment", BaseLoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mNetworkUtil);
    injectMembersBindings.add(mLoginHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BaseLoginFragment get() {
    BaseLoginFragment result = new BaseLoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseLoginFragment object) {
    object.mNetworkUtil = mNetworkUtil.get();
    object.mLoginHelper = mLoginHelper.get();
    // Inherited fields are filled after this class's own two fields, on the same object.
    supertype.injectMembers(object);
  }

}
