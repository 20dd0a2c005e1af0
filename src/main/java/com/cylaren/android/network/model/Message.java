/*
 * Gson model of one inbox message: id, type, sent and expiry dates, subject, body, state and its
 * action links. Equality rests on the id alone. The mark methods change only the in-memory state.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Message {

    /**
     * Body length after which toString cuts the body. A 25-character body prints its first 20
     * characters plus "...", while a body of 20 or fewer prints whole.
     */
    private static int SHORTEN_MESSAGE_LENGTH = 20;

    /**
     * fromString maps the lowercase text form to a constant, so "unread" becomes UNREAD, and
     * toString gives that text back, so the two round-trip. An unknown string throws
     * IllegalArgumentException.
     */
    public enum StateType {
        READ,
        UNREAD,
        DELETED;

        public static StateType fromString(String string) {
            return StateType.valueOf(string.toUpperCase());
        }

        @Override
        public String toString() {
            return this.name().toLowerCase();
        }
    };

    @SerializedName("id")
    private Integer mId;

    @SerializedName("type")
    private String mType;

    @SerializedName("sent")
    private Date mSent;

    @SerializedName("expires")
    private Date mExpires;

    @SerializedName("subject")
    private String mSubject;

    @SerializedName("body")
    private String mBody;

    @SerializedName("state")
    private StateType mState;

    @SerializedName("links")
    private MessageLinks mLinks;


    @Override
    public String toString() {
        String shortenBody;

        shortenBody = getBody();
        if ((shortenBody != null) && (shortenBody.length() > SHORTEN_MESSAGE_LENGTH)) {
            shortenBody = shortenBody.substring(0, SHORTEN_MESSAGE_LENGTH) + "...";
        }

        return "Message={" +
               "id='" + mId + '\'' +
               ", type='" + mType + '\'' +
               ", sent='" + mSent + '\'' +
               ", expires='" + mExpires + '\'' +
               ", subject='" + mSubject + '\'' +
               ", body='" + shortenBody + '\'' +
               ", state='" + mState + '\'' + ",\n" +
               mLinks;
    }


    /**
     * Returns true when the other object is exactly a Message, not a subclass, with an equal id.
     * State, subject and body are ignored, so a read copy and an unread copy of one message
     * compare equal.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if(this == object) {
            result = true;
        } else if((object != null) && (object.getClass() == Message.class)) {
            Message messageObject = (Message)object;
            if(mId.equals(messageObject.getId())) {
                result = true;
            }
        }

        return result;
    }


    public Message() {
    }


    public String getType() {
        return mType;
    }


    public Integer getId() {
        return mId;
    }


    public Date getSent() {
        return mSent;
    }


    public Date getExpires() {
        return mExpires;
    }


    public String getSubject() {
        return mSubject;
    }


    public String getBody() {
        return mBody;
    }


    public StateType getState() {
        return mState;
    }


    public MessageLinks getLinks() {
        return mLinks;
    }


    /**
     * Changes only this object's field; nothing is sent anywhere.
     */
    public void markAsRead() {
        mState = StateType.READ;
    }


    public void markAsUnread() {
        mState = StateType.UNREAD;
    }


    public void markAsDeleted() {
        mState = StateType.DELETED;
    }

}
