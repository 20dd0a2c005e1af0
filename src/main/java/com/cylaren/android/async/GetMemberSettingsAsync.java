/*
 * Fetches the member's settings and passes them or the error to the caller's Callback, first
 * recording a null result in the crash reporter.
 */
package com.cylaren.android.async;

import com.crashlytics.android.Crashlytics;
import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

/**
 * AsyncTask to retrieve user's settings from the server
 */
public class GetMemberSettingsAsync extends BaseRestAsyncTask<Void, Void, RNMemberSettings> {

    public interface Callback {
        void onSuccess(RNMemberSettings memberSettings);

        void onFailure(RetrofitError retrofitError);
    }

    public static final String TAG = GetMemberSettingsAsync.class.getSimpleName();

    private final Callback mCallback;

    public GetMemberSettingsAsync(Callback callback) {
        super();
        mCallback = callback;
    }

    @Override
    protected Result<RNMemberSettings> doInBackground(Void... params) {
        return getNetworkClient().getMemberSettings();
    }

    @Override
    protected void onSuccess(RNMemberSettings result) {
        LogHelper.log(TAG, "Successfully pulled member settings.");
        // The message always ends in "null" here; it is stored as a crash-report key, not logged.
        if (result == null) {
            String msg = "GetMemberSettingsAsync onSuccess() result:" + result;
            Crashlytics.setString("MemberSettingsHelper", msg);
        }
        // A null result is still delivered as a success, so the callback must handle null; the
        // callback itself must not be null.
        mCallback.onSuccess(result);
    }

    @Override
    protected void onFailure(RetrofitError retrofitError) {
        LogHelper.logError(TAG, "Failed to pull member settings:", retrofitError);
        mCallback.onFailure(retrofitError);
    }
}
