/*
 * Holds one action link from a message: the URL, HTTP method and data string, all read from JSON.
 * getEndoint and getPath split the URL on first use. They cache the parts in two fields that have
 * no @SerializedName.
 */
package com.cylaren.android.network.model;

import com.google.gson.annotations.SerializedName;
import com.cylaren.android.util.LogHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class MessageLink {



    public static final String TAG = MessageLink.class.getSimpleName();

    @SerializedName("url")
    private String mUrl;

    @SerializedName("method")
    private String mMethod;

    @SerializedName("data")
    private String mData;

    private String mEndpoint = null;
    private String mPath = null;

    @Override
    public String toString() {
        return "MessageLink={" +
               "method='" + mMethod + '\'' +
               ", url='" + mUrl +
               ", data='" + mData + '\'' +
               '}';
    }


    public MessageLink() {
    }


    /**
     * Every call logs the data through LogHelper.logError before returning it.
     */
    public String getData() {
        LogHelper.logError(TAG, "getData = " + mData);
        return mData;
    }


    public String getMethod() {
        return mMethod;
    }


    public String getUrl() {
        return mUrl;
    }

    public String getEndoint() {
        determineDetailIfNeeded();
        return mEndpoint;
    }

    public String getPath() {
        determineDetailIfNeeded();
        return mPath;
    }

    // Splits the full URL into endpoint and path once
    private void determineDetailIfNeeded() {
        if ((mEndpoint == null) || (mPath == null)) {
            try {
                URL fullUrl = new URL(mUrl);
                mPath = fullUrl.getPath();
                
                mEndpoint = fullUrl.getProtocol() + "://" + fullUrl.getAuthority();
                LogHelper.log(TAG, "mEndPoint = " + mEndpoint + ", mPath = " + mPath);
            } catch (MalformedURLException ex) {
                LogHelper.logError(TAG, ex.toString());
            }
        }
    }
}
