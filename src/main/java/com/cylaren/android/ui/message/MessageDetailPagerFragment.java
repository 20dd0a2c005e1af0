package com.cylaren.android.ui.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.ui.view.RestrictableViewPager;
import com.cylaren.android.util.LogHelper;

/**
 * Hosts the message pages. It marks the page the pager settles on as read and, after a delete,
 * re-centres on the next message.
 */
public class MessageDetailPagerFragment extends BaseBackPressFragment
        implements ViewPager.OnPageChangeListener,
        MessageDetailFragment.MessageDetailRemovalCallback {

    public static final String TAG = MessageDetailPagerFragment.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    @Callback
    private MainActivityCallback mCallback;

    @InjectView(R.id.message_detail_pager)
    protected RestrictableViewPager mMessagePager;

    private Message mMessage = null;
    private Message[] mMessages = null;
    private MessageDetailPagerAdapter mMessagePagerAdapter = null;
    private boolean mContentModified = false;
    /**
     * -1 means nothing handled yet. Both values are reset in onResume.
     */
    private int mLastPosition = -1;
    private int mLastMessageId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_detail_pager, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset so the first settled page after resuming is treated as a new selection and marked
        // read.
        mLastMessageId = -1;
        mLastPosition = -1;
        setupPager();
        updatePager();
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();

        // Register for handling back presses.
        mOnBackPressedRegistrar.registerOnBackPressedListener(this);

        // Override back button click listener.
        mCallback.getActionBarHomeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only pop the back stack if we have something to go back to.
        handleBackPressed();
    }

    @Override
    public void onPageSelected(int position) {
        // Do nothing.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing.
    }

    @Override
    public synchronized void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both offsets being zero means the pager has come to rest on position.
        if ((positionOffset == 0) && (positionOffsetPixels == 0)) {
            // Get message ID from the current fragment.
            MessageDetailFragment messageDetailFragment = (MessageDetailFragment)mMessagePagerAdapter.getItem(position);
            int newMessageId = messageDetailFragment.getMessageId();
            sLogHelper.log("onPageScrolled, position = " + position + ", mLastPosition = " + mLastPosition + ", mContentModified = " + mContentModified + ", newMessageId = " + newMessageId + ", lastMessageId = " + mLastMessageId);

            // For any page selection that isn't a result of a notifyDataSetChanged call, mark the current
            // selected position as 'read' (if not already marked as read).
            if (mLastPosition != position) {
                mLastPosition = position;
                // Only mark fragment as read if it isn't already used by the last Message ID marked as read.
                if (newMessageId != mLastMessageId) {
                    mMessage = mMessages[position];
                    if (mMessage.getState() == Message.StateType.UNREAD) {
                        MessageCenter.markMessageAsRead(mMessage);
                        mAnalyticsUtil.logMessageRead();
                    }
                }
            }

            // Check if the underlying data set changed and, if so, scroll to the desired position.
            if (mContentModified) {
                mContentModified = false;
                updatePager();
            }
        }
    }

    /**
     * Called by a page after its message is deleted. A non-null next message is stored and the
     * flag is set, so the next settled scroll reloads the list.
     */
    @Override
    public void onItemDeleted(Message nextMessage) {
        if (nextMessage != null) {
            // Store next message to look for.
            mMessage = nextMessage;
            mContentModified = true;

            // Force the view pager to re-draw the page.
            scrollToDesiredPosition();
        } else {
            // Clear the adapter before returning to the home fragment.
            mMessagePager.setAdapter(null);
            mCallback.showHomeFragment();
        }
    }

    public void setCurrentMessage(Message message) {
        mMessage = message;
    }

    private void setupPager() {

        if (mMessagePagerAdapter == null) {
            mMessagePagerAdapter = new MessageDetailPagerAdapter(getChildFragmentManager(), this);
        }

        mMessagePager.setOnPageChangeListener(this);
        mMessagePager.setAdapter(mMessagePagerAdapter);
    }

    /**
     * Reloads messages from MessageCenter. With no target message there is nothing to show, so it
     * goes home.
     */
    private void updatePager() {
        mMessages = MessageCenter.getMessages();

        if (mMessage != null) {
            sLogHelper.log("updatePager, messages count = " + mMessages.length);
            mMessagePagerAdapter.setMessages(mMessages);
            mMessagePagerAdapter.notifyDataSetChanged();

            // Force pager to scroll to the desired message.
            scrollToDesiredPosition();
        } else {
            mCallback.showHomeFragment();
        }
    }

    /**
     * Finds mMessage's position by id. If there is no match or no message, position 0 is used. For
     * example, target id 7 in ids [3, 7, 9] gives position 1.
     */
    private void scrollToDesiredPosition() {
        int desiredPosition = 0;
        if (mMessage != null) {
            for (int i=0; i<mMessages.length; i++) {
                LogHelper.log(TAG, "scrollToDesirePosition, mMessage ID = " + mMessage.getId() + ", message " + i + " ID = " + mMessages[i].getId());

                if (mMessages[i].getId().equals(mMessage.getId())) {
                    desiredPosition = i;
                    break;
                }
            }

            LogHelper.log(TAG, "scrollToDesirePosition, desiredPosition = " + desiredPosition + ", size = " + mMessages.length);
        }

        // Call setCurrentItem() with smoothScroll = mContentModified.
        mMessagePager.setCurrentItem(desiredPosition, mContentModified);
    }

    /**
     * A total count of 0 or 1 sends the user home instead of popping the back stack.
     */
    private void handleBackPressed() {
        int totalMessagesCount = MessageCenter.getTotalCount();

        if (totalMessagesCount > 1) {
            super.onBackPressed();
        } else {
            mCallback.showHomeFragment();
        }
    }

}
