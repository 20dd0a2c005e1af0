/*
 * Backs a ListView with a fixed array of messages and hands each row's view to MessageUiHelper; a
 * null array behaves as an empty list.
 */
package com.cylaren.android.ui.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cylaren.android.network.model.Message;

public class MessageListAdapter
        extends BaseAdapter {

    public static final String TAG = MessageListAdapter.class.getSimpleName();

    private Context mContext = null;
    private Message[] mMessages = null;
    private MessageUiHelper mMessageUiHelper = null;

    protected MessageListAdapter(Context context, Message[] messages) {
        this.mContext = context;
        this.mMessages = messages;

        // One helper is built per adapter and reused for every row.
        mMessageUiHelper = new MessageUiHelper(mContext, null, null);
    }

    @Override
    public int getCount() {

        int count = 0;
        if (mMessages != null) {
            count = mMessages.length;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if ((mMessages != null) && ((position >= 0) && (position < mMessages.length))) {
            return mMessages[position];
        }
        else {
            return null;
        }
    }

    /**
     * The row id is the position itself, so ids follow the array order; -1 marks an out-of-range
     * position.
     */
    @Override
    public long getItemId(int position) {
        if ((mMessages != null) && ((position >= 0) && (position < mMessages.length))) {
            return position ;
        }
        else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem may return null for a bad position, and the helper receives it as is, together
        // with convertView for row reuse.
        Message message = (Message)getItem(position);
        return mMessageUiHelper.createMessageSummary(message, convertView, parent);
    }

}
