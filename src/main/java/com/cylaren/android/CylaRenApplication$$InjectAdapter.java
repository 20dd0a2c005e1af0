package com.cylaren.android;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CylaRenApplication>} implementation which satisfies
 * Dagger's requirement for members injection.
 */
public final class CylaRenApplication$$InjectAdapter extends Binding<CylaRenApplication> implements MembersInjector<CylaRenApplication>,
        Provider<CylaRenApplication> {
    private Binding<com.cylaren.android.util.PreferencesUtil> mPreferencesUtil;

    public CylaRenApplication$$InjectAdapter() {
        // The second key is used for members injection, and false marks the binding as not a
        // singleton.
        super("com.cylaren.android.CylaRenApplication", "members/com.cylaren.android.CylaRenApplication", false, CylaRenApplication.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key must match a PreferencesUtil binding provided by one of the loaded modules, or
        // linking fails.
        mPreferencesUtil = (Binding<com.cylaren.android.util.PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", CylaRenApplication.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        // Added to the members set because PreferencesUtil is field-injected, not passed to a
        // constructor.
        injectMembersBindings.add(mPreferencesUtil);
    }

    @Override
    public CylaRenApplication get() {
        final CylaRenApplication object = new CylaRenApplication();
        injectMembers(object);
        return object;
    }

    @Override
    public void injectMembers(final CylaRenApplication object) {
        // attach must have run first, or mPreferencesUtil is still null here.
        object.mPreferencesUtil = mPreferencesUtil.get();
    }
}
