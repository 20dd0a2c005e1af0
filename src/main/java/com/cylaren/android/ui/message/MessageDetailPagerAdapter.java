/*
 * Supplies one MessageDetailFragment per message to a ViewPager and gives each page the shared
 * removal callback, so a deletion reports back to the pager's owner.
 */
package com.cylaren.android.ui.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cylaren.android.network.model.Message;
import com.cylaren.android.util.LogHelper;

public class MessageDetailPagerAdapter
        extends FragmentStatePagerAdapter {

    public static final String TAG = MessageDetailPagerAdapter.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    private Message[] mMessages = null;
    private MessageDetailFragment.MessageDetailRemovalCallback mMessageDetailRemovalCallback = null;

    /**
     * The callback is stored once and handed to every page created later; if it is null, pages
     * navigate on their own after a delete.
     */
    protected MessageDetailPagerAdapter(FragmentManager fragmentManager, MessageDetailFragment.MessageDetailRemovalCallback callback) {
        super(fragmentManager);
        this.mMessageDetailRemovalCallback = callback;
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
    public Fragment getItem(int position) {

        sLogHelper.log("getItem, position = " + position);
        MessageDetailFragment messageDetailFragment = null;

        // An out-of-range position or an unset array yields null rather than a page.
        if ((mMessages != null) && ((position >= 0) && (position < mMessages.length))) {
            messageDetailFragment = new MessageDetailFragment();
            messageDetailFragment.setMessage(mMessages[position]);
            messageDetailFragment.setListChangeCallback(mMessageDetailRemovalCallback);
        }

        return messageDetailFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Rebuild every page on notifyDataSetChanged(), so return POSITION_NONE here.
        return POSITION_NONE;
    }

    /**
     * Only swaps the array; the caller must call notifyDataSetChanged afterwards for the pager to
     * rebuild its pages.
     */
    public void setMessages(Message[] messages) {
        mMessages = messages;
    }

}
