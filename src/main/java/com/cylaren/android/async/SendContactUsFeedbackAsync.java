/*
 * Submits one ContactUsFeedback through the shared network client on a background thread and
 * returns its Result. The success and failure hooks that the base class invokes only write log
 * lines, so callers get no other signal about the outcome.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.ContactUsFeedback;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import retrofit.RetrofitError;

public class SendContactUsFeedbackAsync extends BaseRestAsyncTask<ContactUsFeedback, Void, Void> {

    public static final String TAG = SendContactUsFeedbackAsync.class.getSimpleName();

    public SendContactUsFeedbackAsync() {
    }

    @Override
    protected Result<Void> doInBackground(ContactUsFeedback... params) {
        // Each execution sends exactly one feedback object.
        ContactUsFeedback contactUsFeedback = getSingleParamOrThrow(params);

        return getNetworkClient().sendContactUsFeedback(contactUsFeedback);
    }

    @Override
    protected void onSuccess(Void result) {
        LogHelper.log(TAG, "Contact Us feedback submitted successfully");
    }

    @Override
    protected void onFailure(RetrofitError error) {
        LogHelper.logError(TAG, "Could not submit Contact Us feedback:", error);
    }
}
