/*
 * Describes PreferencesModule to the Dagger runtime: the classes it may inject, the inclusion of
 * AndroidModule, and one singleton binding for SharedPreferences. attach resolves the single
 * Context dependency, and get hands it to providesSharedPreferences.
 */
package com.cylaren.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class PreferencesModule$$ModuleAdapter extends ModuleAdapter<PreferencesModule> {
  private static final String[] INJECTS = { "members/com.cylaren.android.ui.base.BaseActivity", "members/com.cylaren.android.ui.login.BaseLoginActivity", "members/com.cylaren.android.ui.login.LoginActivity", "members/com.cylaren.android.ui.settings.SettingsFragment", "members/com.cylaren.sdk.receiver.AppRepoReceiver" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  /**
   * Any graph built with this module also loads AndroidModule's bindings.
   */
  private static final Class<?>[] INCLUDES = {
      AndroidModule.class,
  };

  public PreferencesModule$$ModuleAdapter() {
    // complete stays false, so a Context that is not provided here does not fail validation of
    // this module alone.
    super(com.cylaren.android.module.PreferencesModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public PreferencesModule newModule() {
    return new PreferencesModule();
  }

  @Override
  public void getBindings(BindingsGroup map, PreferencesModule module) {
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvidesSharedPreferencesProvidesAdapter(module));
  }

  public static final class ProvidesSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final PreferencesModule module;
    private Binding<Context> context;

    public ProvidesSharedPreferencesProvidesAdapter(PreferencesModule module) {
      super("android.content.SharedPreferences", true, "com.cylaren.android.module.PreferencesModule", "providesSharedPreferences");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The key string must exactly match the one under which Context is bound, or linking fails
      // to resolve it.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PreferencesModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public SharedPreferences get() {
      // Because the binding is declared singleton, the preferences object built here is meant to
      // be reused instead of reopened on each injection.
      return module.providesSharedPreferences(context.get());
    }
  }
}
