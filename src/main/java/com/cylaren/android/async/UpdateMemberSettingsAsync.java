/*
 * Saves one RNMemberSettings object on the server. Once the server accepts it, the task passes the
 * same object to MemberSettingsHelper so local state changes only after a successful save.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.RNMemberSettings;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.MemberSettingsHelper;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class UpdateMemberSettingsAsync extends BaseRestAsyncTask<RNMemberSettings, Void, Void> {

    public final static String TAG = UpdateMemberSettingsAsync.class.getSimpleName();

    /**
     * Holds the settings across threads, because onSuccess receives only Void and would otherwise
     * not know what was saved.
     */
    private RNMemberSettings mRNMemberSettings;

    @Inject MemberSettingsHelper mMemberSettingsHelper;

    @Override
    protected Result<Void> doInBackground(RNMemberSettings... params) {
        RNMemberSettings memberSettings = getSingleParamOrThrow(params);
        // Written on the background thread before the request and read later in onSuccess on the
        // UI thread.
        mRNMemberSettings = memberSettings;

        return getNetworkClient().updateMemberSettings(memberSettings);
    }

    @Override
    protected void onSuccess(Void result) {
        LogHelper.log(TAG, "Saved member settings successfully");
        // Runs only on success, so a failed save leaves the helper's view of the settings
        // unchanged.
        mMemberSettingsHelper.onSettingsChange(mRNMemberSettings);
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Could not save member settings:", error);
    }
}
