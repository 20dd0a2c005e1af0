/*
 * Fetches the configuration item list from the server, logs it, and hands the list or the error to
 * the caller's Callback.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.ConfigItem;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * AsyncTask to retrieve configuration params from the server
 */
public class GetConfigurationAsync extends BaseRestAsyncTask<Void, Void, ArrayList<ConfigItem>> {

    public interface Callback {
        void onGetConfigSuccess(ArrayList<ConfigItem> items);

        void onGetConfigFailed(RetrofitError error);
    }

    public static final String TAG = GetConfigurationAsync.class.getSimpleName();
    private Callback mCallback;
    private static LogHelper sLogHelper = new LogHelper(TAG);

    public GetConfigurationAsync(Callback callback) {
        super();
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        // Adds nothing beyond the default; it runs on the main thread before doInBackground().
        super.onPreExecute();
    }

    @Override
    protected Result<ArrayList<ConfigItem>> doInBackground(Void... params) {
        return getNetworkClient().getConfiguration();
    }

    @Override
    protected void onSuccess(ArrayList<ConfigItem> result) {
        String msg = "Configuration returned successfully";
        sLogHelper.log(msg);
        // ArrayList.toString() prints each item through its own toString(); a null resource throws
        // NullPointerException here, before the callback runs.
        msg = result.toString();
        sLogHelper.log(msg);
        // The callback is not null-checked, so a task built with null fails here.
        mCallback.onGetConfigSuccess(result);
    }

    @Override
    protected void onFailure(RetrofitError error) {
        String msg = "Could not retrieve configuration:";
        sLogHelper.logError(msg, error);
        mCallback.onGetConfigFailed(error);
    }
}
