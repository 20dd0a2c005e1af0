/*
 * Supplies SurveyStsLandingFragment instances to Dagger and fills their injected fields. attach()
 * resolves one binding for the NetworkUtil field and one members-only binding for the
 * BaseBackPressFragment supertype, and getDependencies() reports both to the graph. get() builds a
 * new fragment and passes it to injectMembers(), which sets the fragment's own field and then lets
 * the supertype binding fill the inherited ones. attach() has to run before get() or
 * injectMembers(), because both read bindings that are still null until then.
 */
package com.cylaren.android.ui.survey.landing;

import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.sdk.util.NetworkUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies.
 */
public final class SurveyStsLandingFragment$$InjectAdapter extends Binding<SurveyStsLandingFragment>
        implements
        MembersInjector<SurveyStsLandingFragment>,
        Provider<SurveyStsLandingFragment> {

    /**
     * Resolved in attach(); each injectMembers() call asks it for the value it stores in the
     * fragment's mNetworkUtil.
     */
    private Binding<NetworkUtil> mNetworkUtil;
    /**
     * Members-only binding that fills the fields declared on BaseBackPressFragment and its own
     * ancestors.
     */
    private Binding<BaseBackPressFragment> supertype;

    public SurveyStsLandingFragment$$InjectAdapter() {
        // First key is the provide key, second the members key; false marks the binding as not a
        // singleton, so each get() builds a new fragment.
        super("com.cylaren.android.ui.survey.landing.SurveyStsLandingFragment",
              "members/com.cylaren.android.ui.survey.landing.SurveyStsLandingFragment", false,
              SurveyStsLandingFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(
            Linker linker) {
        // Field bindings.
        mNetworkUtil = (Binding<NetworkUtil>) linker.requestBinding("com.cylaren.sdk.util.NetworkUtil",
                                             SurveyStsLandingFragment.class,
                                             getClass().getClassLoader());

        // The "members/" key together with the trailing false, true arguments asks for a binding
        // that only injects fields, does not need injections of its own, and counts as a library
        // binding.
        supertype = (Binding<BaseBackPressFragment>) linker.requestBinding("members/com.cylaren.android.ui.base"
                + ".BaseBackPressFragment",
                                          SurveyStsLandingFragment.class,
                                          getClass().getClassLoader(),
                                          false,
                                          true);
    }

    @Override
    public void getDependencies(
            Set<Binding<?>>   getBindings  ,
            Set<Binding<?>>   injectMembersBindings  ) {
        // Field bindings.
        injectMembersBindings.add(mNetworkUtil);
        // getBindings stays empty because the fragment is built with its no-argument constructor,
        // so only field-injection dependencies are reported.
        injectMembersBindings.add(supertype);
    }

    @Override
    public SurveyStsLandingFragment get() {
        SurveyStsLandingFragment             result  =  new SurveyStsLandingFragment();
        // The object is fully injected before it is returned, so callers never see a null
        // mNetworkUtil.
        injectMembers(result);
        return result;
    }

    /**
     * The subclass field is set first and the inherited fields after it; both bindings must
     * already be attached.
     */
    @Override
    public void injectMembers(SurveyStsLandingFragment object) {
        // Field injection.
        object.mNetworkUtil = mNetworkUtil.get();

        // Supertype injection.
        supertype.injectMembers(object);
    }

}
