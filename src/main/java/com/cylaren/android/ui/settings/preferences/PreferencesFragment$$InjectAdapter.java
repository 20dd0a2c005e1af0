package com.cylaren.android.ui.settings.preferences;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.ui.base.BaseBackPressFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link PreferencesFragment}'s members.
 * This adapter simply converts no-arg constructor
 * invocations into an {@code injectMembers} call.
 *
 * @generated
 */
public final class PreferencesFragment$$InjectAdapter extends Binding<PreferencesFragment>
        implements MembersInjector<PreferencesFragment>, Provider<PreferencesFragment> {
  private Binding<AnalyticsUtil> mAnalyticsUtil;
  private Binding<BaseBackPressFragment> supertype;

  public PreferencesFragment$$InjectAdapter() {
    super("com.cylaren.android.ui.settings.preferences.PreferencesFragment", "members/com.cylaren.android.ui.settings.preferences.PreferencesFragment", false, PreferencesFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mAnalyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", PreferencesFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseBackPressFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseBackPressFragment", PreferencesFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAnalyticsUtil);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance.
   */
  @Override public PreferencesFragment get() {
    PreferencesFragment result = new PreferencesFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * Injects any {@code @Inject} annotated methods in the given instance
   */
  @Override public void injectMembers(PreferencesFragment object) {
    object.mAnalyticsUtil = mAnalyticsUtil.get();
    supertype.injectMembers(object);
  }

}
