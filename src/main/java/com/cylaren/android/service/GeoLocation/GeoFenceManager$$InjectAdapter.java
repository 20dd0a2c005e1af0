package com.cylaren.android.service.GeoLocation;

import com.cylaren.android.util.PreferencesUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the {@code @Inject}-annotated fields of {@code GeoFenceManager}.
 */
public final class GeoFenceManager$$InjectAdapter extends Binding<GeoFenceManager>
        implements MembersInjector<GeoFenceManager> {
    private Binding<PreferencesUtil> mPreferencesUtil;

    public GeoFenceManager$$InjectAdapter() {
        // The key and class must match GeoFenceManager or the members binding will not be found.
        super(null, "members/com.cylaren.android.service.GeoLocation.GeoFenceManager", false, GeoFenceManager.class);
    }

    @Override
    public void attach(Linker linker) {
        // Looked up by the fully qualified name, so moving or renaming PreferencesUtil requires
        // updating this key.
        mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding(
                "com.cylaren.android.util.PreferencesUtil", GeoFenceManager.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPreferencesUtil);
    }

    @Override
    public void injectMembers(GeoFenceManager object) {
        // Assigns the field directly, so mPreferencesUtil must stay visible within this package.
        object.mPreferencesUtil = mPreferencesUtil.get();
    }
}
