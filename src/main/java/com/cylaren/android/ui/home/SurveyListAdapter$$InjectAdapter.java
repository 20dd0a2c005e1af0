/*
 * Supplies SurveyListAdapter with its currency formatter through Dagger's binding graph. attach
 * has the linker resolve the formatter binding, and getDependencies reports it so the graph links
 * it first. injectMembers then copies the resolved instance into the adapter's field. attach must
 * run before injectMembers, because the field binding stays null until then.
 */
package com.cylaren.android.ui.home;

import com.cylaren.android.util.CurrencyFormatHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SurveyListAdapter>} implementation which injects the members of {@code SurveyListAdapter}.
 */
public final class SurveyListAdapter$$InjectAdapter extends Binding<SurveyListAdapter> implements MembersInjector<SurveyListAdapter> {
  private Binding<CurrencyFormatHelper> mCurrencyFormatHelper;

  // Constructor
  public SurveyListAdapter$$InjectAdapter() {
    // The null provide key and the members/ key mean this binding only fills fields of an existing
    // adapter and never constructs one.
    super(null, "members/com.cylaren.android.ui.home.SurveyListAdapter", false, SurveyListAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    mCurrencyFormatHelper = (Binding<CurrencyFormatHelper>) linker.requestBinding("com.cylaren.android.util.CurrencyFormatHelper", SurveyListAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mCurrencyFormatHelper);
  }

  @Override
  public void injectMembers(SurveyListAdapter object) {
    object.mCurrencyFormatHelper = mCurrencyFormatHelper.get();
  }

}
