/*
 * Logs in with the caller's credentials after attaching advertising-ID info, then reports the
 * response or the error; on failure the stored auth token is cleared first.
 */
package com.cylaren.android.async;

import android.content.Context;

import com.cylaren.android.network.model.LoginCredentials;
import com.cylaren.android.network.model.LoginResponse;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * AsyncTask to login to the server using a LoginCredentials object
 */
public class LoginAsync extends BaseRestAsyncTask<LoginCredentials, Void, LoginResponse> {

    public interface Callback {
        void onLoginSuccess(LoginResponse response);
        void onLoginFailed(RetrofitError error);
    }

    public static final String TAG = LoginAsync.class.getSimpleName();

    @Inject
    protected Context mContext;

    private Callback mCallback;

    public LoginAsync(Callback callback) {
        super();
        mCallback = callback;
    }

    @Override
    protected Result<LoginResponse> doInBackground(LoginCredentials... params) {
        // Only the first argument is used; calling execute() with none throws
        // ArrayIndexOutOfBoundsException on the background thread.
        LoginCredentials credentials = params[0];
        // This changes the caller's credentials object before it is sent.
        credentials.setAdIdInfo(new GmsUtil(mContext).getAdIdInfo());
        return getNetworkClient().login(credentials);
    }

    @Override
    protected void onSuccess(LoginResponse result) {
        LogHelper.log(TAG, "Login succeeded");
        mCallback.onLoginSuccess(result);
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Login failed: " + error.getMessage(), error);
        PreferencesUtil pref = getPreferencesUtil();
        // Every failure clears the stored auth token before the callback runs, whatever kind of
        // error it was.
        pref.setAuthToken(null);
        mCallback.onLoginFailed(error);
    }
}
