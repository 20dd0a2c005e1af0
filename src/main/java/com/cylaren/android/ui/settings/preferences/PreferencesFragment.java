/*
 * Shows switches for location and push notification opt-in, plus an SMS opt-in for one brand only.
 * onViewCreated logs a visit and loads each switch's state from mPreferencesUtil. It then attaches
 * listeners that write each change straight back; location and push changes also record consent
 * and log analytics. When the action bar home button leaves the screen, the stored member settings
 * are handed to UpdateMemberSettingsAsync.
 */
package com.cylaren.android.ui.settings.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.InjectView;

import com.cylaren.android.Brand;
import com.cylaren.android.Constants;
import com.cylaren.android.R;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.async.UpdateMemberSettingsAsync;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.ui.base.BaseBackPressFragment;

import javax.inject.Inject;

public class PreferencesFragment extends BaseBackPressFragment
{
    public static final String TAG = PreferencesFragment.class.getSimpleName();

    @InjectView(R.id.preferences_geoLocation_switch)Switch mGeoLocationSwitch;
    @InjectView(R.id.preferences_pushNotification_switch)Switch mPushNotificationSwitch;
    @InjectView(R.id.preferences_sms_switch)Switch mSmsSwitch;
    @InjectView(R.id.preferences_sms_container)LinearLayout mSmsContainerLinearLayout;

    /**
     * Dagger member injection fills this field. onViewCreated reads it to log the page visit, so
     * injection must happen before the view is created.
     */
    @Inject AnalyticsUtil mAnalyticsUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_preferences, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Analytics
        mAnalyticsUtil.logMenuAppPreferencesPageVisit();

        // Set the switches based on the stored preferences
        mGeoLocationSwitch.setChecked(mPreferencesUtil.getOptInGeoLocation());
        // The initial states are set before any listener is attached. Loading the stored values
        // therefore does not write them back, record consent or log a toggle event.
        mPushNotificationSwitch.setChecked(mPreferencesUtil.getOptInPushNotifications());

        //Sms flag only useful in ipinion
        if (Constants.BRAND == Brand.IPINION)
        {
            // The SMS row is shown only for this brand. For any other brand it keeps the
            // visibility set in the layout, and the SMS switch gets no listener.
            mSmsContainerLinearLayout.setVisibility(View.VISIBLE);
            mSmsSwitch.setChecked(mPreferencesUtil.getOptInSms());
            mSmsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    mPreferencesUtil.setOptInSms(isChecked);
                }
            });
        }

        // Setup the checked change listeners for each switch
        mGeoLocationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mPreferencesUtil.setOptInGeoLocation(isChecked);
                // Consent is recorded on every change, whether the switch goes on or off.
                mPreferencesUtil.setGeoConsentGiven();

                // log analytics but only if geo toggle changes
                mAnalyticsUtil.logMenuAppPreferencesGeoToggle(isChecked);

                // log analytics count for location services disabled
                if (!isChecked)
                {
                    // Only turning location off adds this extra event; turning it on logs just the
                    // toggle above.
                    mAnalyticsUtil.logLocationServicesDisabled();
                }
            }
        });

        mPushNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mPreferencesUtil.setOptInPushNotifications(isChecked);
                // As with location, consent is marked on every change, whichever way the switch
                // goes.
                mPreferencesUtil.setPushConsentGiven();

                // log analytics
                mAnalyticsUtil.logMenuAppPreferencesPushToggle(isChecked);
            }
        });
    }

    @Override
    protected void configureActionBar()
    {
        super.configureActionBar();
        mActionBarAccessor.getActionBarHomeButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
                // The settings are read after onBackPressed and passed as the only element of the
                // task's argument array. Changes made with this screen's switches are sent
                // together in one execution.
                new UpdateMemberSettingsAsync().executeInParallel(new RNMemberSettings[]{mPreferencesUtil.getMemberSettings()});
            }
        });
    }
}
