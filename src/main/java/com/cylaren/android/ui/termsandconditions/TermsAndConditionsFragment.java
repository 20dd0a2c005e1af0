/*
 * Shows the legal text for the user's country in the base class's web view and works in one of two
 * modes chosen by mIsPlusOptIn. In help mode it logs a page visit, loads the help page and hides
 * the OK button. In opt-in mode it loads the upgrade page, and tapping OK logs the acceptance,
 * records the opt-in in preferences, shows a confirmation dialog that returns home on close, and
 * pushes the updated member settings in the background. setIsPlusOptIn() must be called before the
 * view is created, because onCreateView() and onViewCreated() read the flag only once. The host
 * activity must implement TermsAndConditionsCallback, and links clicked in the page go to it
 * through LegalWebViewClient.
 */
package com.cylaren.android.ui.termsandconditions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.async.UpdateMemberSettingsAsync;
import com.cylaren.android.model.CurrencyCode;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseWebViewFragment;
import com.cylaren.android.ui.dialog.BlurDialog;
import com.cylaren.android.ui.webview.LegalWebViewClient;
import com.cylaren.android.util.AssetHelper;
import com.cylaren.android.util.CurrencyFormatHelper;

import javax.inject.Inject;

/**
 * Terms and Conditions and opt-in fragment.
 *
 */
public class TermsAndConditionsFragment extends BaseWebViewFragment {

    /*Variables*/

    // Logger tag.
    public static final String TAG = TermsAndConditionsFragment.class.getSimpleName();

    /*Injected*/

    // Helper for opening assets
    @Inject
    protected AssetHelper mAssetHelper;

    // Helper for language and country
    @Inject
    protected CurrencyFormatHelper mCurrencyFormatHelper;

    /**
     * Shown and given a listener only in opt-in mode; in help mode it is hidden.
     */
    @InjectView(R.id.termsAndConditions_ok_button)
    protected Button okButton;

    /**
     * The host activity, which provides both the navigation methods and the URL handler for links
     * in the page.
     */
    @Callback
    private TermsAndConditionsCallback mCallback;

    /**
     * False means help mode, so a fragment that never gets setIsPlusOptIn(true) shows the help
     * page.
     */
    private boolean mIsPlusOptIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // only log menu help terms page visit if not opt in
        if (!mIsPlusOptIn) {
            // Logged once each time the view is created in help mode; opt-in mode logs nothing
            // here.
            mAnalyticsUtil.logMenuHelpTermsPageVisit();
        }

        // false leaves it to the container to attach the view.
        return inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the country from this code is used; it picks which country's legal file the web
        // view loads.
        CurrencyCode currencyCode = mCurrencyFormatHelper.getCurrencyCode();

        // Read at view creation, so changing the flag later does not switch the page or the button
        // until the view is created again.
        if (mIsPlusOptIn) {
            // load upgrade
            mWebView.loadUrl(mAssetHelper.legalFileLocation(currencyCode.getCountry(),
                    "legal_upgrade.html"));

            // The listener checks the flag again on click, so setting it to false after the view
            // exists makes taps do nothing.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If this is an opt-in dialog, update shared preferences to indicate that
                    // the user has opted-in.
                    if (mIsPlusOptIn) {

                        // log event that the user has accepted the terms
                        mAnalyticsUtil.logMenuUpgradeTermsAccept();

                        // Update preferences
                        mPreferencesUtil.setOptInPlus(true);

                        // Prepare to show pop up
                        Runnable actionOnClose = new Runnable() {
                            @Override
                            public void run() {
                                // Runs when the dialog is closed, so the user stays on the terms
                                // page until they dismiss the confirmation.
                                mCallback.showHomeFragment();
                            }
                        };

                        // show pop up
                        BlurDialog blurDialog =
                                new BlurDialog(new BlurDialog.FlurryLogger()
                                                        {
                                    @Override
                                    public void logEvents(BlurDialog.FlurryAction flurryAction) {
                                        // The action passed in is ignored; every call logs the
                                        // same opt-in event.
                                        mAnalyticsUtil.logMenuUpgradeOptIn();
                                    }
                                },
                                               getActivity(),
                                               R.string.opt_in_complete,
                                               R.string.opt_in_complete_message,
                                               R.string.general_ok,
                                               actionOnClose);

                        // The dialog opens before the settings are sent, and the send is not
                        // awaited, so the user sees success whether or not that update finishes.
                        blurDialog.show();


                        // Update in parallel to persist changes.
                        new UpdateMemberSettingsAsync().executeInParallel(
                                new RNMemberSettings[]{mPreferencesUtil.getMemberSettings()});

                    }

                }

            });

        } else {
            // don't show ok button for legal help
            mWebView.loadUrl(mAssetHelper.legalFileLocation(currencyCode.getCountry(),
                    "legal_help.html"));

            // Help mode never attaches a listener, so the hidden button has no click behaviour.
            okButton.setVisibility(View.GONE);

        }

        // Both modes install the same client, handing it the host callback so it can route link
        // URLs.
        mWebView.setWebViewClient(new LegalWebViewClient(mCallback));
    }


    /**
     * Must be called before the view is created for the mode to take effect.
     */
    public void setIsPlusOptIn(boolean isPlusOptIn) {
        mIsPlusOptIn = isPlusOptIn;
    }



    /**
     * Combines the activity navigation callback with the URL handler that LegalWebViewClient
     * needs, so the host must implement both.
     */
    public interface TermsAndConditionsCallback
            extends MainActivityCallback, LegalWebViewClient.UrlHandler {}
}
