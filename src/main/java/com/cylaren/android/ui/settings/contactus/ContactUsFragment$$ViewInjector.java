/*
 * Binds the contact-us form's four views into a ContactUsFragment and nulls them again in reset.
 * Each lookup by layout id fails with the quoted field description if the id is missing from the
 * source.
 */
package com.cylaren.android.ui.settings.contactus;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class ContactUsFragment$$ViewInjector<T extends ContactUsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contactUs_reason_spinner, "field 'mReasonSpinner'");
    target.mReasonSpinner = (Spinner) finder.castView(view, R.id.contactUs_reason_spinner, "field 'mReasonSpinner'");
    view = finder.findRequiredView(source, R.id.contactUs_feedback_editText, "field 'mFeedbackEditText'");
    target.mFeedbackEditText = (EditText) finder.castView(view, R.id.contactUs_feedback_editText, "field 'mFeedbackEditText'");
    view = finder.findRequiredView(source, R.id.contactUs_submit_container, "field 'mSubmitClickableView'");
    // The submit container is kept as a plain View, so no cast is made and any view type with this
    // id fits.
    target.mSubmitClickableView = view;
    view = finder.findRequiredView(source, R.id.version_info, "field 'mVersionInfo'");
    target.mVersionInfo = (TextView) finder.castView(view, R.id.version_info, "field 'mVersionInfo'");
  }

  @Override public void reset(T target) {
    target.mReasonSpinner = null;
    target.mFeedbackEditText = null;
    target.mSubmitClickableView = null;
    target.mVersionInfo = null;
  }
}
