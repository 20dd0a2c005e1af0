/*
 * Binds four views from the login layout to BaseLoginFragment's fields and clears them again.
 * inject looks up each id in source with findRequiredView, which fails with the given field
 * description when the view is missing, and casts the view to the field's type. reset sets all
 * four fields to null so the fragment stops holding the views.
 */
package com.cylaren.android.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.cylaren.android.R;

/**
 * Injector for com.cylaren.android.ui.login.BaseLoginFragment
 */
public class BaseLoginFragment$$ViewInjector<T extends BaseLoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each of the four lookups.
    View view1;
    view1 = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view1, R.id.progress, "field 'mProgressBar'");
    view1 = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton'");
    target.mLoginButton = finder.castView(view1, R.id.login_button, "field 'mLoginButton'");
    view1 = finder.findRequiredView(source, R.id.login_help_button, "field 'mGetAnswersButton'");
    target.mGetAnswersButton = finder.castView(view1, R.id.login_help_button, "field 'mGetAnswersButton'");
    view1 = finder.findRequiredView(source, R.id.version_info, "field 'mVersionInfo'");
    target.mVersionInfo = finder.castView(view1, R.id.version_info, "field 'mVersionInfo'");
  }

  @Override public void reset(T target) {
    target.mProgressBar = null;
    target.mLoginButton = null;
    target.mGetAnswersButton = null;
    target.mVersionInfo = null;
  }
}
