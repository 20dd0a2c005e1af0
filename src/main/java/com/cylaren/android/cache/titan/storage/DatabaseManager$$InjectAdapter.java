/*
 * Lets Dagger build DatabaseManager: attach resolves the Context binding, getDependencies reports
 * it for graph checks, and get constructs a new DatabaseManager from it, so attach must run before
 * get.
 */
package com.cylaren.android.cache.titan.storage;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides a DatabaseManager built from the injected Context.
 */
public final class DatabaseManager$$InjectAdapter
  extends Binding<DatabaseManager>
  implements Provider<DatabaseManager>
{
  private Binding<Context> context;

  public DatabaseManager$$InjectAdapter()
  {
    // Passes the provide key, the members-injection key, true for singleton scope, and the class
    // that requires the binding.
    super("com.cylaren.android.cache.titan.storage.DatabaseManager", "members/com.cylaren.android.cache.titan.storage.DatabaseManager", true, DatabaseManager.class);
  }

  @Override
  public void attach(Linker linker)
  {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DatabaseManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(context);
  }

  @Override
  public DatabaseManager get()
  {
    DatabaseManager result = new DatabaseManager(context.get());
    return result;
  }
}
