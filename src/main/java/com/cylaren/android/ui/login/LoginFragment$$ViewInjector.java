/*
 * ButterKnife view binder for LoginFragment. inject first runs the BaseLoginFragment binder and
 * then finds four views by id in source and casts each into its field. reset clears the base
 * fields and then these four. Each lookup is required, so the layout must contain every id listed
 * here.
 */
package com.cylaren.android.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> extends BaseLoginFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing, and the quoted description names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.username_edittext, "field 'mUsernameEditText'");
    target.mUsernameEditText = finder.castView(view, R.id.username_edittext, "field 'mUsernameEditText'");
    view = finder.findRequiredView(source, R.id.password_edittext, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.password_edittext, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.country_textview, "field 'mCountryTextView'");
    target.mCountryTextView = finder.castView(view, R.id.country_textview, "field 'mCountryTextView'");
    view = finder.findRequiredView(source, R.id.country_progress, "field 'mPanelsDownloadProgress'");
    target.mPanelsDownloadProgress = finder.castView(view, R.id.country_progress, "field 'mPanelsDownloadProgress'");
  }

  /**
   * Clearing the references after super.reset means the fragment stops holding these views once
   * they are reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mCountryTextView = null;
    target.mPanelsDownloadProgress = null;
  }
}
