package com.cylaren.android.cache;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for the singleton {@code CylaRenDbHelper}.
 *
 * Its {@code get} method instantiates an instance of the
 * {@code CylaRenDbHelper} class with the injected {@code Context}
 * and returns the new instance.
 */
public final class CylaRenDbHelper$$InjectAdapter extends Binding<CylaRenDbHelper> implements Provider<CylaRenDbHelper> {
  /**
   * Resolved in attach and passed to the constructor in get().
   */
  private Binding<Context> context;

  public CylaRenDbHelper$$InjectAdapter() {
    // IS_SINGLETON: the graph keeps the first instance, so every injection shares one helper and
    // one open database.
    super("com.cylaren.android.cache.CylaRenDbHelper", "members/com.cylaren.android.cache.CylaRenDbHelper", IS_SINGLETON, CylaRenDbHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", CylaRenDbHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added to getBindings because Context is a constructor argument, not a field.
    getBindings.add(context);
  }

  @Override
  public CylaRenDbHelper get() {
    return new CylaRenDbHelper(context.get());
  }

}
