package com.cylaren.android.async;

import android.content.Context;

import com.cylaren.android.network.model.LoginResponse;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.network.model.TokenCredentials;
import com.cylaren.android.util.GmsUtil;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.LoginHelper;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Checks the stored token credentials with the server and reports the result through Callback. Its
 * only constructor takes the callback, so it is created with new and then has its fields injected.
 */
public class ValidateTokenAsync extends BaseRestAsyncTask<Void, Void, LoginResponse> {

    public static final String TAG = ValidateTokenAsync.class.getSimpleName();

    @Inject protected Context mContext;
    @Inject protected LoginHelper mLoginHelper;
    /**
     * Must be non-null, since both onSuccess and onFailure call it.
     */
    private Callback mCallback;

    public ValidateTokenAsync(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected Result<LoginResponse> doInBackground(Void... params) {
        TokenCredentials credentials = mLoginHelper.getTokenCredentials();
        // Ad id info is attached to every validation request, on the worker thread just before
        // sending.
        credentials.setAdIdInfo(new GmsUtil(mContext).getAdIdInfo());
        return getNetworkClient().validate(credentials);
    }

    @Override
    protected void onSuccess(LoginResponse result) {
        LogHelper.log(TAG, "Token valid!");
        mCallback.onValidToken(result);
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Token invalid: " + error.getMessage(), error);
        // getResponse() is null when no HTTP response arrived, for example on a network failure.
        mCallback.onInvalidToken(error.getResponse());
    }

    public interface Callback {
        /**
         * Callback for when the API responds with a success status when validating the current
         * tokens.
         * @param loginResponse response from a successful token validation
         */
        void onValidToken(LoginResponse loginResponse);

        /**
         * Callback for when the token validation request fails.
         * @param error response from a failed token validation, if any
         */
        void onInvalidToken(Response error);

    }

}
