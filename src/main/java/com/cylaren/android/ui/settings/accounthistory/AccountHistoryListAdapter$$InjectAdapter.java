/*
 * Injects AccountHistoryListAdapter's CurrencyFormatHelper field through the Dagger graph. attach
 * must run before injectMembers, which reads the helper binding that attach sets.
 */
package com.cylaren.android.ui.settings.accounthistory;

import com.cylaren.android.util.CurrencyFormatHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to AccountHistoryListAdapter so it can be used by
 * ObjectGraph and ObjectGraphs.
 *
 */
public final class AccountHistoryListAdapter$$InjectAdapter extends Binding<AccountHistoryListAdapter> implements MembersInjector<AccountHistoryListAdapter> {

  private Binding<CurrencyFormatHelper> mCurrencyFormatHelper;


  public AccountHistoryListAdapter$$InjectAdapter() {
    // The null provide key means the graph cannot create this adapter; instances come from its own
    // constructor and are only member-injected.
    super(null, "members/com.cylaren.android.ui.settings.accounthistory.AccountHistoryListAdapter", false,
        AccountHistoryListAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    mCurrencyFormatHelper = (Binding<CurrencyFormatHelper>) linker.requestBinding("com.cylaren.android.util.CurrencyFormatHelper", AccountHistoryListAdapter.class, AccountHistoryListAdapter$$InjectAdapter.class
        .getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mCurrencyFormatHelper);
  }

  @Override
  public void injectMembers(AccountHistoryListAdapter object) {
    // Each call fetches a helper from the binding, so whether adapters share one instance depends
    // on how CurrencyFormatHelper is bound.
    object.mCurrencyFormatHelper = mCurrencyFormatHelper.get();
  }

}
