/*
 * Fetches the member's messages and passes the list or the error to an optional Callback, logging
 * each outcome.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.Message;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * This class represents the instructions that will execute asynchronously (on a background thread)
 * in order to perform a getMemberMessages() API request.
 */
public class GetMemberMessagesAsync extends BaseRestAsyncTask<Void, Void, ArrayList<Message>> {

    public interface Callback {
        void onSuccess(ArrayList<Message> messages);

        void onFailure(RetrofitError error);
    }

    public static final String TAG = GetMemberMessagesAsync.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);
    /**
     * May be null; both callbacks check before calling it.
     */
    private Callback mCallback = null;

    public GetMemberMessagesAsync(Callback callback) {
        super();
        mCallback = callback;
    }

    @Override
    protected Result<ArrayList<Message>> doInBackground(Void... voids) {
        return getNetworkClient().getMemberMessages();
    }

    @Override
    protected void onSuccess(ArrayList<Message> messages) {
        // A null list counts as a success in the base class but is only logged here, and the
        // callback receives neither onSuccess nor onFailure. An empty list is still passed on.
        if (messages != null) {
            // Example: three messages log "onSuccess(), 3 message(s) return from server".
            sLogHelper.log("onSuccess(), " + messages.size() + " message(s) return from server");
            if (mCallback != null) {
                mCallback.onSuccess(messages);
            }
        } else {
            sLogHelper.logError("onSuccess(), null return from server");
        }
    }

    @Override
    protected void onFailure(RetrofitError error) {
        sLogHelper.logError("onFailure()", error);
        if (mCallback != null) {
            mCallback.onFailure(error);
        }
    }
}
