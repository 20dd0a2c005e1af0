/*
 * Passes touch events to the normal ViewPager handling only while one flag is set; the flag starts
 * true, so the pager behaves as a plain ViewPager until setPagingEnabled(false).
 */
package com.cylaren.android.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, leaving only setCurrentItem to change the page.
 */
public class RestrictableViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public RestrictableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        mPagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off the && short-circuits, so super never sees the event and no drag can
        // begin.
        return mPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false never takes touches away from child views, so the pages stay interactive
        // while swiping is off.
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }
}
