/*
 * Walks the user through two consent prompts in a fixed order, location first and then push
 * notifications, skipping any prompt whose consent is already recorded in preferences. Either
 * button on a prompt records that consent was given, stores the yes or no opt-in, moves to the
 * next step and logs an analytics event. After the push step, handleChanges applies the updated
 * member settings and persists user metadata, but only when an auth token exists. The four
 * collaborators are injected fields, so the helper must be injected before use.
 */
package com.cylaren.android.util.titan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cylaren.android.R;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.util.MemberSettingsHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.UserMetaDataHelper;

import javax.inject.Inject;

public class ConsentDialogHelper
{
    @Inject protected PreferencesUtil mPreferencesUtil;
    @Inject protected MemberSettingsHelper mMemberSettingsHelper;
    @Inject protected UserMetaDataHelper mUserMetaDataHelper;
    @Inject protected AnalyticsUtil mAnalyticsUtil;

    public void showConsentDialogIfNeeded(Context context)
    {
        // showGeoConsent returns as soon as a dialog is shown, and the rest of the chain runs
        // later from button callbacks. So the first-login flag is cleared before the user has
        // answered.
        showGeoConsent(context);
        mUserMetaDataHelper.setIsFirstLogin(false);
    }

    private void showGeoConsent(Context context)
    {
        if (!mPreferencesUtil.getGeoConsentGiven()) {
            getGeoConsentDialog(context).show();
        }
        else {
            showPushConsent(context);
        }
    }

    private Dialog getGeoConsentDialog(final Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // setCancelable(false) below blocks back-press and outside-tap dismissal, so the chain can
        // only continue through one of the two buttons.
        builder.setTitle(R.string.consent_geo_title)
        .setMessage(R.string.consent_geo_message)
        .setPositiveButton(R.string.consent_geo_button_label_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Consent is marked given on both buttons, so this prompt will not appear again
                // whatever the answer; only the opt-in value differs.
                mPreferencesUtil.setGeoConsentGiven();
                mPreferencesUtil.setOptInGeoLocation(true);
                // The next step starts before the analytics event is logged, so the push dialog is
                // shown, or handleChanges runs, first.
                showPushConsent(context);
                mAnalyticsUtil.logLocationServicesPermissionAccepted();
            }
        })
        .setNegativeButton(R.string.consent_geo_button_label_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mPreferencesUtil.setGeoConsentGiven();
                mPreferencesUtil.setOptInGeoLocation(false);
                showPushConsent(context);
                mAnalyticsUtil.logLocationServicesPermissionDenied();
            }
        })
        .setCancelable(false);

        return builder.create();
    }

    private void showPushConsent(Context context)
    {
        if (!mPreferencesUtil.getPushConsentGiven()) {
            getPushConsentDialog(context).show();
        }
        else {
            // Reached directly when both consents were already recorded, so settings are
            // re-applied on every call even without a new answer.
            handleChanges();
        }
    }

    private Dialog getPushConsentDialog(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.consent_push_title)
        .setMessage(R.string.consent_push_message)
        .setPositiveButton(R.string.consent_push_button_label_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mPreferencesUtil.setPushConsentGiven();
                mPreferencesUtil.setOptInPushNotifications(true);
                handleChanges();
                mAnalyticsUtil.logNotificationPermissionAccepted();
            }
        })
        .setNegativeButton(R.string.consent_push_button_label_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mPreferencesUtil.setPushConsentGiven();
                mPreferencesUtil.setOptInPushNotifications(false);
                handleChanges();
                mAnalyticsUtil.logNotificationPermissionDenied();
            }
        })
        .setCancelable(false);

        return builder.create();
    }

    private void handleChanges()
    {
        // Without an auth token, the new opt-ins stay only in preferences, and both the settings
        // helper and metadata persistence are skipped.
        if (mPreferencesUtil.getAuthToken() != null) {
            RNMemberSettings memberSettings = mPreferencesUtil.getMemberSettings();
            mMemberSettingsHelper.onSettingsChange(memberSettings);
            mUserMetaDataHelper.persistUserMetaData();
        }
    }
}
