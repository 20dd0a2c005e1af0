package com.cylaren.android.network;

import com.cylaren.android.async.GetMemberMessagesAsync;
import com.cylaren.android.async.UpdateMemberMessageStateAsync;
import com.cylaren.android.network.model.Message;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.ValueConversionUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit.RetrofitError;

/**
 * Process-wide holder of the member's messages, reached only through static methods. Until
 * instantiate() runs, and after destroy(), every static call does nothing or returns -1 or null.
 */
public class MessageCenter {
    // LogHelper
    public static final String TAG = MessageCenter.class.getSimpleName();
    private static LogHelper sLogHelper = new LogHelper(TAG);

    // MessageCenter instance
    private static MessageCenter sMessageCenter = null;

    // Dependencies
    private PreferencesUtil mPreferencesUtil = null;

    // Members
    private ArrayList<Message> mMessages= new ArrayList<>();

    /**
     * Non-null while a fetch is running; it gates the cache-only branch in doPerformSync().
     */
    private GetMemberMessagesAsync mGetMemberMessagesAsync = null;

    /**
     * Epoch milliseconds of the last successful fetch; 0 means no fetch yet or a forced refresh.
     */
    private long mLastSyncTimestamp = 0;

    private Callback mCallback = null;


    // Interface
    public interface Callback
    {
        // Callback
        void onSuccess();
    }


    // Constructor
    private MessageCenter(Callback callback, PreferencesUtil preferencesUtil) {
        // Initialize
        mCallback = callback;

        // Dependencies
        mPreferencesUtil = preferencesUtil;

        // Static
        sMessageCenter = this;
    }

    // Singleton
    // ...instantiate MessageCenter instance
    public static void instantiate(Callback callback, PreferencesUtil preferencesUtil) {
        // Conditionally construct the instance
        if (sMessageCenter == null) {
            // The first caller's callback and preferences are kept. Later calls are ignored until
            // destroy() clears the instance.
            sMessageCenter = new MessageCenter(callback, preferencesUtil);
        }
    }

    // ...check instantiate state
    public static boolean isReady() {
        return sMessageCenter != null;
    }

    // ...destroy MessageCenter instance
    public static void destroy() {
        sLogHelper.log(TAG, "destroyInstance");
        // Dropping the instance discards cached messages and the sync timestamp. A fetch still
        // running completes against the old instance only.
        sMessageCenter = null;
    }

    // ...force a server sync on the next sync request
    public static void forceRefreshOnNextSync() {
        // Perform action
        if (sMessageCenter != null) {
            // Delegate
            sMessageCenter.resetLastSyncTimeStamp();
        }
    }


    // Public
    public static int getTotalCount() {
        // Check MessageCenter instance availability
        return ((sMessageCenter != null) ? sMessageCenter.doGetCount() : -1);
    }
    /**
     * As with getTotalCount(), -1 means no instance, not zero unread.
     */
    public static int getUnreadCount() {
        // Check MessageCenter instance availability
        return ((sMessageCenter != null) ? sMessageCenter.doGetUnreadCount() : -1);
    }
    public static Message[] getMessages() {
        // Check MessageCenter instance availability
        return (sMessageCenter != null) ? sMessageCenter.doGetMessages() : null;
    }
    public static Message getFirstUnreadMessage() {
        // Check MessageCenter instance availability
        return (sMessageCenter != null) ? sMessageCenter.doGetFirstUnreadMessage() : null;
    }

    public static void performSync() {
        // Delegate
        performSync(null);
    }
    /**
     * A non-null callback here takes precedence over the one given to instantiate(); with null,
     * the instance callback is used.
     */
    public static void performSync(Callback callback) {
        // Check MessageCenter instance availability
        if (sMessageCenter != null) {
            // Delegate
            sMessageCenter.doPerformSync(callback);
        }
    }

    public static void markMessageAsRead(Message message) {
        // Check MessageCenter instance availability
        if (sMessageCenter != null) {
            // Delegate
            sMessageCenter.doMarkMessageAsRead(message);
        }
    }
    public static void markMessageAsUnread(Message message) {
        // Check MessageCenter instance availability
        if (sMessageCenter != null) {
            // Delegate
            sMessageCenter.doMarkMessageAsUnread(message);
        }
    }
    /**
     * Returns the message to show after deleting: the one now at the same position, or the
     * previous one when the last was deleted.
     */
    public static Message deleteMessage(Message message) {
        // Check MessageCenter instance availability
        return (sMessageCenter != null) ? sMessageCenter.doDeleteMessage(message) : null;
    }


    // Private
    private void resetLastSyncTimeStamp() {
        // Clear last successful sync timestamp, so sync can be forced next iteration
        mLastSyncTimestamp = 0;
    }

