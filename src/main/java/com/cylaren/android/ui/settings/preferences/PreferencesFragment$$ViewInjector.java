/*
 * Binds the four preference controls of PreferencesFragment by id with Butter Knife: inject finds
 * each required view in the source and casts it to Switch or LinearLayout, and reset clears the
 * same four fields.
 */
package com.cylaren.android.ui.settings.preferences;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class PreferencesFragment$$ViewInjector<T extends com.cylaren.android.ui.settings.preferences.PreferencesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its id is missing. The lookups do not depend
    // on brand, so all four ids must exist in the layout, including the SMS ones when that row
    // stays hidden.
    view = finder.findRequiredView(source, R.id.preferences_geoLocation_switch, "field 'mGeoLocationSwitch'");
    target.mGeoLocationSwitch = (Switch) finder.castView(view, R.id.preferences_geoLocation_switch, "field 'mGeoLocationSwitch'");
    view = finder.findRequiredView(source, R.id.preferences_pushNotification_switch, "field 'mPushNotificationSwitch'");
    target.mPushNotificationSwitch = (Switch) finder.castView(view, R.id.preferences_pushNotification_switch, "field 'mPushNotificationSwitch'");
    view = finder.findRequiredView(source, R.id.preferences_sms_switch, "field 'mSmsSwitch'");
    target.mSmsSwitch = (Switch) finder.castView(view, R.id.preferences_sms_switch, "field 'mSmsSwitch'");
    view = finder.findRequiredView(source, R.id.preferences_sms_container, "field 'mSmsContainerLinearLayout'");
    target.mSmsContainerLinearLayout = (LinearLayout) finder.castView(view, R.id.preferences_sms_container, "field 'mSmsContainerLinearLayout'");
  }

  @Override public void reset(T target) {
    // Clearing each field once the views are gone keeps the fragment from holding the old views.
    target.mGeoLocationSwitch = null;
    target.mPushNotificationSwitch = null;
    target.mSmsSwitch = null;
    target.mSmsContainerLinearLayout = null;
  }
}
