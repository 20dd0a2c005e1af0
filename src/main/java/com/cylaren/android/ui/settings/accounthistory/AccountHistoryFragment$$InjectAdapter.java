/*
 * Lets the Dagger object graph both create AccountHistoryFragment and fill its injected fields.
 * attach must run first: it looks up the bindings for PreferencesUtil and for the members of
 * BaseBackPressFragment, and both fields stay null until then. getDependencies reports both
 * bindings so the linker can resolve them. get builds a fragment with the no-argument constructor
 * and hands it to injectMembers, which sets the subclass field before delegating to the superclass
 * binding.
 */
package com.cylaren.android.ui.settings.accounthistory;

import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to AccountHistoryFragment so it can be used by
 * ObjectGraph and ObjectGraphs.
 *
 */
public final class AccountHistoryFragment$$InjectAdapter extends Binding<AccountHistoryFragment> implements MembersInjector<AccountHistoryFragment>, Provider<AccountHistoryFragment> {

  private Binding<PreferencesUtil> mPreferencesUtil;
  private Binding<BaseBackPressFragment> supertype;


  public AccountHistoryFragment$$InjectAdapter() {
    // The first key lets the class itself be provided and the second lets an existing instance
    // have its members injected; false marks it as not a singleton, so each get returns a new
    // fragment.
    super("com.cylaren.android.ui.settings.accounthistory.AccountHistoryFragment", "members/com.cylaren.android.ui.settings.accounthistory.AccountHistoryFragment", false,
        AccountHistoryFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", AccountHistoryFragment.class, AccountHistoryFragment$$InjectAdapter.class
        .getClassLoader());
    supertype = (Binding<BaseBackPressFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseBackPressFragment", AccountHistoryFragment.class,
        AccountHistoryFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPreferencesUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AccountHistoryFragment get() {
    AccountHistoryFragment result = new AccountHistoryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccountHistoryFragment object) {
    object.mPreferencesUtil = mPreferencesUtil.get();
    supertype.injectMembers(object);
  }

}
