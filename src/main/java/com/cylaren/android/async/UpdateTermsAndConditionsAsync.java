/*
 * Sends the terms-and-conditions state as a Boolean, wrapped in TermsAndConditionsStateHolder,
 * through the shared network client and logs the outcome.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.Result;
import com.cylaren.android.network.model.TermsAndConditionsStateHolder;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

public class UpdateTermsAndConditionsAsync extends BaseRestAsyncTask<Boolean, Void, Void> {

    public static final String TAG = UpdateTermsAndConditionsAsync.class.getSimpleName();

    @Override
    protected Result<Void> doInBackground(Boolean... params) {
        // A Boolean vararg can still hold a null element, for example execute((Boolean) null), so
        // the value is checked separately.
        Boolean value = getSingleParamOrThrow(params);

        // Rejects null before it reaches the holder's constructor, which takes the value directly.
        if (value == null) {
            throw new IllegalArgumentException("Param must be non-null");
        }

        TermsAndConditionsStateHolder termsStateHolder = new TermsAndConditionsStateHolder(value);

        return getNetworkClient().updateTermsAndConditions(termsStateHolder);
    }

    @Override
    protected void onSuccess(Void result) {
        LogHelper.log(TAG, "Terms udpated successfully");
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Terms could not be updated:", error);
    }

}
