/*
 * Binds the five views of the survey end layout to SurveyEndFragment's fields and clears them
 * again. inject looks up each view by its id in source through the finder and casts it to the
 * field's type, passing the field name along for error messages; reset nulls the same five fields
 * so the fragment keeps no view references once its views are gone.
 */
package com.cylaren.android.ui.survey.end;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

/**
 * Used by ButterKnife to perform view injection for the annotated view fields
 * of SurveyEndFragment.
 */
public class SurveyEndFragment$$ViewInjector<T extends SurveyEndFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes injection fail at that
   * view instead of leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.survey_end_message, "field 'mMessageTextView'");
    target.mMessageTextView = (TextView) finder.castView(view, R.id.survey_end_message, "field 'mMessageTextView'");
    view = (View) finder.findRequiredView(source, R.id.survey_end_home_button, "field 'mHomeButton'");
    target.mHomeButton = (Button) finder.castView(view, R.id.survey_end_home_button, "field 'mHomeButton'");
    view = (View) finder.findRequiredView(source, R.id.survey_end_amount_text, "field 'mAmountTextView'");
    target.mAmountTextView = (TextView) finder.castView(view, R.id.survey_end_amount_text, "field 'mAmountTextView'");
    view = (View) finder.findRequiredView(source, R.id.survey_end_currency_text, "field 'mEndCurrencyTextView'");
    target.mEndCurrencyTextView = (TextView) finder.castView(view, R.id.survey_end_currency_text, "field 'mEndCurrencyTextView'");
    view = (View) finder.findRequiredView(source, R.id.amount_container, "field 'mAmountContainer'");
    target.mAmountContainer = (LinearLayout) finder.castView(view, R.id.amount_container, "field 'mAmountContainer'");
  }

  @Override public void reset(T target) {
    target.mMessageTextView = null;
    target.mHomeButton = null;
    target.mAmountTextView = null;
    target.mEndCurrencyTextView = null;
    target.mAmountContainer = null;
  }
}
