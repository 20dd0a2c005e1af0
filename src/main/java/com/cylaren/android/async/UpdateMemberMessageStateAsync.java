/*
 * Changes a message's server-side state by following one of the message's own links instead of a
 * fixed endpoint. The link is chosen from the message's current state, and NetworkClientDynamic
 * performs the HTTP method, endpoint, path and data that the link carries. The String Result goes
 * back to the base class, whose hooks here only log.
 */
package com.cylaren.android.async;

import android.content.Context;

import com.cylaren.android.network.NetworkClientDynamic;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.network.model.MessageLink;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class UpdateMemberMessageStateAsync extends BaseRestAsyncTask<Message, Void, String> {

    public static final String TAG = UpdateMemberMessageStateAsync.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    @Inject protected Context mContext;
    /**
     * Built once per task in the constructor and reused by doInBackground.
     */
    private NetworkClientDynamic mClientDynamic = null;

    public UpdateMemberMessageStateAsync() {
        sLogHelper.log("constructor");
        mClientDynamic = new NetworkClientDynamic(mContext, mPreferencesUtil);
    }

    @Override
    protected Result<String> doInBackground(Message... params) {
        sLogHelper.log("doInBackground");
        Message message      = getSingleParamOrThrow(params);
        Result<String> value = null;

        // A null message skips the request, and doInBackground returns null.
        if( message !=null ) {
            MessageLink messageLink = null;
            // READ picks the read link and UNREAD the unread link. Any other state, including a
            // null state, which fails both == checks, picks the deleted link.
            if ( message.getState() == Message.StateType.READ ) {
                messageLink = message.getLinks().getReadLink();
            } else if (message.getState() == Message.StateType.UNREAD ) {
                messageLink = message.getLinks().getUnreadLink();
            } else {
                messageLink = message.getLinks().getDeletedLink();
            }

            // Every request detail comes from the chosen link, so the server decides what each
            // state change calls.
            value = mClientDynamic.performHttpOperation(messageLink.getMethod(),
                                                     messageLink.getEndoint(),
                                                     messageLink.getPath(),
                                                     messageLink.getData());
        }
        return value;
    }

    @Override
    protected void onSuccess(String result) {
        sLogHelper.log("onSuccess");

    }

    @Override
    protected void onFailure(RetrofitError error) {
        sLogHelper.logError("onFailure", error);

    }

}
