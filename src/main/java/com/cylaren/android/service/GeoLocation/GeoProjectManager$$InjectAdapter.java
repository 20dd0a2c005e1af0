/*
 * Dagger binding that fills GeoProjectManager's injected ProjectDataAccess field. attach must run
 * first to resolve the dependency, otherwise injectMembers dereferences a null binding.
 */
package com.cylaren.android.service.GeoLocation;

import com.cylaren.android.cache.titan.storage.ProjectDataAccess;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GeoProjectManager$$InjectAdapter extends Binding<GeoProjectManager> implements MembersInjector<GeoProjectManager> {
  private Binding<ProjectDataAccess> mProjectDataAccess;

  public GeoProjectManager$$InjectAdapter() {
    // The null provide key makes this binding only inject members of an existing instance; it
    // never constructs GeoProjectManager itself.
    super(null, "members/com.cylaren.android.service.GeoLocation.GeoProjectManager", false, GeoProjectManager.class);
  }

  @Override
  public void attach(Linker linker) {
    mProjectDataAccess = (Binding<ProjectDataAccess>) linker.requestBinding("com.cylaren.android.cache.titan.storage.ProjectDataAccess", GeoProjectManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProjectDataAccess);
  }

  @Override
  public void injectMembers(GeoProjectManager object) {
    object.mProjectDataAccess = mProjectDataAccess.get();
  }
}
