/*
 * Tells the Dagger object graph how to build a ConsentDialogHelper and fill its four injected
 * fields. The linker calls attach first to look up a binding for each dependency by key.
 * getDependencies then reports those bindings so the graph can link them. get creates a helper
 * with the no-argument constructor and hands it to injectMembers, which copies each binding's
 * current instance into the matching field. attach must run before get or injectMembers, because
 * the binding fields stay null until then.
 */
package com.cylaren.android.util.titan;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.util.MemberSettingsHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.UserMetaDataHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is a dependency injector adapter for {@see com.cylaren.android.util.titan.ConsentDialogHelper}.
 */
public final class ConsentDialogHelper$$InjectAdapter extends Binding<ConsentDialogHelper> implements MembersInjector<ConsentDialogHelper>, Provider<ConsentDialogHelper>
{
    private Binding<PreferencesUtil> mPreferencesUtil;
    private Binding<MemberSettingsHelper> mMemberSettingsHelper;
    private Binding<UserMetaDataHelper> mUserMetaDataHelper;
    private Binding<AnalyticsUtil> mAnalyticsUtil;

    public ConsentDialogHelper$$InjectAdapter()
    {
        // The first key is the provide key and the second the members-injection key. The false
        // marks the binding as not singleton, so each get call builds a new helper.
        super("com.cylaren.android.util.titan.ConsentDialogHelper", "members/com.cylaren.android.util.titan.ConsentDialogHelper", false, com.cylaren.android.util.titan.ConsentDialogHelper.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Keys are fully qualified class names. The helper class is passed as the type requiring
        // each dependency, and this adapter's class loader is used to resolve it.
        mPreferencesUtil = (Binding<PreferencesUtil>) linker.requestBinding("com.cylaren.android.util.PreferencesUtil", ConsentDialogHelper.class, getClass().getClassLoader());
        mMemberSettingsHelper = (Binding<MemberSettingsHelper>) linker.requestBinding("com.cylaren.android.util.MemberSettingsHelper", ConsentDialogHelper.class, getClass().getClassLoader());
        mUserMetaDataHelper = (Binding<UserMetaDataHelper>) linker.requestBinding("com.cylaren.android.util.UserMetaDataHelper", ConsentDialogHelper.class, getClass().getClassLoader());
        mAnalyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", ConsentDialogHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Only the members set is filled, since the constructor takes no arguments and needs no
        // bindings of its own.
        injectMembersBindings.add(mPreferencesUtil);
        injectMembersBindings.add(mMemberSettingsHelper);
        injectMembersBindings.add(mUserMetaDataHelper);
        injectMembersBindings.add(mAnalyticsUtil);
    }

    @Override
    public com.cylaren.android.util.titan.ConsentDialogHelper get()
    {
        ConsentDialogHelper consentDialogHelper = new ConsentDialogHelper();
        injectMembers(consentDialogHelper);
        return consentDialogHelper;
    }

    @Override
    public void injectMembers(com.cylaren.android.util.titan.ConsentDialogHelper consentDialogHelper)
    {
        // Each value comes from the dependency's own binding, so that binding's scope decides
        // whether a shared or a fresh instance is injected.
        consentDialogHelper.mPreferencesUtil = mPreferencesUtil.get();
        consentDialogHelper.mMemberSettingsHelper = mMemberSettingsHelper.get();
        consentDialogHelper.mUserMetaDataHelper = mUserMetaDataHelper.get();
        consentDialogHelper.mAnalyticsUtil = mAnalyticsUtil.get();
    }
}