    /**
     * Serves the cache only while the interval has not elapsed and no fetch is running; otherwise
     * a new fetch starts. After resetLastSyncTimeStamp() the elapsed time equals the whole current
     * epoch time, so the cache check normally fails.
     */
    private void doPerformSync(final Callback callback) {
        // Check for message (server sync) interval OR active sync operation
        if ((((System.currentTimeMillis() - mLastSyncTimestamp) < mPreferencesUtil.getMessageSyncInterval()) && (mGetMemberMessagesAsync == null))) {
            // Update from cache only
            sLogHelper.log("syncWithServer() return cache only...");

            // Handle (simulated) success
            handleOnSuccess(callback);
        } else {
            // Update from server
            sLogHelper.log("syncWithServer() fetching from server...");

            // Initialize, using GetMemberMessagesAsync::Callback
            mGetMemberMessagesAsync = new GetMemberMessagesAsync(new GetMemberMessagesAsync.Callback() {
                // Replaces the list wholesale, so Message objects that callers obtained before the
                // sync are no longer part of it.
                @Override
                public synchronized void onSuccess(ArrayList<Message> messages) {
                    // Set member messages
                    mMessages = messages;

                    // Sort
                    Collections.sort(mMessages, new Comparator<Message>() {
                        @Override
                        public int compare(Message message1, Message message2) {
                            // Newest sent message first
                            return Long.valueOf(message2.getSent().getTime()).compareTo(message1.getSent().getTime());
                        }
                    });

                    // Set refresh timestamp
                    mLastSyncTimestamp = System.currentTimeMillis();

                    // Set (async) task state
                    // ...extra measure
                    mGetMemberMessagesAsync = null;

                    // Handle success
                    handleOnSuccess(callback);
                }

                // A failure leaves the cached list and timestamp unchanged and invokes no
                // callback.
                @Override
                public synchronized void onFailure(RetrofitError error) {
                    // Set (async) task state
                    mGetMemberMessagesAsync = null;
                }
            });

            // Perform (async), in parallel
            mGetMemberMessagesAsync.executeInParallel();
        }
    }

    private int doGetCount() {
        // Return total counts
        return mMessages.size();
    }
    private int doGetUnreadCount() {
        // Return unread counts
        return getCountByState(Message.StateType.UNREAD);
    }
    /**
     * Returns a new array, so callers can iterate it while a sync swaps the list.
     */
    private synchronized Message[] doGetMessages() {
        // Return Message list
        return mMessages.toArray(new Message[mMessages.size()]);
    }
    private synchronized Message doGetFirstUnreadMessage() {
        // Initialize
        Message result = null;

        // Apply filter
        // ...iterate, returning after first match!!!
        for (Message message : mMessages) {
            // Check message state
            if (message.getState() == Message.StateType.UNREAD) {
                // Set result
                result = message;

                // Break out of loop
                break;
            }
        }

        // Return result
        return result;
    }

    /**
     * The local state changes first so it shows at once. The server update runs in parallel and
     * its result is not checked here.
     */
    private synchronized void doMarkMessageAsRead(Message message) {
        // Check message validity
        if (message != null) {
            // Log
            sLogHelper.log("markMessageAsRead(), id = " + message.getId());

            // Update message state
            message.markAsRead();

            // Perform async
            new UpdateMemberMessageStateAsync().executeInParallel(message);
        }
    }
    private synchronized void doMarkMessageAsUnread(Message message) {
        // Check message validity
        if (message != null) {
            // Log
            sLogHelper.log("markMessageAsUnread(), id = " + message.getId());

            // Update message state
            message.markAsUnread();

            // Perform async
            new UpdateMemberMessageStateAsync().executeInParallel(message);
        }
    }
    /**
     * The index is taken before removal. With 3 messages, deleting index 1 returns the old third
     * message, now at index 1. Deleting index 2 returns index 1, and deleting the only message
     * returns null. A message not in the list gives index -1 and returns null, yet the server
     * update still runs.
     */
    private synchronized Message doDeleteMessage(Message message) {
        // Initialize
        Message nextMessage = null;

        // Check message validity
        if (message != null) {
            // Log
            sLogHelper.log("deleteMessage(), id = " + message.getId());

            // Calculate previous(!!!) index
            int messageIndex = (mMessages.indexOf(message));

            // Update message state
            message.markAsDeleted();

            // Remove message
            mMessages.remove(message);

            // Perform async
            new UpdateMemberMessageStateAsync().executeInParallel(message);

            // Calculate (proposed) messageIndex of next message to display
            messageIndex = ((messageIndex == mMessages.size()) ? (messageIndex - 1) : messageIndex);

            // Determine next message to display
            if ((messageIndex >= 0) && (messageIndex < mMessages.size())) {
                // Select next message to display
                nextMessage = mMessages.get(messageIndex);
            }
        }

        // Return next message
        return nextMessage;
    }

    /**
     * Messages are logged only when someone will be notified. When a per-call callback is given,
     * the instance callback is skipped.
     */
    private void handleOnSuccess(Callback callback) {
        // Check delegate availability
        if ((callback != null) || (mCallback != null)) {
            // Log messages
            logMessages();

            // Call delegate
            if (callback != null) {
                // Method
                callback.onSuccess();
            } else {
                // Method
                mCallback.onSuccess();
            }
        }
    }


    // Utility
    private synchronized int getCountByState(Message.StateType stateType) {
        // Initialize
        int result = 0;

        // Apply count
        for (Message message : mMessages) {
            // Check message state
            if (message.getState() == stateType) {
                // Increment counter
                ++result;
            }
        }

        // Return result
        return result;
    }
    private synchronized Message[] getMessages(Message.StateType stateType) {
        // Initialize
        ArrayList<Message> result = new ArrayList<Message>();

        // Apply filter
        for (Message message : mMessages) {
            // Check message state
            if (message.getState() == stateType) {
                // Set additional result
                result.add(message);
            }
        }

        // Return result
        return result.toArray(new Message[result.size()]);
    }

    /**
     * Goes through the static getMessages(), which returns null if the instance has been destroyed
     * in the meantime.
     */
    private void logMessages() {
        // Retrieve messages
        Message[] messages = getMessages();

        // Check message count
        if (messages != null) {
            // Initialize
            // ...prepare for aggregation (iterate messages)
            String logOutput = ("MessageCenter messages, count = " + messages.length + " (lastUpdate: " + ValueConversionUtility.dateTimeToString(mLastSyncTimestamp) + ")" + "\n");

            // Aggregate content
            for (Message message : messages) {
                // Aggregate
                logOutput  += " = " + message + "\n";
            }

            // Log
            sLogHelper.log(logOutput);
        }
    }
}
