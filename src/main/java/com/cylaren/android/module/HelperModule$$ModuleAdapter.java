package com.cylaren.android.module;

import com.cylaren.android.util.AssetHelper;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for HelperModule.
 */
@SuppressWarnings("ALL")
public final class HelperModule$$ModuleAdapter extends ModuleAdapter<HelperModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public HelperModule$$ModuleAdapter() {
    super(com.cylaren.android.module.HelperModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override
  public HelperModule newModule() {
    return new HelperModule();
  }

  @Override
  public void getBindings(BindingsGroup map, HelperModule module) {
    map.contributeProvidesBinding("com.cylaren.android.util.AssetHelper", new ProvidesAssetHelperProvidesAdapter(module));
  }

  public static final class ProvidesAssetHelperProvidesAdapter extends ProvidesBinding<AssetHelper> implements Provider<AssetHelper> {
    private final HelperModule module;

    public ProvidesAssetHelperProvidesAdapter(HelperModule module) {
      super("com.cylaren.android.util.AssetHelper", true, "com.cylaren.android.module.HelperModule", "providesAssetHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AssetHelper get() {
      return module.providesAssetHelper();
    }
  }
}
