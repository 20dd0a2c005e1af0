/*
 * Sends the logout record built by the injected LoginHelper and tells the caller only whether the
 * request succeeded.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.LogoutRecord;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.LoginHelper;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * AsyncTask to logout of the server using a LogoutRecord object
 */
public class LogoutAsync extends BaseRestAsyncTask<Void, Void, Void> {

    public interface Callback {
        void onLogoutFinished(boolean successful);
    }

    public static final String TAG = LogoutAsync.class.getSimpleName();

    @Inject
    LoginHelper mLoginHelper;

    private Callback mCallback;

    public LogoutAsync(Callback callback) {
        super();
        mCallback = callback;
    }

    @Override
    protected Result<Void> doInBackground(Void... params) {
        // mLoginHelper must already be injected; the record is built on the background thread
        // right before sending.
        LogoutRecord record = mLoginHelper.getLogoutRecord();
        return getNetworkClient().logout(record);
    }

    @Override
    protected void onSuccess(Void result) {
        LogHelper.log(TAG, "logout succeeded");
        // The Void resource is always null; success means only that the result carried no error.
        mCallback.onLogoutFinished(true);
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "logout failed:", error);
        // The error is logged here, but the callback only receives false.
        mCallback.onLogoutFinished(false);
    }
}
