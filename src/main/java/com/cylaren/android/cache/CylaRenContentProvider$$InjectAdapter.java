/*
 * Dagger binding that builds the content provider and fills its database-helper field. attach must
 * run first, so that the linker supplies the helper binding. getDependencies reports that binding
 * as a members-injection dependency. get creates a new provider on every call and passes it
 * through injectMembers, which copies the helper binding's value into the field.
 */
package com.cylaren.android.cache;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for {@code CylaRenContentProvider}.
 *
 * Its {@code get} method instantiates an instance of the
 * {@code CylaRenContentProvider} class, injects the provider's
 * members, and returns the new instance.
 */
public final class CylaRenContentProvider$$InjectAdapter extends Binding<CylaRenContentProvider> implements Provider<CylaRenContentProvider>, MembersInjector<CylaRenContentProvider> {
  private Binding<CylaRenDbHelper> mDbHelper;

  public CylaRenContentProvider$$InjectAdapter() {
    // NOT_SINGLETON makes each get call build a separate provider. The helper each one receives is
    // scoped by the helper's own binding.
    super("com.cylaren.android.cache.CylaRenContentProvider", "members/com.cylaren.android.cache.CylaRenContentProvider", NOT_SINGLETON, CylaRenContentProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    mDbHelper = (Binding<CylaRenDbHelper>) linker.requestBinding("com.cylaren.android.cache.CylaRenDbHelper", CylaRenContentProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDbHelper);
  }

  @Override
  public CylaRenContentProvider get() {
    CylaRenContentProvider result = new CylaRenContentProvider();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CylaRenContentProvider object) {
    // This reads the linked binding, so it fails if attach has not run.
    object.mDbHelper = mDbHelper.get();
  }

}
