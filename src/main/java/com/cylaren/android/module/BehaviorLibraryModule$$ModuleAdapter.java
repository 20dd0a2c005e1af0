package com.cylaren.android.module;

import android.content.Context;

import com.cylaren.sdk.util.NetworkUtil;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for BehaviorLibraryModule.
 */
@SuppressWarnings("ALL")
public final class BehaviorLibraryModule$$ModuleAdapter extends ModuleAdapter<BehaviorLibraryModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public BehaviorLibraryModule$$ModuleAdapter() {
    super(com.cylaren.android.module.BehaviorLibraryModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public BehaviorLibraryModule newModule() {
    return new BehaviorLibraryModule();
  }

  @Override
  public void getBindings(BindingsGroup map, BehaviorLibraryModule module) {
    map.contributeProvidesBinding("com.cylaren.sdk.util.NetworkUtil", new ProvidesNetworkUtilProvidesAdapter(module));
  }

  public static final class ProvidesNetworkUtilProvidesAdapter extends ProvidesBinding<NetworkUtil> implements Provider<NetworkUtil> {
    private final BehaviorLibraryModule module;
    private Binding<Context> appContext;

    public ProvidesNetworkUtilProvidesAdapter(BehaviorLibraryModule module) {
      super("com.cylaren.sdk.util.NetworkUtil", true, "com.cylaren.android.module.BehaviorLibraryModule", "providesNetworkUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", BehaviorLibraryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appContext);
    }

    @Override
    public NetworkUtil get() {
      return module.providesNetworkUtil(appContext.get());
    }
  }
}
