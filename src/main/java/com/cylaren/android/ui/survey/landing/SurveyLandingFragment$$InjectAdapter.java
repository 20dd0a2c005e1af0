/*
 * Dagger members-injection and provider binding for SurveyLandingFragment. The linker first calls
 * attach to resolve bindings for the three injected service types and for the
 * BaseBackPressFragment members binding. getDependencies then reports all four as
 * members-injection dependencies. get builds a fragment with its no-argument constructor and
 * injects it, while injectMembers fills an existing instance, so attach must run before either.
 */
package com.cylaren.android.ui.survey.landing;

import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.util.CurrencyFormatHelper;
import com.cylaren.sdk.util.NetworkUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SurveyLandingFragment$$InjectAdapter extends Binding<SurveyLandingFragment>
        implements MembersInjector<SurveyLandingFragment>, Provider<SurveyLandingFragment> {
    private Binding<NetworkUtil> mNetworkUtil;
    private Binding<CurrencyFormatHelper> mCurrencyFormatHelper;
    private Binding<AnalyticsUtil> mAnalyticsUtil;
    private Binding<BaseBackPressFragment> supertype;

    /**
     * Registers the provider key (the plain class name) and the members key (prefixed with
     * members/). The false flag marks the binding as not a singleton, so each call to get returns
     * a new fragment.
     */
    public SurveyLandingFragment$$InjectAdapter() {
        super("com.cylaren.android.ui.survey.landing.SurveyLandingFragment", "members/com.cylaren.android.ui.survey.landing.SurveyLandingFragment", false, com.cylaren.android.ui.survey.landing.SurveyLandingFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mNetworkUtil = (Binding<NetworkUtil>) linker.requestBinding("com.cylaren.sdk.util.NetworkUtil", SurveyLandingFragment.class, getClass().getClassLoader());
        mCurrencyFormatHelper = (Binding<CurrencyFormatHelper>) linker.requestBinding("com.cylaren.android.util.CurrencyFormatHelper", SurveyLandingFragment.class, getClass().getClassLoader());
        mAnalyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.cylaren.android.analytics.AnalyticsUtil", SurveyLandingFragment.class, getClass().getClassLoader());
        // The members/ key asks for the superclass's field injector rather than a provider, so
        // fields declared in BaseBackPressFragment are filled as well.
        supertype = (Binding<BaseBackPressFragment>) linker.requestBinding("members/com.cylaren.android.ui.base.BaseBackPressFragment", SurveyLandingFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mNetworkUtil);
        injectMembersBindings.add(mCurrencyFormatHelper);
        injectMembersBindings.add(mAnalyticsUtil);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SurveyLandingFragment get() {
        SurveyLandingFragment result = new SurveyLandingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SurveyLandingFragment object) {
        object.mNetworkUtil = mNetworkUtil.get();
        object.mCurrencyFormatHelper = mCurrencyFormatHelper.get();
        object.mAnalyticsUtil = mAnalyticsUtil.get();
        // Superclass fields are filled after this class's three fields.
        supertype.injectMembers(object);
    }

}
