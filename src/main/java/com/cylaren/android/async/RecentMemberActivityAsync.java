/*
 * Runs the request through the base task's executor and result dispatch, logging each outcome
 * before handing it on. The callback is required, as neither path checks it for null.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.RecentActivityResponse;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

/**
 * Call the server's getRecentActivity API endpoint and pass the returned activities, or the
 * error, to the callback.
 */
public class RecentMemberActivityAsync extends BaseRestAsyncTask<Void, Void, RecentActivityResponse> {

    public static final String TAG = RecentMemberActivityAsync.class.getSimpleName();

    private Callback mCallback;

    public interface Callback {
        void onActivitiesReturned(RecentActivityResponse recentActivities);

        void onFailure(RetrofitError retrofitError);
    }

    public RecentMemberActivityAsync(Callback callback) {
        super();
        mCallback = callback;
    }

    @Override
    protected Result<RecentActivityResponse> doInBackground(Void... params) {
        // If the task is cancelled after this returns, the base onCancelled(result) still routes
        // the result to onSuccess() or onFailure().
        return getNetworkClient().getRecentActivity();
    }

    @Override
    protected void onSuccess(RecentActivityResponse result) {
        LogHelper.log(TAG, "Recent activity request successful");
        // Any returned resource, null included, is passed on unchanged.
        mCallback.onActivitiesReturned(result);
    }

    @Override
    protected void onFailure(RetrofitError retrofitError) {
        LogHelper.logError(TAG, "Recent activity request failed:", retrofitError);
        mCallback.onFailure(retrofitError);
    }
}
