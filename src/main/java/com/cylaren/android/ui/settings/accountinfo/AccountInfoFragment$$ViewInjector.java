/*
 * Binds the account-info form's seven views into an AccountInfoFragment and later clears them.
 * inject looks up each view by its layout id in the given source, casts it to the field's widget
 * type and stores it on the target. reset nulls the same seven fields so the fragment no longer
 * holds the views.
 */
package com.cylaren.android.ui.settings.accountinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class AccountInfoFragment$$ViewInjector<T extends AccountInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent. A layout missing any of these ids therefore stops injection instead of
   * leaving a field null, and castView likewise reports a view of the wrong widget type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused as scratch for every lookup; only the cast result is kept on the target.
    view = finder.findRequiredView(source, R.id.accountInfo_save_button, "field 'mSaveButton'");
    target.mSaveButton = (Button) finder.castView(view, R.id.accountInfo_save_button, "field 'mSaveButton'");
    view = finder.findRequiredView(source, R.id.accountInfo_firstName_editText, "field 'mFirstNameEditText'");
    target.mFirstNameEditText = (EditText) finder.castView(view, R.id.accountInfo_firstName_editText, "field 'mFirstNameEditText'");
    view = finder.findRequiredView(source, R.id.accountInfo_lastName_editText, "field 'mLastNameEditText'");
    target.mLastNameEditText = (EditText) finder.castView(view, R.id.accountInfo_lastName_editText, "field 'mLastNameEditText'");
    view = finder.findRequiredView(source, R.id.accountInfo_country_spinner, "field 'mCountrySpinner'");
    target.mCountrySpinner = (Spinner) finder.castView(view, R.id.accountInfo_country_spinner, "field 'mCountrySpinner'");
    view = finder.findRequiredView(source, R.id.accountInfo_phoneNumber_editText, "field 'mPhoneNumberEditText'");
    target.mPhoneNumberEditText = (EditText) finder.castView(view, R.id.accountInfo_phoneNumber_editText, "field 'mPhoneNumberEditText'");
    view = finder.findRequiredView(source, R.id.accountInfo_emailAddress_editText, "field 'mEmailAddressEditText'");
    target.mEmailAddressEditText = (EditText) finder.castView(view, R.id.accountInfo_emailAddress_editText, "field 'mEmailAddressEditText'");
    view = finder.findRequiredView(source, R.id.accountInfo_password_editText, "field 'mPasswordEditText'");
    target.mPasswordEditText = (EditText) finder.castView(view, R.id.accountInfo_password_editText, "field 'mPasswordEditText'");
  }

  /**
   * Clears exactly the fields inject fills, so a field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mSaveButton = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mCountrySpinner = null;
    target.mPhoneNumberEditText = null;
    target.mEmailAddressEditText = null;
    target.mPasswordEditText = null;
  }
}
