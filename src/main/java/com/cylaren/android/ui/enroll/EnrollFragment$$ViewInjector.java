/*
 * Binds eight views of the enrollment form into EnrollFragment's fields. inject fetches each id
 * from the source with findRequiredView and casts it to the field's type, and reset sets every one
 * of those fields back to null.
 */
package com.cylaren.android.ui.enroll;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class EnrollFragment$$ViewInjector<T extends com.cylaren.android.ui.enroll.EnrollFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a view and then casts it. The quoted field text names the target in
    // ButterKnife's error when the view is absent or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.first_name_edittext, "field 'firstNameEdittext'");
    target.firstNameEdittext = (EditText) finder.castView(view, R.id.first_name_edittext, "field 'firstNameEdittext'");
    view = (View) finder.findRequiredView(source, R.id.last_name_edittext, "field 'lastNameEdittext'");
    target.lastNameEdittext = (EditText) finder.castView(view, R.id.last_name_edittext, "field 'lastNameEdittext'");
    view = (View) finder.findRequiredView(source, R.id.email_address_edittext, "field 'emailAddressEdittext'");
    target.emailAddressEdittext = (EditText) finder.castView(view, R.id.email_address_edittext, "field 'emailAddressEdittext'");
    // Ids and field names differ here: enroll_password_edittext fills passwordEdittext and
    // reenter_password_edittext fills passwordConfirmEdittext, the two values EnrollFragment
    // compares.
    view = (View) finder.findRequiredView(source, R.id.enroll_password_edittext, "field 'passwordEdittext'");
    target.passwordEdittext = (EditText) finder.castView(view, R.id.enroll_password_edittext, "field 'passwordEdittext'");
    view = (View) finder.findRequiredView(source, R.id.reenter_password_edittext, "field 'passwordConfirmEdittext'");
    target.passwordConfirmEdittext = (EditText) finder.castView(view, R.id.reenter_password_edittext, "field 'passwordConfirmEdittext'");
    view = (View) finder.findRequiredView(source, R.id.phone_number_edittext, "field 'phoneEditText'");
    target.phoneEditText = (EditText) finder.castView(view, R.id.phone_number_edittext, "field 'phoneEditText'");
    view = (View) finder.findRequiredView(source, R.id.next_button, "field 'nextButton'");
    target.nextButton = (Button) finder.castView(view, R.id.next_button, "field 'nextButton'");
    // country_textview is bound as a plain TextView rather than an EditText; the fragment fills it
    // from a picker dialog instead of typing.
    view = (View) finder.findRequiredView(source, R.id.country_textview, "field 'countryTextView'");
    target.countryTextView = (TextView) finder.castView(view, R.id.country_textview, "field 'countryTextView'");
  }

  /**
   * Clears the same eight fields that inject set, so after reset none of the fragment's form
   * fields references a view.
   */
  @Override public void reset(T target) {
    target.firstNameEdittext = null;
    target.lastNameEdittext = null;
    target.emailAddressEdittext = null;
    target.passwordEdittext = null;
    target.passwordConfirmEdittext = null;
    target.phoneEditText = null;
    target.nextButton = null;
    target.countryTextView = null;
  }
}
