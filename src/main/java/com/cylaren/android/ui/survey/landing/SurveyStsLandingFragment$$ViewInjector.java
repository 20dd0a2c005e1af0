/*
 * Binds the views of the survey landing layout to the fragment's six view fields. For each one,
 * inject() looks up the view by its resource id in the source and casts it to the field's type.
 * The quoted field name is used only to describe the field if the lookup or cast fails. reset()
 * clears the same six fields so the fragment stops holding views after its view is torn down.
 */
package com.cylaren.android.ui.survey.landing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylaren.android.R;

public class SurveyStsLandingFragment$$ViewInjector<T extends SurveyStsLandingFragment> implements ButterKnife.Injector<T> {
    /**
     * source is whatever the Finder searches, here the fragment's inflated root view; the same
     * view local is reused for each lookup.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with an error naming the field when the id is absent, so a
        // layout missing any of these ids fails at binding time and not later with a null field.
        view = finder.findRequiredView(source, R.id.surveyLanding_time_textView, "field 'mTimeTextView'");
        target.mTimeTextView = finder.castView(view, R.id.surveyLanding_time_textView, "field 'mTimeTextView'");
        view = finder.findRequiredView(source, R.id.surveyLanding_title_textView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.surveyLanding_title_textView, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.surveyLanding_value_textView, "field 'mValueTextView'");
        target.mValueTextView = finder.castView(view, R.id.surveyLanding_value_textView, "field 'mValueTextView'");
        view = finder.findRequiredView(source, R.id.surveyLanding_description_textView, "field 'mDescriptionTextView'");
        target.mDescriptionTextView = finder.castView(view, R.id.surveyLanding_description_textView, "field 'mDescriptionTextView'");
        view = finder.findRequiredView(source, R.id.surveyLanding_icon_imageView, "field 'mIconImageView'");
        target.mIconImageView = finder.castView(view, R.id.surveyLanding_icon_imageView, "field 'mIconImageView'");
        view = finder.findRequiredView(source, R.id.surveyLanding_takeSurvey_button, "field 'mTakeSurveyButton'");
        target.mTakeSurveyButton = finder.castView(view, R.id.surveyLanding_takeSurvey_button, "field 'mTakeSurveyButton'");
    }

    /**
     * Mirrors inject(): every field that was set there is nulled here, so a later inject() starts
     * from a clean state.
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
