/*
 * Describes NetworkModule to the Dagger runtime: which classes its graph may inject, that it
 * includes no other modules, and one singleton binding for CylaRenService. getBindings registers
 * ProvidesCylaRenServiceProvidesAdapter under the service's key. The linker then calls attach to
 * look up the PreferencesUtil and Context bindings, getDependencies reports both, and get passes
 * their current values to the module's providesCylaRenService. attach must run before get, because
 * the two binding fields stay null until then.
 */
package com.cylaren.android.module;

import android.content.Context;

import com.cylaren.android.network.CylaRenService;
import com.cylaren.android.util.PreferencesUtil;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class NetworkModule$$ModuleAdapter extends ModuleAdapter<NetworkModule> {
  /**
   * Each entry is a "members/" key for a class that this module's graph may inject into, and the
   * list matches the injects list on NetworkModule.
   */
  private static final String[] INJECTS = { "members/com.cylaren.android.async.titan.AppUpgradeAsync", "members/com.cylaren.android.async.titan.GeoFencingAsync", "members/com.cylaren.android.async.titan.ProjectCriteriaAsync", "members/com.cylaren.android.async.titan.ProjectEligibilityAsync", "members/com.cylaren.android.async.titan.LocationAsync", "members/com.cylaren.android.async.titan.GeoFenceTrackingAsync", "members/com.cylaren.android.async.titan.SurveyTrackingAsync", "members/com.cylaren.android.async.GetMemberMessagesAsync", "members/com.cylaren.android.async.UpdateMemberMessageStateAsync", "members/com.cylaren.android.async.BaseRestAsyncTask" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public NetworkModule$$ModuleAdapter() {
    // The complete flag is false because Context is requested here but not provided by this
    // module. overrides false means this binding does not replace another one registered for the
    // same key.
    super(com.cylaren.android.module.NetworkModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public NetworkModule newModule() {
    return new NetworkModule();
  }

  @Override
  public void getBindings(BindingsGroup map, NetworkModule module) {
    map.contributeProvidesBinding("com.cylaren.android.network.CylaRenService", new ProvidesCylaRenServiceProvidesAdapter(module));
  }

  public static final class ProvidesCylaRenServiceProvidesAdapter extends ProvidesBinding<CylaRenService> implements Provider<CylaRenService> {
    private final NetworkModule module;
    private Binding<PreferencesUtil> preferencesUtil;
    private Binding<Context> context;

    public ProvidesCylaRenServiceProvidesAdapter(NetworkModule module) {
      // The arguments are the binding key, true for singleton (matching @Singleton), and the
      // module class and method names that identify where the binding comes from.
      super("com.cylaren.android.network.CylaRenService", true, "com.cylaren.android.module.NetworkModule", "providesCylaRenService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // NetworkModule.class is passed as the class that requires this binding. The unchecked cast
      // relies on the key naming PreferencesUtil.
      preferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", NetworkModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", NetworkModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferencesUtil);
      getBindings.add(context);
    }

    @Override
    public CylaRenService get() {
      // Arguments are passed in the order providesCylaRenService declares them: preferences first,
      // then context.
      return module.providesCylaRenService(preferencesUtil.get(), context.get());
    }
  }
}
