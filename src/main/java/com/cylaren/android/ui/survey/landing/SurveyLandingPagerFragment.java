/*
 * Hosts a swipeable pager of survey landing pages. The caller sets the project list and the start
 * position before the view is created, and onViewCreated then attaches an adapter built from them.
 * The fragment also listens to page changes, which it only logs. It serves as each page's landing
 * callback, keeping mAllowScroll as the paging flag and pushing it to the pager whenever the view
 * is bound.
 */
package com.cylaren.android.ui.survey.landing;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.ui.view.RestrictableViewPager;
import com.cylaren.android.util.LogHelper;

import java.util.List;

public class SurveyLandingPagerFragment extends BaseBackPressFragment implements ViewPager.OnPageChangeListener,
    SurveyLandingFragment.LandingFragmentCallback {

    public static final String TAG = SurveyLandingPagerFragment.class.getSimpleName();

    @Callback
    protected MainActivityCallback mCallback;

    @InjectView(R.id.survey_landing_viewpager)
    protected RestrictableViewPager mSurveyPager;

    private int mPosition;

    private List<ProjectDetail> mProjectDetails;

    /**
     * Starts true. As a field of the fragment it outlives the view and is reapplied to the new
     * pager in onViewCreated.
     */
    private boolean mAllowScroll = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_landing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSurveyPager.setOnPageChangeListener(this);
        // Applies the current flag before the adapter is set, so a page that disabled scrolling
        // earlier stays locked on the new view.
        togglePagingEnable();
        // The adapter and start position are set only when the pager has none; otherwise the pager
        // is just redrawn.
        if (mSurveyPager.getAdapter() == null) {
            mSurveyPager.setAdapter(new SurveyLandingFragmentPagerAdapter(getChildFragmentManager(), this, mProjectDetails));
            mSurveyPager.setCurrentItem(mPosition);
        } else {
            mSurveyPager.invalidate();
        }
    }

    @Override
    public void configureActionBar() {
        super.configureActionBar();
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.showHomeFragment();
            }
        });
    }

    @Override
    public void disableScroll() {
        mAllowScroll = false;
        togglePagingEnable();
    }

    @Override
    public void enableScroll() {
        mAllowScroll = true;
        togglePagingEnable();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The cast assumes the adapter attached in onViewCreated. A position outside the list,
            // such as 3 with three details, lands in the catch and is logged instead of crashing.
            LogHelper.log(TAG, "New page selected, survey: " + ((SurveyLandingFragmentPagerAdapter) mSurveyPager.getAdapter()).getProjectDetail(position));
        } catch (IndexOutOfBoundsException e) {
            LogHelper.log(TAG, "New page selected, but position is not valid, position: " + position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ;
    }

    public void setProjectDetails(List<ProjectDetail> projectDetails) {
        this.mProjectDetails = projectDetails;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return this.mPosition;
    }

    private void togglePagingEnable() {
        // Null when the view is not bound. The flag is still kept and is applied on the next
        // onViewCreated.
        if (mSurveyPager != null) {
            mSurveyPager.setPagingEnabled(mAllowScroll);
        }
    }
}
