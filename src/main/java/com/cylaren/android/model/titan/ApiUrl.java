/*
 * Holds a named endpoint URL that Gson fills from "name" and "fullUrl", and splits it on demand
 * into a host (scheme plus authority) and a relative path, or joins those back into a full URL.
 * Every getter except getName runs determineDetailIfNecessary first, so the derived fields exist
 * only after a getter or toString has been called. Equality and hashing use the name alone.
 */
package com.cylaren.android.model.titan;

import com.google.gson.annotations.SerializedName;
import com.cylaren.android.util.LogHelper;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

public class ApiUrl
{
    @SuppressWarnings({"unused"})
    private static final String TAG = ApiUrl.class.getSimpleName();
    @SerializedName("name")
    private String mName;
    @SerializedName("fullUrl")
    private String mFullUrl;
    private String mHost;
    private String mRelativeUrl;

    public ApiUrl(String name, String fullUrl)
    {
        mName = name;
        mFullUrl = fullUrl;
    }

    @Override
    public String toString()
    {
        return TAG + "={" +
                "name='" + mName + "\'" +
                ", host='" + getHost() + "\'" +
                ", relativeUrl='" + getRelativeUrl() + "\'" +
                "}";
    }

    @Override
    public boolean equals(Object object)
    {
        boolean result = false;
        if (this == object)
        {
            result = true;
        }
        else if (object != null && object.getClass() == ApiUrl.class)
        {
            ApiUrl objectToCompare = (ApiUrl) object;
            if (StringUtils.equals(mName, objectToCompare.getName()))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Matches equals: only the name counts.
     */
    @Override
    public int hashCode()
    {
        return mName != null ? mName.hashCode() : 0;
    }

    public String getName()
    {
        return mName;
    }

    public String getFullUrl()
    {
        determineDetailIfNecessary();
        return mFullUrl;
    }

    public String getHost()
    {
        determineDetailIfNecessary();
        return mHost;
    }

    public String getRelativeUrl()
    {
        determineDetailIfNecessary();
        return mRelativeUrl;
    }

    private void determineDetailIfNecessary()
    {
        if ((StringUtils.isBlank(mHost) || StringUtils.isBlank(mRelativeUrl)) && !StringUtils.isBlank(mFullUrl))
        {
            try
            {
                URL fullUrl = new URL(mFullUrl);
                mRelativeUrl = fullUrl.getPath();
                // The host is the scheme and authority, port included.
                mHost = fullUrl.getProtocol() + "://" + fullUrl.getAuthority();
            }
            catch (MalformedURLException e)
            {
                LogHelper.logError(TAG, e.toString());
            }
        }
        else if (StringUtils.isBlank(mFullUrl) && (!StringUtils.isBlank(mHost) && !StringUtils.isBlank(mRelativeUrl)))
        {
            try
            {
                String fullUrl = mHost + mRelativeUrl;
                new URL(fullUrl);
                mFullUrl = fullUrl;
            }
            catch (MalformedURLException e)
            {
                LogHelper.logError(TAG, e.toString());
            }
        }
    }
}
