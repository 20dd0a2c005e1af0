/*
 * Helper that an activity delegates to: it holds the injected preferences and analytics, injects
 * both itself and the wrapped activity from the shared graph, and opens or closes an analytics
 * session on start and stop.
 */
package com.cylaren.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cylaren.android.BuildConfig;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

public class BaseActivityImpl {

    public static final String TAG = BaseActivityImpl.class.getSimpleName();

    @Inject
    PreferencesUtil mPreferencesUtil;
    @Inject
    AnalyticsUtil mAnalyticsUtil;

    private final FragmentActivity mActivity;

    public BaseActivityImpl(FragmentActivity fragmentActivity) {

        // Injection runs in the constructor, so both injected fields are usable as soon as
        // construction returns.
        GraphHolder.getInstance().inject(this);
        mActivity = fragmentActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Injects the wrapped activity's own fields, separately from this helper's fields, which
        // were filled at construction.
        GraphHolder.getInstance().inject(mActivity);
    }

    void onStart() {
        // Every session opened here should be closed by onStop with the same activity.
        mAnalyticsUtil.startSession(mActivity, BuildConfig.FLURRY_API_KEY);
    }

    void onStop() {
        mAnalyticsUtil.endSession(mActivity);
    }

    public PreferencesUtil getPreferencesUtil() {
        return mPreferencesUtil;
    }

}
