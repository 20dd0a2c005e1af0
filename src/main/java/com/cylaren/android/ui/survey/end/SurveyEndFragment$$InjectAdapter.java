package com.cylaren.android.ui.survey.end;

import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.CurrencyFormatHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of all of the parameters, return type, and
 * dependencies needed to perform dependency injection. This class manages the
 * binding for com.cylaren.android.ui.survey.end.SurveyEndFragment.
 */
public final class SurveyEndFragment$$InjectAdapter extends Binding<SurveyEndFragment> implements MembersInjector<SurveyEndFragment>, Provider<SurveyEndFragment> {
  /**
   * Dagger binding for SurveyEndFragment. It fills its own injected field and then hands the
   * fragment to the BaseBackPressFragment binding for the inherited ones.
   */
  private Binding<CurrencyFormatHelper> mCurrencyFormatHelper;
  private Binding<BaseBackPressFragment> supertype;

  public SurveyEndFragment$$InjectAdapter() {
    // The second key, with its "members/" prefix, is used for field injection. false marks the
    // fragment as not a singleton.
    super("com.cylaren.android.ui.survey.end.SurveyEndFragment", "members/com.cylaren.android.ui.survey.end.SurveyEndFragment", false, SurveyEndFragment.class);
  }

  /**
   * Links this binding using the provided linker, requesting any necessary
   * bindings.
   */
  @Override
  public void attach(Linker linker) {
    mCurrencyFormatHelper = (Binding<CurrencyFormatHelper>) linker.requestBinding("com.cylaren.android.util.CurrencyFormatHelper", SurveyEndFragment.class, getClass().getClassLoader());
    // The supertype's members binding lets fields declared in BaseBackPressFragment be injected
    // too.
    supertype = (Binding<BaseBackPressFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseBackPressFragment", SurveyEndFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's direct dependencies to the provided set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because injection goes only through fields, never through
    // constructor parameters.
    injectMembersBindings.add(mCurrencyFormatHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a newly-created instance of the class managed by this binding using
   * the parameters loaded with this binding.
   */
  @Override
  public SurveyEndFragment get() {
    // Built with the no-arg constructor, then filled by injectMembers.
    SurveyEndFragment result = new SurveyEndFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods on {@code object}.
   */
  @Override
  public void injectMembers(SurveyEndFragment object) {
    object.mCurrencyFormatHelper = mCurrencyFormatHelper.get();
    supertype.injectMembers(object);
  }

}
