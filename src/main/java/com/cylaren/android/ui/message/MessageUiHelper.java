/*
 * Builds and styles the views that show messages: a summary row for one message and a tile that
 * reflects the unread count. Both paths inflate a layout, pick an open or closed envelope and a
 * full or dim colour pair, and apply the colours through tintMessageView. Summary rows also get
 * their body cut to a configured number of lines once layout has run. Clicks go through
 * MessageOnClickListener, which logs a tap when an analytics helper is present and then asks the
 * callback, if any, for either one message's detail or the whole list. The Context given at
 * construction is used for inflation without a parent and for every resource lookup.
 */
package com.cylaren.android.ui.message;

import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaren.android.R;
import com.cylaren.android.analytics.AnalyticsUtil;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.ui.UiHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Class which handles the UI logic and display of a Message
 */
public class MessageUiHelper {

    public static final String TAG = MessageUiHelper.class.getSimpleName();

    private Context mContext = null;
    private MessageUiCallback mCallback = null;
    private AnalyticsUtil mAnalyticsUtil;

    public MessageUiHelper(Context context, MessageUiCallback callback, AnalyticsUtil analyticsUtil) {
        mContext = context;
        mCallback = callback;
        mAnalyticsUtil = analyticsUtil;
    }

    /**
     * The background colour goes on the root view, and the foreground colour goes on five child
     * views (title, body, icon, arrow and delete icon). The tile and the summary both style
     * themselves through this method.
     */
    public static void tintMessageView(View messageView, int foregroundColor, int backgroundColor) {
        messageView.setBackgroundColor(backgroundColor);
        UiHelper.tintTextView(messageView.findViewById(R.id.message_title), foregroundColor);
        UiHelper.tintTextView(messageView.findViewById(R.id.message_body), foregroundColor);
        UiHelper.tintImageView(messageView.findViewById(R.id.message_icon), foregroundColor);
        UiHelper.tintImageView(messageView.findViewById(R.id.message_arrow), foregroundColor);

        UiHelper.tintImageView(messageView.findViewById(R.id.message_delete_icon), foregroundColor);
    }

    /**
     * With no recycled view and no parent, a fresh layout is inflated from the helper's Context,
     * and the result handles its own clicks.
     */
    public View createMessageSummary(Message message) {
        return createMessageSummary(message, null, null);
    }

    /**
     * Reuses convertView when one is given. Text, icon, colours and clickability are set on every
     * call, so a recycled row shows only the new message.
     */
    public View createMessageSummary(Message message, View convertView, ViewGroup parent) {
        View result = convertView;
        if (result == null) {
            if (parent == null) {
                result = View.inflate(mContext, R.layout.message_summary, null);
            } else {
                // Inflating against the parent with attachToRoot false gives the row the parent's
                // layout params without adding it to the parent.
                result = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_summary, parent, false);
            }
        }

        ((TextView) result.findViewById(R.id.message_title)).setText(message.getSubject());
        ((TextView) result.findViewById(R.id.message_body)).setText(message.getBody());

        // This runs after setText, so the pending layout measures the new body. The line limit
        // comes from an integer resource.
        modifyBodyIfTooLong(result, mContext.getResources().getInteger(R.integer.message_item_body_lines_to_display));

        // Only UNREAD gets the closed envelope and the full colours. Every other state gets the
        // open envelope and the dim colours.
        if (message.getState() == Message.StateType.UNREAD) {
            ((ImageView) result.findViewById(R.id.message_icon)).setImageResource(R.drawable.envelope_close);
            tintMessageView(result, mContext.getResources().getColor(R.color.message_item_foreground), mContext.getResources().getColor(R.color.message_item_background));
        } else {
            ((ImageView) result.findViewById(R.id.message_icon)).setImageResource(R.drawable.envelope_open);
            tintMessageView(result, mContext.getResources().getColor(R.color.message_item_foreground_dim), mContext.getResources().getColor(R.color.message_item_background_dim));
        }

        // Without a parent, the view stands alone and opens the message detail itself. Inside a
        // parent it is made non-clickable, so taps are left to the container.
        if (parent == null) {
            result.setClickable(true);
            result.setOnClickListener(new MessageOnClickListener(message));
        } else {
            result.setClickable(false);
        }

