/*
 * Butter Knife view binding for SurveyLandingFragment. inject looks up six views by id in the
 * source and assigns them to the fragment's fields, and reset clears the same six fields.
 */
package com.cylaren.android.ui.survey.landing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

/**
 * Injector for com.cylaren.android.ui.survey.landing.SurveyLandingFragment
 */
public class SurveyLandingFragment$$ViewInjector<T extends com.cylaren.android.ui.survey.landing.SurveyLandingFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes inject throw, with the quoted field
   * name in the message, instead of leaving a field null. castView then checks the view's type
   * against the field's, so the take-survey id must resolve to a Button.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surveyLanding_time_textView, "field 'mTimeTextView'");
    target.mTimeTextView = (TextView) finder.castView(view, R.id.surveyLanding_time_textView, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.surveyLanding_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) finder.castView(view, R.id.surveyLanding_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.surveyLanding_value_textView, "field 'mValueTextView'");
    target.mValueTextView = (TextView) finder.castView(view, R.id.surveyLanding_value_textView, "field 'mValueTextView'");
    view = finder.findRequiredView(source, R.id.surveyLanding_description_textView, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = (TextView) finder.castView(view, R.id.surveyLanding_description_textView, "field 'mDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.surveyLanding_icon_imageView, "field 'mIconImageView'");
    target.mIconImageView = (ImageView) finder.castView(view, R.id.surveyLanding_icon_imageView, "field 'mIconImageView'");
    view = finder.findRequiredView(source, R.id.surveyLanding_takeSurvey_button, "field 'mTakeSurveyButton'");
    target.mTakeSurveyButton = (Button) finder.castView(view, R.id.surveyLanding_takeSurvey_button, "field 'mTakeSurveyButton'");
  }

  /**
   * Nulls every bound field so the fragment no longer holds views after its view is torn down;
   * inject must run again before these fields are used.
   */
  @Override public void reset(T target) {
    target.mTimeTextView = null;
    target.mTitleTextView = null;
    target.mValueTextView = null;
    target.mDescriptionTextView = null;
    target.mIconImageView = null;
    target.mTakeSurveyButton = null;
  }
}
