/*
 * Describes AnalyticsModule to the Dagger object graph at runtime. The constructor passes the
 * module's flags, newModule creates the module, and getBindings registers one provider under the
 * AnalyticsUtil key. When the graph asks for that key, the nested adapter's get calls the module's
 * providesFlurryUtil, and the binding's singleton flag makes the graph reuse the first result.
 */
package com.cylaren.android.module;

import com.cylaren.android.analytics.AnalyticsUtil;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for AnalyticsModule.
 * TypeLibrary entry for com.cylaren.android.analytics.AnalyticsUtil
 */
public final class AnalyticsModule$$ModuleAdapter extends ModuleAdapter<AnalyticsModule> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public AnalyticsModule$$ModuleAdapter() {
    // The arguments, in order, are: the module class, no injects, no static injections, overrides
    // false, no includes, complete true and library true. The library flag stops the graph from
    // reporting this binding when no injected class uses it.
    super(AnalyticsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public AnalyticsModule newModule() {
    return new AnalyticsModule();
  }

  @Override public void getBindings(BindingsGroup map,
      AnalyticsModule module) {
    map.contributeProvidesBinding("com.cylaren.android.analytics.AnalyticsUtil", new ProvidesFlurryUtilProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link com.cylaren.android.analytics.AnalyticsUtil}.
   */
  public static final class ProvidesFlurryUtilProvidesAdapter extends ProvidesBinding<AnalyticsUtil> implements Provider<AnalyticsUtil> {
    private final AnalyticsModule module;

    public ProvidesFlurryUtilProvidesAdapter(AnalyticsModule module) {
      super("com.cylaren.android.analytics.AnalyticsUtil", true, "com.cylaren.android.module.AnalyticsModule", "providesFlurryUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnalyticsUtil get() {
      return module.providesFlurryUtil();
    }
  }
}
