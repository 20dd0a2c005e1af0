/*
 * Shows one message, either alone or as a page inside the message pager, and lets the user delete
 * it through a confirmation dialog. A caller sets the message with setMessage, and optionally a
 * removal callback, before the fragment resumes; onResume fills the views only if a message is
 * set. The removal callback decides the mode: when it is set, the outcome of a deletion and the
 * read marking are left to its owner; otherwise the fragment marks the message read and navigates
 * itself through the activity callback.
 */
package com.cylaren.android.ui.message;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obtebex.slim.annotation.Callback;
import com.cylaren.android.R;
import com.cylaren.android.network.MessageCenter;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.ui.MainActivityCallback;
import com.cylaren.android.ui.base.BaseBackPressFragment;
import com.cylaren.android.ui.dialog.BlurDialog;

public class MessageDetailFragment extends BaseBackPressFragment {
    public static final String TAG = MessageDetailFragment.class.getSimpleName();

    /**
     * Implemented by the pager fragment; receives the message that MessageCenter returns after a
     * deletion, or null when none remains.
     */
    public interface MessageDetailRemovalCallback {
        void onItemDeleted(Message nextMessage);
    }

    @Callback
    private MainActivityCallback mCallback;

    @InjectView(R.id.root_layout)
    LinearLayout mRootLayout;
    @InjectView(R.id.message_icon)
    ImageView mMessageIcon;
    @InjectView(R.id.message_title)
    TextView mMessageTitle;
    @InjectView(R.id.message_body)
    TextView mMessageBody;
    @InjectView(R.id.message_delete_icon)
    ImageView mMessageDeleteIcon;

    private Message mMessage = null;
    private MessageDetailRemovalCallback mMessageDetailRemovalCallback = null;

    /**
     * Run by the dialog on confirm. With a removal callback, the owner gets the next message;
     * without one, a non-null next message is shown in detail and null sends the user home.
     */
    private class DeleteConfirmRunnable implements Runnable {
        @Override
        public void run() {
            // Delete message.
            Message nextMessage = MessageCenter.deleteMessage(mMessage);

            // Update UI using whichever callback object was set.
            if (mMessageDetailRemovalCallback != null) {
                mMessageDetailRemovalCallback.onItemDeleted(nextMessage);
            } else {
                if (nextMessage != null) {
                    mCallback.showMessageDetail(nextMessage);
                } else {
                    mCallback.showHomeFragment();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a message the views keep their layout defaults and no click handler is set, so
        // setMessage must be called before resume.
        if (mMessage != null) {
             // Update view.
            mMessageTitle.setText(mMessage.getSubject());
            mMessageBody.setText(mMessage.getBody());
            // Lets the body scroll inside its own TextView when the text is longer than the view.
            mMessageBody.setMovementMethod(new ScrollingMovementMethod());
            mMessageDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlurDialog dialog = new BlurDialog(new BlurDialog.FlurryLogger() {
                        @Override
                        public void logEvents(BlurDialog.FlurryAction action) {
                            // The top button is logged as confirming the delete and the bottom
                            // button as cancelling it.
                            if (action == BlurDialog.FlurryAction.TOP_BUTTON) {
                                mAnalyticsUtil.logMessageDeleteConfirm();
                            } else if (action == BlurDialog.FlurryAction.BOTTOM_BUTTON) {
                                mAnalyticsUtil.logMessageDeleteCancel();
                            }
                        }
                    }, getActivity(), R.string.message_delete_title, R.string.message_delete_body, R.string.message_delete_confirm, R.string.message_delete_cancel, new DeleteConfirmRunnable(), null, false);
                    dialog.show();
                    mAnalyticsUtil.logMessageDeleteTap();
                }
            });
            MessageUiHelper.tintMessageView(mRootLayout, getResources().getColor(R.color.message_foreground), getResources().getColor(R.color.message_background));

            // If we're using Message callbacks, mark as read (if unread).
            // When we're using a MessageDetailPagerFragment, this callback is used
            // and we defer marking as read to the pager.
            if ((mMessageDetailRemovalCallback == null) && (mMessage.getState() == Message.StateType.UNREAD)) {
                MessageCenter.markMessageAsRead(mMessage);
                mAnalyticsUtil.logMessageRead();
            }

        }
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();
    }

    @Override
    public void onBackPressed() {
        // Only pop the back stack if we have something to go back to.
        handleBackPressed();
    }

    public void setMessage(Message message) {
        this.mMessage = message;
    }

    public void setListChangeCallback(MessageDetailRemovalCallback callback) {
        this.mMessageDetailRemovalCallback = callback;
    }

    /**
     * Returns -1 when no message is set; the pager compares this value with the id of the last
     * message it marked read.
     */
    public int getMessageId() {
        int messageId = -1;
        if (mMessage != null) {
            messageId = mMessage.getId();
        }
        return messageId;
    }

    /**
     * With more than one message in total the back stack is popped; with one or none, for example
     * after opening the only message, the user goes straight home.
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
