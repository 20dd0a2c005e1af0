/*
 * Supplies TermsAndConditionsFragment instances to Dagger and fills their injected fields.
 * attach() resolves bindings for the CurrencyFormatHelper and AssetHelper fields plus a
 * members-only binding for the BaseWebViewFragment supertype, and getDependencies() reports all
 * three to the graph. get() builds a new fragment and runs injectMembers(), which sets the two own
 * fields and then lets the supertype binding fill the inherited ones. attach() has to run first,
 * because the bindings stay null until it does.
 */
package com.cylaren.android.ui.termsandconditions;

import com.cylaren.android.ui.base.BaseWebViewFragment;
import com.cylaren.android.util.AssetHelper;
import com.cylaren.android.util.CurrencyFormatHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies.
 */
public final class TermsAndConditionsFragment$$InjectAdapter extends Binding<TermsAndConditionsFragment>
        implements
        MembersInjector<TermsAndConditionsFragment>,
        Provider<TermsAndConditionsFragment> {

    /**
     * Read in injectMembers() to fill the field the fragment uses to get the currency code, and
     * from it the country.
     */
    private Binding<CurrencyFormatHelper> mCurrencyFormatHelper;
    /**
     * Read in injectMembers() to fill the field the fragment uses to find the location of the
     * legal HTML files.
     */
    private Binding<AssetHelper> mAssetHelper;
    /**
     * Members-only binding for the fields declared on BaseWebViewFragment and its ancestors.
     */
    private Binding<BaseWebViewFragment> supertype;

    public TermsAndConditionsFragment$$InjectAdapter() {
        // Provide key, members key, and false to say each get() returns a new, non-singleton
        // fragment.
        super("com.cylaren.android.ui.termsandconditions.TermsAndConditionsFragment",
              "members/com.cylaren.android.ui.termsandconditions.TermsAndConditionsFragment",
              false,
              TermsAndConditionsFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(
            Linker linker) {
        // Field bindings.
        mCurrencyFormatHelper = (Binding<CurrencyFormatHelper>) linker
                .requestBinding("com.cylaren.android.util.CurrencyFormatHelper",
                                TermsAndConditionsFragment.class,
                                getClass().getClassLoader());
        // Resolved against the same requiring class and class loader as the field above.
        mAssetHelper = (Binding<AssetHelper>) linker.requestBinding("com.cylaren.android.util.AssetHelper",
                                             TermsAndConditionsFragment.class,
                                             getClass().getClassLoader());

        // The trailing false, true make this a library binding that injects only fields and is not
        // required to have injections of its own.
        supertype = (Binding<BaseWebViewFragment>) linker.requestBinding("members/com.cylaren.android.ui.base"
                + ".BaseWebViewFragment",
                                          TermsAndConditionsFragment.class,
                                          getClass().getClassLoader(),
                                          false,
                                          true);
    }

    /**
     * getBindings is left empty because construction takes no arguments.
     */
    @Override
    public void getDependencies(
            Set<Binding<?>>   getBindings  ,
            Set<Binding<?>>   injectMembersBindings  ) {
        // Field bindings.
        injectMembersBindings.add(mCurrencyFormatHelper);
        injectMembersBindings.add(mAssetHelper);
        // The supertype binding is reported too, so the graph links the base class dependencies
        // before this binding is used.
        injectMembersBindings.add(supertype);
    }

    @Override
    public TermsAndConditionsFragment get() {
        // Built with the no-argument constructor and injected before it is returned.
        TermsAndConditionsFragment             result  =  new TermsAndConditionsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Own fields are set before the inherited ones; nothing here depends on that order beyond both
     * bindings being attached.
     */
    @Override
    public void injectMembers(TermsAndConditionsFragment object) {
        // Field injection.
        object.mCurrencyFormatHelper = mCurrencyFormatHelper.get();
        // Both helpers must be set before onViewCreated(), which reads them straight away.
        object.mAssetHelper = mAssetHelper.get();

        // Supertype injection.
        supertype.injectMembers(object);
    }

}
