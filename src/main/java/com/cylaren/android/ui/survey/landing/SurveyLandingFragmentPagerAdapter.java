/*
 * Feeds a pager with one SurveyLandingFragment per project detail. The constructor copies the
 * given list, so later changes to the caller's list do not change the page count, and a null list
 * gives zero pages. Each page gets the same landing callback.
 */
package com.cylaren.android.ui.survey.landing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cylaren.android.model.titan.ProjectDetail;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class SurveyLandingFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = SurveyLandingFragmentPagerAdapter.class.getSimpleName();

    private SurveyLandingFragment.LandingFragmentCallback mLandingFragmentCallback;

    private List<ProjectDetail> mProjectDetails;

    public SurveyLandingFragmentPagerAdapter(FragmentManager fm, SurveyLandingFragment.LandingFragmentCallback callback,
               List<ProjectDetail> projectDetails) {
        super(fm);
        GraphHolder.getInstance().inject(this);

        this.mLandingFragmentCallback = callback;

        this.mProjectDetails = new ArrayList<ProjectDetail>();
        if (projectDetails != null) {
            for (ProjectDetail projectDetail : projectDetails) {
                mProjectDetails.add(projectDetail);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call. Position must lie between 0 and getCount minus
        // one, or the list lookups throw IndexOutOfBoundsException.
        SurveyLandingFragment surveyLandingFragment = new SurveyLandingFragment();
        surveyLandingFragment.setCallback(mLandingFragmentCallback);
        LogHelper.log(TAG, "getItem, mSurveyList size = " + mProjectDetails.size() + ", position = " + position);
        LogHelper.log(TAG, mProjectDetails.get(position).toString());

        surveyLandingFragment.setProjectDetail(mProjectDetails.get(position));
        return surveyLandingFragment;
    }

    @Override
    public int getCount() {
        return mProjectDetails.size();
    }

    /**
     * Reads from the adapter's own copy, with the same range rule as getItem.
     */
    public ProjectDetail getProjectDetail(int position) {
        return mProjectDetails.get(position);
    }
}
