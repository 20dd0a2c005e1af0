/*
 * Shows the settings screen, which has three collapsible sections (account settings, account
 * details and help) and rows that forward a tap to SettingsCallback. onViewCreated logs the page
 * visit and wires the listeners. It then collapses the sections and applies brand rules in
 * applyBranding, and finally fills in the stored user email. Header taps toggle their section
 * through TogglableViewClickListener, and configureActionBar makes the action-bar home button go
 * to the home screen. The navigation methods other than logout come from MainActivityCallback,
 * which SettingsCallback extends.
 */
package com.cylaren.android.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.Constants;
import com.cylaren.android.R;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;

/**
 * Fragment which houses the Settings view.
 */
public class SettingsFragment extends BaseBackPressFragment {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * This field is never assigned in this class. Every listener and configureActionBar call it
     * without a null check, so it must be non-null before any tap or action-bar setup.
     */
    @Callback
    private SettingsCallback mCallback;

    /**
     * In onViewCreated, each header TextView below is paired with the expandable View declared
     * after it. The other Views are rows that navigate.
     */
    @InjectView(R.id.settings_accountSettings_textView)
    TextView mAccountSettingsTextView;
    @InjectView(R.id.settings_accountSettings_expandable)
    View mAccountSettingsExpandableView;
    @InjectView(R.id.settings_settings_logout)
    View mLogoutItemView;
    @InjectView(R.id.settings_settings_emailAddress)
    TextView mEmailAddressTextView;
    @InjectView(R.id.settings_settings_appPreferences)
    View mAppPreferencesItemView;
    @InjectView(R.id.settings_accountDetails_textView)
    TextView mAccountDetailsTextView;
    @InjectView(R.id.settings_accountDetails_expandable)
    View mAccountDetailsExpandableView;
    @InjectView(R.id.settings_accountDetails_accountHistory)
    View mAccountHistoryItemView;
    @InjectView(R.id.settings_accountDetails_accountInformation)
    View mAccountInfoItemView;
    @InjectView(R.id.settings_upgrade_textView)
    TextView mUpgradeTextView;
    @InjectView(R.id.settings_help_textView)
    TextView mHelpTextView;
    @InjectView(R.id.settings_help_expandable)
    View mHelpExpandableView;
    @InjectView(R.id.settings_help_faq)
    View mFaqItemView;
    @InjectView(R.id.settings_help_tos)
    View mTermsOfServiceItemView;
    @InjectView(R.id.settings_contactUs_textView)
    TextView mContactUsTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mAnalyticsUtil and mPreferencesUtil are not declared here and come from the superclass.
        // The visit is logged each time the view is created, so returning to settings logs it
        // again.
        mAnalyticsUtil.logMenuPageVisit();
        super.onViewCreated(view, savedInstanceState);

        // A header tap flips the header's selected state and shows or hides its section.
        mAccountSettingsTextView.setOnClickListener(new TogglableViewClickListener(mAccountSettingsExpandableView));

        mLogoutItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.logout();
            }
        });

        mAppPreferencesItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showAppPreferencesFragment();
            }
        });

        mAccountDetailsTextView.setOnClickListener(new TogglableViewClickListener(mAccountDetailsExpandableView));

        mAccountHistoryItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showAccountHistoryFragment();
            }
        });

        mAccountInfoItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showAccountInfoFragment();
            }
        });

        mUpgradeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This argument and the arguments in the FAQ, terms and contact-us listeners below
                // are passed to the callback unchanged.
                mCallback.showUpgradeToPlusFragment(true);
            }
        });

        mHelpTextView.setOnClickListener(new TogglableViewClickListener(mHelpExpandableView));

        mFaqItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showFaqFragment();
            }
        });

        mTermsOfServiceItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showTermsAndConditionsFragment(true, false);
            }
        });

        mContactUsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showContactUsFragment(null, false);
            }
        });

        // This runs after the wiring, so the screen always opens with every section closed,
        // whatever visibility the layout sets at first.
        applyBranding();

        // The stored email is shown once per view creation, and nothing here refreshes it later.
        mEmailAddressTextView.setText(mPreferencesUtil.getUserEmail());
    }

    private void applyBranding() {
        mAccountSettingsExpandableView.setVisibility(View.GONE);
        mAccountDetailsExpandableView.setVisibility(View.GONE);
        mHelpExpandableView.setVisibility(View.GONE);

        // The Account Info row is only shown for the IPINION brand
        mAccountInfoItemView.setVisibility(View.GONE);
        // Any value other than the three listed stops view setup with IllegalStateException.
        // EREWARDS and VOP keep the row hidden.
        switch (Constants.BRAND) {
            case EREWARDS:
                break;
            case IPINION:
                mAccountInfoItemView.setVisibility(View.VISIBLE);
                break;
            case VOP:
                break;
            default:
                throw new IllegalStateException("Constants.BRAND has an unexpected value");
        }
    }

    @Override
    public void configureActionBar() {
        super.configureActionBar();
        // setOnClickListener replaces any earlier listener on the home button, so from settings a
        // tap on it always calls showHomeFragment.
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showHomeFragment();
            }
        });
    }

    /**
     * Used by all three section headers. The open or closed state lives in the views themselves,
     * so each header has its own instance and no state survives a recreated view.
     */
    private class TogglableViewClickListener implements View.OnClickListener {

        private View mToggleView;

        public TogglableViewClickListener(View toggleView) {
            mToggleView = toggleView;
        }

        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            // Only VISIBLE counts as open. GONE or INVISIBLE both become VISIBLE, and VISIBLE
            // becomes GONE, so a closed section takes no space.
            mToggleView.setVisibility(mToggleView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Adds logout to the navigation methods inherited from MainActivityCallback.
     */
    public interface SettingsCallback extends MainActivityCallback {

        void logout();
    }
}
