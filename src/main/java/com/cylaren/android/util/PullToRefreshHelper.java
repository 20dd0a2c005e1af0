package com.cylaren.android.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

/**
 * Keeps the swipe-refresh gesture enabled only while the list sits at its very top, so pulling
 * down mid-list scrolls instead of refreshing.
 */
public class PullToRefreshHelper implements AbsListView.OnScrollListener {

    public static final String TAG = PullToRefreshHelper.class.getSimpleName();

    private SwipeRefreshLayout mRefreshLayout = null;


    /**
     * PullToRefreshHelper, initialized with a SwipeRefreshLayout
     * @param refreshLayout
     */
    public PullToRefreshHelper(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    /**
     * Enables the refresh layout only while the list is scrolled to its top.
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // If we don't have a listview with items or our refresh layout doesn't exist
        // then we can abort right now
        if (mRefreshLayout == null || view.getChildCount() <= 0) {
            return;
        }

        // Get Top
        int firstRowTopPosition = view.getChildAt(0).getTop();

        LogHelper.log(TAG, "onScroll, firstVisibleItem = " + firstVisibleItem + ", firstRowTopPosition = " + firstRowTopPosition);

        // Both checks are needed: item 0 can be visible while partly scrolled off, which gives it
        // a negative top.
        if (firstVisibleItem == 0 && firstRowTopPosition >= 0) {
            // We're at the top of the list view so enable the Swipe refresh layout
            mRefreshLayout.setEnabled(true);
        } else {
            // We're not at the top of the list view so disable the Swipe refresh layout
            mRefreshLayout.setEnabled(false);
        }

    }


    /**
     * onScrollStateChanged callback did nothing useful for us.
     * @param absListView
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }
}
