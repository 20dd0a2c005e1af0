/*
 * Groups the read, unread and deleted links of a message. A link whose key is absent from the JSON
 * stays null.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Contains all three alternative links included with message response.
 */
public class MessageLinks {

    @SerializedName("read")
    private MessageLink mReadLink;

    @SerializedName("unread")
    private MessageLink mUnreadLink;

    @SerializedName("deleted")
    private MessageLink mDeletedLink;

    /**
     * Prints each link on its own line, with "null" for any missing one.
     */
    @Override
    public String toString() {
        return "links={\n" +
                mReadLink + "\n" +
                mUnreadLink + "\n" +
                mDeletedLink + "\n" +
                "}";
    }

    public MessageLinks() {
    }

    public MessageLink getReadLink() {
        return mReadLink;
    }

    public MessageLink getUnreadLink() {
        return mUnreadLink;
    }

    public MessageLink getDeletedLink() {
        return mDeletedLink;
    }

}
