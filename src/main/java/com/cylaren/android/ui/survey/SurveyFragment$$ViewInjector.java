/*
 * Binds the layout's web view with id survey_webview into SurveyFragment.mSurveyWebView when views
 * are injected, failing if that view is missing. reset clears the field again.
 */
package com.cylaren.android.ui.survey;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class SurveyFragment$$ViewInjector<T extends com.cylaren.android.ui.survey.SurveyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.survey_webview, "field 'mSurveyWebView'");
    target.mSurveyWebView = finder.castView(view, R.id.survey_webview, "field 'mSurveyWebView'");
  }

  @Override public void reset(T target) {
    target.mSurveyWebView = null;
  }
}
