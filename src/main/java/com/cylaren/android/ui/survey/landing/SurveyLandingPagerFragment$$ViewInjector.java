/*
 * Butter Knife view binding for SurveyLandingPagerFragment. inject finds the required pager view
 * by id and casts it to RestrictableViewPager, throwing if it is missing, and reset clears the
 * field.
 */
package com.cylaren.android.ui.survey.landing;

import android.view.View;

import butterknife.ButterKnife;

import com.cylaren.android.R;
import com.cylaren.android.ui.view.RestrictableViewPager;

/**
 * Injector for com.cylaren.android.ui.survey.landing.SurveyLandingPagerFragment
 */
public class SurveyLandingPagerFragment$$ViewInjector<T extends com.cylaren.android.ui.survey.landing.SurveyLandingPagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.survey_landing_viewpager, "field 'mSurveyPager'");
    target.mSurveyPager = (RestrictableViewPager) finder.castView(view, R.id.survey_landing_viewpager, "field 'mSurveyPager'");
  }

  /**
   * After reset, togglePagingEnable in the fragment skips the pager because this field is null.
   */
  @Override public void reset(T target) {
    target.mSurveyPager = null;
  }
}
