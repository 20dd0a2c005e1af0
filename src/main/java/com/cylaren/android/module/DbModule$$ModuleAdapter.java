package com.cylaren.android.module;

import android.content.SharedPreferences;

import com.cylaren.android.util.PreferencesUtil;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for DbModule.
 */
@SuppressWarnings("ALL")
public final class DbModule$$ModuleAdapter extends ModuleAdapter<DbModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public DbModule$$ModuleAdapter() {
    super(com.cylaren.android.module.DbModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public DbModule newModule() {
    return new DbModule();
  }

  @Override
  public void getBindings(BindingsGroup map, DbModule module) {
    map.contributeProvidesBinding("com.cylaren.android.util.PreferencesUtil", new ProvidesPreferencesUtilProvidesAdapter(module));
  }

  public static final class ProvidesPreferencesUtilProvidesAdapter extends ProvidesBinding<PreferencesUtil> implements Provider<PreferencesUtil> {
    private final DbModule module;
    private Binding<SharedPreferences> sharedPreferences;

    public ProvidesPreferencesUtilProvidesAdapter(DbModule module) {
      super("com.cylaren.android.util.PreferencesUtil", true, "com.cylaren.android.module.DbModule", "providesPreferencesUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DbModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override
    public PreferencesUtil get() {
      return module.providesPreferencesUtil(sharedPreferences.get());
    }
  }
}
