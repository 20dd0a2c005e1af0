/*
 * Shows the legal introduction page in a web view, picked by the country of the current currency
 * code, with next and cancel buttons that forward to the host's EulaCallback. Links in the page go
 * through a LegalWebViewClient given the same callback. Action bar setup registers the fragment
 * for back presses and hides the home button.
 */
package com.cylaren.android.ui.eula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.model.CurrencyCode;
import com.cylaren.android.ui.ActionBarAccessor;
import com.cylaren.android.ui.base.BaseWebViewFragment;
import com.cylaren.android.ui.webview.LegalWebViewClient;
import com.cylaren.android.util.AssetHelper;
import com.cylaren.android.util.CurrencyFormatHelper;

import javax.inject.Inject;

public class EulaFragment extends BaseWebViewFragment {

    public static final String TAG = EulaFragment.class.getSimpleName();

    // Callback
    public interface EulaCallback extends ActionBarAccessor, LegalWebViewClient.UrlHandler {
        void eulaAccepted();
        void eulaRejected();
    }

    // Injections
    @Inject protected CurrencyFormatHelper mCurrencyFormatHelper;
    @Inject protected AssetHelper mAssetHelper;

    // Layout
    @InjectView(R.id.eula_next_button) protected Button mNextButton;
    @InjectView(R.id.eula_cancel_button) protected Button mCancelButton;

    // Members
    @Callback private EulaCallback mCallback;


    /* Fragment Lifecycle */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eula, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CurrencyCode currencyCode = mCurrencyFormatHelper.getCurrencyCode();
        // mCallback also serves as the URL handler, so links tapped in the legal page are passed
        // back to the host.
        mWebView.setWebViewClient(new LegalWebViewClient(mCallback));
        // The page location comes from the currency code's country together with legal_intro.html,
        // so a different country yields a different legal page.
        mWebView.loadUrl(mAssetHelper.legalFileLocation(currencyCode.getCountry(), "legal_intro.html"));

        // Next
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.eulaAccepted();
            }
        });

        // Cancel
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.eulaRejected();
            }
        });
    }


    @Override
    protected void configureActionBar() {
        super.configureActionBar();

        // In a host such as EulaActivity, this sends back presses to the fragment instead of the
        // default handling.
        mOnBackPressedRegistrar.registerOnBackPressedListener(this);
        // INVISIBLE rather than GONE hides the button but keeps its space in the action bar
        // layout.
        mCallback.getActionBarHomeButton().setVisibility(View.INVISIBLE);
    }

}
