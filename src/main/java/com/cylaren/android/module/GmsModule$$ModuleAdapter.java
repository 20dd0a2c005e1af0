package com.cylaren.android.module;

import android.content.Context;

import com.cylaren.android.util.GmsUtil;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for GmsModule.
 */
@SuppressWarnings("ALL")
public final class GmsModule$$ModuleAdapter extends ModuleAdapter<GmsModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public GmsModule$$ModuleAdapter() {
    super(com.cylaren.android.module.GmsModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public GmsModule newModule() {
    return new GmsModule();
  }

  @Override
  public void getBindings(BindingsGroup map, GmsModule module) {
    map.contributeProvidesBinding("com.cylaren.android.util.GmsUtil", new ProvidesGmsUtilProvidesAdapter(module));
  }

  public static final class ProvidesGmsUtilProvidesAdapter extends ProvidesBinding<GmsUtil> implements Provider<GmsUtil> {
    private final GmsModule module;
    private Binding<Context> appContext;

    public ProvidesGmsUtilProvidesAdapter(GmsModule module) {
      super("com.cylaren.android.util.GmsUtil", true, "com.cylaren.android.module.GmsModule", "providesGmsUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", GmsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    @Override
    public GmsUtil get() {
      return module.providesGmsUtil(appContext.get());
    }
  }
}
