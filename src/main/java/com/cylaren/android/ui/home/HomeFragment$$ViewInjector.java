/*
 * Binds the fragment's layout views to HomeFragment's view fields by resource id. inject looks up
 * each of fifteen ids in the source that the finder searches, casts the found view to the field's
 * type and assigns it. reset nulls the same fifteen fields, so the fragment stops referencing
 * views after its view hierarchy is gone. inject must run after the layout is inflated, because
 * every lookup is required and fails when an id is missing.
 */
package com.cylaren.android.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cylaren.android.R;

/**
 * A helper class to inject views into {@link com.cylaren.android.ui.home.HomeFragment}
 * objects.
 */
public class HomeFragment$$ViewInjector<T extends com.cylaren.android.ui.home.HomeFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
      // One local is reused for every lookup, since each view is assigned to its field straight
      // away.
      View view;
      // findRequiredView fails with the quoted field description when the id is absent, so a
      // layout missing any of these ids stops here instead of leaving a null field behind.
      view = finder.findRequiredView(source, R.id.parent_sliding_layout, "field 'mSlidingUpPanelLayout'");
      // castView converts to the target field's declared type. A view of an incompatible class
      // fails with the same field description.
      target.mSlidingUpPanelLayout = finder.castView(view, R.id.parent_sliding_layout, "field 'mSlidingUpPanelLayout'");
      view = finder.findRequiredView(source, R.id.accountBalance_layout, "field 'mAccountBalanceLayout'");
      target.mAccountBalanceLayout = finder.castView(view, R.id.accountBalance_layout, "field 'mAccountBalanceLayout'");
      view = finder.findRequiredView(source, R.id.accountBalance_text, "field 'mAccountBalanceTextView'");
      target.mAccountBalanceTextView = finder.castView(view, R.id.accountBalance_text, "field 'mAccountBalanceTextView'");
      view = finder.findRequiredView(source, R.id.accountBalance_value, "field 'mAccountBalanceView'");
      target.mAccountBalanceView = finder.castView(view, R.id.accountBalance_value, "field 'mAccountBalanceView'");
      view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
      target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
      view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
      target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
      view = finder.findRequiredView(source, R.id.refreshable_content_container, "field 'mRefreshableContentContainer'");
      target.mRefreshableContentContainer = finder.castView(view, R.id.refreshable_content_container, "field 'mRefreshableContentContainer'");
      view = finder.findRequiredView(source, R.id.message_tile_container, "field 'mMessageTileContainer'");
      target.mMessageTileContainer = finder.castView(view, R.id.message_tile_container, "field 'mMessageTileContainer'");
      // The separator field is declared as a plain View, so the found view is assigned below
      // without a cast.
      view = finder.findRequiredView(source, R.id.message_tile_separator, "field 'mMessageTileSeparator'");
      target.mMessageTileSeparator = view;
      view = finder.findRequiredView(source, R.id.survey_list, "field 'mSurveyListView'");
      target.mSurveyListView = finder.castView(view, R.id.survey_list, "field 'mSurveyListView'");
      view = finder.findRequiredView(source, R.id.filler_image, "field 'mFillerImageView'");
      target.mFillerImageView = finder.castView(view, R.id.filler_image, "field 'mFillerImageView'");
      view = finder.findRequiredView(source, R.id.reward_webView, "field 'mRewardsWebView'");
      target.mRewardsWebView = finder.castView(view, R.id.reward_webView, "field 'mRewardsWebView'");
      view = finder.findRequiredView(source, R.id.rewards_empty_textView, "field 'mRewardsEmptyTextView'");
      target.mRewardsEmptyTextView = finder.castView(view, R.id.rewards_empty_textView, "field 'mRewardsEmptyTextView'");
      view = finder.findRequiredView(source, R.id.stsFindSurvey, "field 'mStsFindSurvey'");
      target.mStsFindSurvey = finder.castView(view, R.id.stsFindSurvey, "field 'mStsFindSurvey'");
      view = finder.findRequiredView(source, R.id.sts_survey_btn, "field 'mStsSurveyButton'");
      target.mStsSurveyButton = finder.castView(view, R.id.sts_survey_btn, "field 'mStsSurveyButton'");
  }

  @Override
  public void reset(T target) {
    // After reset, any code that touches these fields until the next inject sees null. Clearing
    // them lets the old views be collected while the fragment object lives on.
    target.mSlidingUpPanelLayout = null;
    target.mAccountBalanceLayout = null;
    target.mAccountBalanceTextView = null;
    target.mAccountBalanceView = null;
    target.mMainLayout = null;
    target.mProgressBar = null;
    target.mRefreshableContentContainer = null;
    target.mMessageTileContainer = null;
    target.mMessageTileSeparator = null;
    target.mSurveyListView = null;
    target.mFillerImageView = null;
    target.mRewardsWebView = null;
    target.mRewardsEmptyTextView = null;
    target.mStsFindSurvey = null;
    target.mStsSurveyButton = null;
  }
}
