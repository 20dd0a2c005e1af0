/*
 * Registers with the Dagger graph the seven Android framework objects that AndroidModule exposes.
 * getBindings maps each fully qualified type name to a nested adapter. Each adapter keeps the
 * module it was given and forwards get to the matching provides method, so every lookup goes back
 * to the Context the module was built with. Every binding is flagged singleton and library, so the
 * graph keeps one instance per key and does not report keys that no class uses. There is no
 * newModule override because AndroidModule needs a Context, so the caller must hand an
 * AndroidModule instance to the graph.
 */
package com.cylaren.android.module;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.DisplayMetrics;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for AndroidModule.
 * TypeLibrary entry for android.content.Context
 * TypeLibrary entry for android.content.ContentResolver
 * TypeLibrary entry for android.content.pm.PackageManager
 * TypeLibrary entry for android.location.LocationManager
 * TypeLibrary entry for android.app.NotificationManager
 * TypeLibrary entry for android.app.AlarmManager
 * TypeLibrary entry for android.util.DisplayMetrics
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Empty because AndroidModule names no classes for member injection, so it adds no injection
   * entry points of its own.
   */
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * No included modules, so the seven bindings registered below are all this module contributes.
   */
  private static final Class<?>[] INCLUDES = {

  };

  public AndroidModule$$ModuleAdapter() {
    // The flags are in the same order as the other module adapters: overrides false, complete true
    // and library true. Complete holds because none of the provides methods take parameters, so
    // nothing has to be asked from the graph to build their results.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key is the plain fully qualified class name with no qualifier. For example,
   * android.location.LocationManager here is a different key from the app's own
   * com.cylaren.android.service.GeoLocation.LocationManager class.
   */
  @Override public void getBindings(BindingsGroup map,
      AndroidModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvidesContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvidesContentResolverProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.pm.PackageManager", new ProvidesPackageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvidesLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvidesNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.AlarmManager", new ProvidesAlarmManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.util.DisplayMetrics", new ProvidesDisplayMetricsProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link android.content.Context}.
   */
  public static final class ProvidesContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    /**
     * Kept so that get calls back into the same module instance the graph was given, and therefore
     * into its single Context.
     */
    private final AndroidModule module;

    public ProvidesContextProvidesAdapter(AndroidModule module) {
      // The true argument records the @Singleton on providesContext, so every request for Context
      // gets the same object. The last two strings name the module and method this binding stands
      // for.
      super("android.content.Context", true, "com.cylaren.android.module.AndroidModule", "providesContext");
      this.module = module;
      // Library flag: the graph does not report this binding as unused even when no injected class
      // asks for a Context.
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns the module's stored Context itself, so whatever lifetime that object has is what
      // injected classes hold on to.
      return module.providesContext();
    }
  }

  /**
   * A {@code @Provides} method for {@link android.content.ContentResolver}.
   */
  public static final class ProvidesContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> implements Provider<ContentResolver> {
    private final AndroidModule module;

    public ProvidesContentResolverProvidesAdapter(AndroidModule module) {
      super("android.content.ContentResolver", true, "com.cylaren.android.module.AndroidModule", "providesContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override public ContentResolver get() {
      // Reaches getContentResolver on the module's Context, and the singleton caching means this
      // runs at most once per graph.
      return module.providesContentResolver();
    }
  }

  /**
   * A {@code @Provides} method for {@link android.content.pm.PackageManager}.
   */
  public static final class ProvidesPackageManagerProvidesAdapter extends ProvidesBinding<PackageManager> implements Provider<PackageManager> {
    private final AndroidModule module;

    public ProvidesPackageManagerProvidesAdapter(AndroidModule module) {
      super("android.content.pm.PackageManager", true, "com.cylaren.android.module.AndroidModule", "providesPackageManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public PackageManager get() {
      // As with every adapter here, the key string, the singleton flag and the method name passed
      // to super must match the provides method this get calls.
      return module.providesPackageManager();
    }
  }

  /**
   * A {@code @Provides} method for {@link android.location.LocationManager}.
   */
  public static final class ProvidesLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> implements Provider<LocationManager> {
    private final AndroidModule module;

    public ProvidesLocationManagerProvidesAdapter(AndroidModule module) {
      super("android.location.LocationManager", true, "com.cylaren.android.module.AndroidModule", "providesLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocationManager get() {
      // The system-service lookup and cast happen inside the module; this adapter only forwards
      // the call and returns its result unchanged.
      return module.providesLocationManager();
    }
  }

  /**
   * A {@code @Provides} method for {@link android.app.NotificationManager}.
   */
  public static final class ProvidesNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> implements Provider<NotificationManager> {
    private final AndroidModule module;

    public ProvidesNotificationManagerProvidesAdapter(AndroidModule module) {
      super("android.app.NotificationManager", true, "com.cylaren.android.module.AndroidModule", "providesNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public NotificationManager get() {
      // Same forwarding pattern as the adapters above, for the notification service.
      return module.providesNotificationManager();
    }
  }

  /**
   * A {@code @Provides} method for {@link android.app.AlarmManager}.
   */
  public static final class ProvidesAlarmManagerProvidesAdapter extends ProvidesBinding<AlarmManager> implements Provider<AlarmManager> {
    private final AndroidModule module;

    public ProvidesAlarmManagerProvidesAdapter(AndroidModule module) {
      super("android.app.AlarmManager", true, "com.cylaren.android.module.AndroidModule", "providesAlarmManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public AlarmManager get() {
      // Forwards to the module's alarm-service lookup, which the singleton binding caches after
      // the first request.
      return module.providesAlarmManager();
    }
  }

  /**
   * A {@code @Provides} method for {@link android.util.DisplayMetrics}.
   */
  public static final class ProvidesDisplayMetricsProvidesAdapter extends ProvidesBinding<DisplayMetrics> implements Provider<DisplayMetrics> {
    private final AndroidModule module;

    public ProvidesDisplayMetricsProvidesAdapter(AndroidModule module) {
      super("android.util.DisplayMetrics", true, "com.cylaren.android.module.AndroidModule", "providesDisplayMetrics");
      this.module = module;
      setLibrary(true);
    }

    @Override public DisplayMetrics get() {
      // Because the binding is singleton, the DisplayMetrics is fetched on the first request only
      // and that same reference is handed to every later injection.
      return module.providesDisplayMetrics();
    }
  }
}
