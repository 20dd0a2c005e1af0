/*
 * Dagger binding that builds ProjectDataAccess. attach resolves, through the Linker, a
 * DatabaseManager binding and a members-only binding for BaseDataAccess. getDependencies reports
 * both bindings. get constructs the object with the resolved DatabaseManager and then runs the
 * superclass member injection. attach must run before get or injectMembers, because both binding
 * fields stay null until it does.
 */
package com.cylaren.android.cache.titan.storage;

import com.cylaren.android.cache.titan.storage.base.BaseDataAccess;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProjectDataAccess$$InjectAdapter extends Binding<ProjectDataAccess> implements MembersInjector<ProjectDataAccess>, Provider<ProjectDataAccess> {
  private Binding<DatabaseManager> databaseManager;
  private Binding<BaseDataAccess> supertype;

  public ProjectDataAccess$$InjectAdapter() {
    // The true flag makes the binding a singleton, matching the @Singleton on ProjectDataAccess.
    super("com.cylaren.android.cache.titan.storage.ProjectDataAccess", "members/com.cylaren.android.cache.titan.storage.ProjectDataAccess", true, ProjectDataAccess.class);
  }

  @Override
  public void attach(Linker linker) {
    databaseManager = (Binding<DatabaseManager>) linker.requestBinding("com.cylaren.android.cache.titan.storage.DatabaseManager", ProjectDataAccess.class, getClass().getClassLoader());
    // The false flag lets BaseDataAccess have no injectable members without failing linking.
    supertype = (Binding<BaseDataAccess>) linker.requestBinding("members/com.cylaren.android.cache.titan.storage.base.BaseDataAccess", ProjectDataAccess.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(databaseManager);
    // The supertype only injects fields into an existing object, so it goes in the members set
    // rather than the get set.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProjectDataAccess get() {
    ProjectDataAccess result = new ProjectDataAccess(databaseManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProjectDataAccess object) {
    supertype.injectMembers(object);
  }

}
