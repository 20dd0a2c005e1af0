/*
 * Injects HomeFragment's dependencies through Dagger's Binding and Linker API. attach asks the
 * Linker for one binding per injected field, plus a members binding for BaseFragment.
 * getDependencies reports those same six bindings so the graph can be validated. injectMembers
 * copies each binding's value into the matching field and then hands the object to the superclass
 * binding. attach must run before get or injectMembers, because every binding field stays null
 * until it does.
 */
package com.cylaren.android.ui.home;

import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.ui.base.BaseFragment;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.UserMetaDataHelper;
import com.cylaren.android.util.titan.ConsentDialogHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of {@link com.cylaren.android.ui.home.HomeFragment}.
 */
public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment> implements MembersInjector<HomeFragment>, Provider<HomeFragment> {
  private Binding<GmsUtil> mGmsUtil;
  private Binding<UserMetaDataHelper> mUserMetaDataHelper;
  private Binding<ConsentDialogHelper> mConsentDialogHelper;
  private Binding<ProjectDataAccess> mProjectDataAccess;
  private Binding<CurrencyFormatHelper> mCurrencyFormatHelper;
  private Binding<BaseFragment> supertype;

  /**
   * The first key is the provide key and the second the members-injection key. false marks the
   * binding as not a singleton, so each call to get builds a new fragment.
   */
  public HomeFragment$$InjectAdapter() {
    super("com.cylaren.android.ui.home.HomeFragment", "members/com.cylaren.android.ui.home.HomeFragment", false, HomeFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mGmsUtil = (Binding<GmsUtil>) linker.requestBinding("com.cylaren.android.util.GmsUtil", HomeFragment.class, getClass().getClassLoader());
    mUserMetaDataHelper = (Binding<UserMetaDataHelper>) linker.requestBinding("com.cylaren.android.util.UserMetaDataHelper", HomeFragment.class, getClass().getClassLoader());
    mConsentDialogHelper = (Binding<ConsentDialogHelper>) linker.requestBinding("com.cylaren.android.util.titan.ConsentDialogHelper", HomeFragment.class, getClass().getClassLoader());
    mProjectDataAccess = (Binding<ProjectDataAccess>) linker.requestBinding("com.cylaren.android.cache.titan.storage.ProjectDataAccess", HomeFragment.class, getClass().getClassLoader());
    mCurrencyFormatHelper = (Binding<CurrencyFormatHelper>) linker.requestBinding("com.cylaren.android.util.CurrencyFormatHelper", HomeFragment.class, getClass().getClassLoader());
    // The members/ prefix requests BaseFragment's field injector rather than a provider for it.
    // The trailing false means BaseFragment is not required to declare injected fields of its own
    // for the link to succeed.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseFragment", HomeFragment.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members-injection set and none into the get set, because the
    // fragment is built with a no-argument constructor. Graph validation walks these sets.
    injectMembersBindings.add(mGmsUtil);
    injectMembersBindings.add(mUserMetaDataHelper);
    injectMembersBindings.add(mConsentDialogHelper);
    injectMembersBindings.add(mProjectDataAccess);
    injectMembersBindings.add(mCurrencyFormatHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HomeFragment get() {
    // Creates the fragment with its no-argument constructor and then fills its fields through the
    // same path a caller would use for an existing instance.
    HomeFragment result = new HomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HomeFragment object) {
    // Each get resolves through the linked graph, so the field receives whatever scope that
    // binding was declared with.
    object.mGmsUtil = mGmsUtil.get();
    object.mUserMetaDataHelper = mUserMetaDataHelper.get();
    object.mConsentDialogHelper = mConsentDialogHelper.get();
    object.mProjectDataAccess = mProjectDataAccess.get();
    object.mCurrencyFormatHelper = mCurrencyFormatHelper.get();
    // Delegating to the BaseFragment members binding fills the inherited injected fields, which
    // this adapter does not list itself.
    supertype.injectMembers(object);
  }

}
