/*
 * Binds the fifteen settings views to SettingsFragment's package-visible fields from a source
 * view. Each id is looked up with findRequiredView, so a missing view stops binding with an error
 * that names the field. TextView fields pass through castView, while plain View fields take the
 * found view directly. reset nulls the same fifteen fields.
 */
package com.cylaren.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines finds one view and then stores it. The quoted string is used only in
     * failure messages, so it has to match the field it describes.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.settings_accountSettings_textView, "field 'mAccountSettingsTextView'");
        target.mAccountSettingsTextView = finder.castView(view, R.id.settings_accountSettings_textView, "field 'mAccountSettingsTextView'");
        view = finder.findRequiredView(source, R.id.settings_accountSettings_expandable, "field 'mAccountSettingsExpandableView'");
        // Expandable sections and item rows are declared as plain View, so the found view is
        // assigned without a cast.
        target.mAccountSettingsExpandableView = view;
        view = finder.findRequiredView(source, R.id.settings_settings_logout, "field 'mLogoutItemView'");
        target.mLogoutItemView = view;
        view = finder.findRequiredView(source, R.id.settings_settings_emailAddress, "field 'mEmailAddressTextView'");
        // The email address field is a TextView because the fragment writes the stored user email
        // into it.
        target.mEmailAddressTextView = finder.castView(view, R.id.settings_settings_emailAddress, "field 'mEmailAddressTextView'");
        view = finder.findRequiredView(source, R.id.settings_settings_appPreferences, "field 'mAppPreferencesItemView'");
        target.mAppPreferencesItemView = view;
        view = finder.findRequiredView(source, R.id.settings_accountDetails_textView, "field 'mAccountDetailsTextView'");
        target.mAccountDetailsTextView = finder.castView(view, R.id.settings_accountDetails_textView, "field 'mAccountDetailsTextView'");
        view = finder.findRequiredView(source, R.id.settings_accountDetails_expandable, "field 'mAccountDetailsExpandableView'");
        target.mAccountDetailsExpandableView = view;
        view = finder.findRequiredView(source, R.id.settings_accountDetails_accountHistory, "field 'mAccountHistoryItemView'");
        target.mAccountHistoryItemView = view;
        view = finder.findRequiredView(source, R.id.settings_accountDetails_accountInformation, "field 'mAccountInfoItemView'");
        target.mAccountInfoItemView = view;
        // Upgrade and contact-us are single text rows with no section of their own. The help
        // header binds next, followed by its section and the two rows inside it.
        view = finder.findRequiredView(source, R.id.settings_upgrade_textView, "field 'mUpgradeTextView'");
        target.mUpgradeTextView = finder.castView(view, R.id.settings_upgrade_textView, "field 'mUpgradeTextView'");
        view = finder.findRequiredView(source, R.id.settings_help_textView, "field 'mHelpTextView'");
        target.mHelpTextView = finder.castView(view, R.id.settings_help_textView, "field 'mHelpTextView'");
        view = finder.findRequiredView(source, R.id.settings_help_expandable, "field 'mHelpExpandableView'");
        target.mHelpExpandableView = view;
        view = finder.findRequiredView(source, R.id.settings_help_faq, "field 'mFaqItemView'");
        target.mFaqItemView = view;
        view = finder.findRequiredView(source, R.id.settings_help_tos, "field 'mTermsOfServiceItemView'");
        target.mTermsOfServiceItemView = view;
        view = finder.findRequiredView(source, R.id.settings_contactUs_textView, "field 'mContactUsTextView'");
        target.mContactUsTextView = finder.castView(view, R.id.settings_contactUs_textView, "field 'mContactUsTextView'");
    }

    /**
     * This must cover every field that inject sets. A field left out would keep pointing at a view
     * from an earlier layout.
     */
    @Override public void reset(T target) {
        target.mAccountSettingsTextView = null;
        target.mAccountSettingsExpandableView = null;
        target.mLogoutItemView = null;
        target.mEmailAddressTextView = null;
        target.mAppPreferencesItemView = null;
        target.mAccountDetailsTextView = null;
        target.mAccountDetailsExpandableView = null;
        target.mAccountHistoryItemView = null;
        target.mAccountInfoItemView = null;
        target.mUpgradeTextView = null;
        target.mHelpTextView = null;
        target.mHelpExpandableView = null;
        target.mFaqItemView = null;
        target.mTermsOfServiceItemView = null;
        target.mContactUsTextView = null;
    }
}