        return result;
    }

    public View createMessageTile(int unreadCount) {
        View result = View.inflate(mContext, R.layout.message_tile, null);

        // Only exactly zero counts as nothing new. Any other value, including a negative one,
        // shows the closed envelope, the new-messages title and the full colours.
        if (unreadCount == 0) {
            ((ImageView) result.findViewById(R.id.message_icon)).setImageResource(R.drawable.envelope_open);
            ((TextView) result.findViewById(R.id.message_title)).setText(R.string.messages);
            tintMessageView(result, mContext.getResources().getColor(R.color.message_item_foreground_dim), mContext.getResources().getColor(R.color.message_item_background_dim));
        } else {
            ((ImageView) result.findViewById(R.id.message_icon)).setImageResource(R.drawable.envelope_close);
            ((TextView) result.findViewById(R.id.message_title)).setText(R.string.messages_new);
            tintMessageView(result, mContext.getResources().getColor(R.color.message_item_foreground), mContext.getResources().getColor(R.color.message_item_background));
        }

        // The null message makes a tap on the tile lead to the message list.
        result.setOnClickListener(new MessageOnClickListener(null));

        return result;
    }

    /**
     * If the view has no body, nothing is registered and the text stays as it was bound.
     */
    private void modifyBodyIfTooLong(View messageView, final int linesToDisplay) {
        View view = messageView.findViewById(R.id.message_body);
        if (view != null) {
            final TextView messageBody = (TextView) view;
            // Line counts exist only after layout, so truncation waits for a global layout
            // callback. It stays registered until the body has been laid out once.
            messageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    Layout layout = messageBody.getLayout();

                    if (layout != null) {
                        // Checked once per bind, so listeners of recycled rows do not pile up.
                        messageBody.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int lineCount = layout.getLineCount();
                        // A body that already fits is left as bound. For example, with 3 lines to
                        // display and a 5-line body, the cut begins at the end of line index 2.
                        if (lineCount > linesToDisplay) {
                            int maxLineLength = identifyMaxLineLength(layout);
                            // The cut starts at the end of the last line to display.
                            int pos = layout.getLineEnd(linesToDisplay - 1);

                            int lineBegin = layout.getLineStart(linesToDisplay - 1);
                            int lineEnd = layout.getLineEnd(linesToDisplay - 1);

                            // If that line is longer than three quarters of the longest
                            // line, the cut moves back by a quarter of that line so the "..." has
                            // room. Integer division: a longest line of 40 gives a threshold of 40
                            // - 10 = 30, so a 36-character line moves pos back by 9.
                            if ((lineEnd - lineBegin) > (maxLineLength - (maxLineLength / 4))) {
                                pos -= (lineEnd - lineBegin) / 4;
                            }

                            // chomp drops one trailing line terminator, so the "..." follows the
                            // text and not a line break. A 20-character last line against a
                            // longest line of 40 stays under the threshold of 30, so the cut stays
                            // at the end of that line.
                            messageBody.setText(StringUtils.chomp(messageBody.getText().toString().substring(0, pos)) + "...");
                        }
                    }
                }

                /**
                 * Identifies the maximum line length for any of the lines of the provided layout
                 *
                 * @return the maximum line length.
                 */
                private int identifyMaxLineLength(Layout layout) {
                    // Each line's length counts every character the layout assigns to it,
                    // including trailing spaces or a newline. A layout with no lines gives 0.
                    int maxLength = 0;

                    int count = layout.getLineCount();
                    for (int i = 0; i < count; i++) {
                        int length = layout.getLineEnd(i) - layout.getLineStart(i);
                        if (length > maxLength) {
                            maxLength = length;
                        }
                    }

                    return maxLength;
                }
            });
        }
    }

    /**
     * Holds the message to open, or null to mean the whole list.
     */
    private class MessageOnClickListener implements View.OnClickListener {
        private Message mMessage = null;

        public MessageOnClickListener(Message message) {
            mMessage = message;
        }

        @Override
        public void onClick(View view) {

            // A null analytics helper skips the log. A null callback leaves the tap as a log entry
            // only.
            if (mAnalyticsUtil != null) {
                mAnalyticsUtil.logMessageTap();
            }

            if (mCallback != null) {

                if (mMessage != null) {
                    mCallback.showMessageDetail(mMessage);
                } else {
                    mCallback.showMessageList();
                }
            }
        }
    }

    /**
     * showMessageList answers a tile tap, and showMessageDetail answers a tap on a standalone
     * summary.
     */
    public interface MessageUiCallback {
        void showMessageList();

        void showMessageDetail(Message message);
    }

}
