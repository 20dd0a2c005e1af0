/*
 * Dagger adapter that creates SurveyFragment and fills its injected members. attach must run first
 * to look up the ProjectDataAccess binding and the binding for the base class. getDependencies
 * reports both as member-injection dependencies. get builds a new fragment and injects it.
 * injectMembers sets mProjectDataAccess and then hands the same object to the base-class binding,
 * so inherited fields are filled as well.
 */
package com.cylaren.android.ui.survey;

import com.cylaren.android.cache.titan.storage.ProjectDataAccess;
import com.cylaren.android.ui.base.BaseBackPressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link SurveyFragment} and injects its members.
 */
public final class SurveyFragment$$InjectAdapter extends Binding<SurveyFragment>
        implements MembersInjector<SurveyFragment>, Provider<SurveyFragment> {
  private Binding<ProjectDataAccess> mProjectDataAccess;

  private Binding<BaseBackPressFragment> supertype;

  public SurveyFragment$$InjectAdapter() {
    // The arguments are the provider key, the members key, false for the singleton flag, and the
    // class that requires the binding.
    super("com.cylaren.android.ui.survey.SurveyFragment",
        "members/com.cylaren.android.ui.survey.SurveyFragment", false, SurveyFragment.class);
  }

  @Override public void attach(Linker linker) {
    mProjectDataAccess = (Binding<ProjectDataAccess>) linker.requestBinding("com.cylaren.android.cache.titan.storage.ProjectDataAccess", SurveyFragment.class, getClass().getClassLoader());
    // This asks for members injection of the superclass, not for a provider. The last two flags
    // let the base class have no injections of its own, and mark the request as a library binding.
    supertype = (Binding<BaseBackPressFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseBackPressFragment", SurveyFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProjectDataAccess);
    injectMembersBindings.add(supertype);
  }

  @Override public SurveyFragment get() {
    SurveyFragment result = new SurveyFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SurveyFragment object) {
    object.mProjectDataAccess = mProjectDataAccess.get();
    supertype.injectMembers(object);
  }

}
