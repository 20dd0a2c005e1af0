/*
 * Dagger binding for DeviceSettingsHelper that both constructs the object and injects its
 * mPreferencesUtil field. attach must run first, because it resolves the PreferencesUtil binding
 * through the Linker. get and injectMembers then read that binding, and getDependencies reports it
 * as a members-injection dependency.
 */
package com.cylaren.android.util;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.MembersInjector} for {@link DeviceSettingsHelper}
 */
public final class DeviceSettingsHelper$$InjectAdapter extends Binding<DeviceSettingsHelper>
    implements MembersInjector<DeviceSettingsHelper>, Provider<DeviceSettingsHelper> {
    private Binding<PreferencesUtil> mPreferencesUtil;

    public DeviceSettingsHelper$$InjectAdapter() {
        // Keys for providing the class and for injecting its members. false marks the binding as
        // not singleton, so each get builds a new instance.
        super("com.cylaren.android.util.DeviceSettingsHelper", "members/com.cylaren.android.util.DeviceSettingsHelper", false,
            DeviceSettingsHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil",
            DeviceSettingsHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPreferencesUtil);
    }

    @Override
    public DeviceSettingsHelper get() {
        DeviceSettingsHelper result = new DeviceSettingsHelper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeviceSettingsHelper object) {
        // The field is package-visible, so this adapter writes it directly and must stay in the
        // same package as DeviceSettingsHelper.
        object.mPreferencesUtil = mPreferencesUtil.get();
    }

}
