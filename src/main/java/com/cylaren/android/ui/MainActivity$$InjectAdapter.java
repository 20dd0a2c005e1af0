package com.cylaren.android.ui;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.ui.base.BaseActivity;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.UserMetaDataHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MainActivity>} implementation which injects dependencies
 * into {@code @Inject}-annotated fields and the no-arguments constructor.
 * 
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements MembersInjector<MainActivity>, Provider<MainActivity> {
    private Binding<PreferencesUtil> mPreferencesUtil;

    private Binding<UserMetaDataHelper> mUserMetaDataHelper;

    private Binding<AnalyticsUtil> mAnalyticsUtil;

    /**
     * Members binding for BaseActivity, so its own injected fields are filled as well.
     */
    private Binding<BaseActivity> supertype;

    /**
     * Creates a new binding to {@code MainActivity} members.
     */
    public MainActivity$$InjectAdapter() {
        // The provide key is the class name, and the members key carries the "members/" prefix.
        super("com.cylaren.android.ui.MainActivity", "members/com.cylaren.android.ui.MainActivity", false, MainActivity.class);
    }

    /**
     * Links the dependencies of this binding to their implementations.
     *
     * @param linker linker to save the linked binding.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {

        // Saving the required binding implementations
        mPreferencesUtil = (Binding<PreferencesUtil>)linker.requestBinding("com.cylaren.android.util.PreferencesUtil", MainActivity.class, getClass()
                .getClassLoader());
        mUserMetaDataHelper = (Binding<UserMetaDataHelper>)linker.requestBinding("com.cylaren.android.util.UserMetaDataHelper", MainActivity.class,
                getClass().getClassLoader());
        mAnalyticsUtil = (Binding<AnalyticsUtil>)linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", MainActivity.class, getClass()
                .getClassLoader());
        supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.cylaren.android.ui.base.BaseActivity", MainActivity.class, getClass()
                .getClassLoader(), false, true);
    }

    /**
     * List dependencies with a {@linkplain dagger.internal.Binding linked
     * binding} which needs its {@code injectMembers} method to be called.
     *
     * @param getBindings Ignored
     * @param injectMembersBindings Set of dependencies used to satisfy method
     * {@code injectMembers}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are needed only for injectMembers. getBindings is left empty because
        // construction takes no arguments.
        injectMembersBindings.add(mPreferencesUtil);
        injectMembersBindings.add(mUserMetaDataHelper);
        injectMembersBindings.add(mAnalyticsUtil);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new {@code MainActivity} instance and injects its {@code @Inject}-annotated 
     * fields and its no-arguments constructor.
     */
    @Override
    public MainActivity get() {
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members of the supplied {@code MainActivity}.
     */
    @Override
    public void injectMembers(MainActivity object) {
        // The three fields of this class are set first, then BaseActivity's fields through the
        // supertype binding.
        object.mPreferencesUtil = mPreferencesUtil.get();
        object.mUserMetaDataHelper = mUserMetaDataHelper.get();
        object.mAnalyticsUtil = mAnalyticsUtil.get();
        supertype.injectMembers(object);
    }

}
