/*
 * Sends HTTP requests to a base URL chosen per call rather than the app's fixed endpoint. A public
 * entry point takes the method name, root URL, path and params; the private dispatcher strips a
 * leading slash and picks a GET, POST, PUT or DELETE helper by method name. Each helper builds a
 * new RestAdapter around a DynamicEndpoint for that root URL, calls the matching method of the
 * dynamic service interface, and wraps the raw body or the RetrofitError in a Result. No adapter
 * is kept between calls.
 */
package com.cylaren.android.network;

import android.content.Context;

import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;
import com.cylaren.android.util.RestAdapterUtility;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * NetworkClientDynamic executes HTTP requests against arbitrary URLs through Retrofit.
 * 
 * Each call returns a Result<String> which holds either the raw response body or the
 * {@link retrofit.RetrofitError} raised while completing the request.
 */
public class NetworkClientDynamic {
    public static final String TAG = NetworkClientDynamic.class.getSimpleName();
    
    private Context           mContext          = null;
    /**
     * Together with mContext, used only as input when building each per-request RestAdapter.
     */
    private PreferencesUtil   mPreferencesUtil  = null;

    //--------------------------------------------------------------------------

    @Inject
    public NetworkClientDynamic(Context context, PreferencesUtil preferencesUtil) {
        this.mContext = context;
        this.mPreferencesUtil = preferencesUtil;
    }

    //--------------------------------------------------------------------------
    //                                      Public Methods

    //-------------------------------------
    //                                          performHttpOperation()
    public Result<String> performHttpOperation(String httpMethod, String rootUrl, String urlEndpoint, Object params) {
        // Passes false as the token flag; params must match the method, as described at the
        // dispatcher.
        return performHttpOperation(httpMethod, rootUrl, urlEndpoint, false, params);
    }

    //--------------------------------------------------------------------------

    //-------------------------------------
    //                                          performHttpOperationWithToken()
    public Result<String> performHttpOperationWithToken(String httpMethod, String rootUrl, String urlEndpoint, Object params) {
        // Identical to the version above, except the token flag is true.
        return performHttpOperation(httpMethod, rootUrl, urlEndpoint, true, params);
    }

    //-------------------------------------
    //                                          convertJsonStringToRawData()
    protected static TypedInput convertJsonStringToRawData(String params) {
        TypedInput result = null;
        try {
            // Encodes the JSON text as UTF-8 bytes, e.g. {"a":1} becomes 7 bytes typed
            // application/json.
            result = new TypedByteArray("application/json", params.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // On the encoding error the method logs and returns null, so the caller sends a null
            // body.
            LogHelper.logError(TAG, "convertJsonStringToRawData()", e);
        }
        return result;
    }

    //--------------------------------------------------------------------------

    //-------------------------------------
    //                                          performHttpOperation()
    private Result<String> performHttpOperation(String httpMethod, String rootUrl, String urlPath, boolean sendWithToken, Object params) {
 
        // remove first slash if any (CylaRenServiceDynamic adds it)
        if (urlPath.startsWith("/") && urlPath.length() > 1) {
            // The dynamic service's "/{path}" template adds the slash back, so "/a/b" becomes
            // "a/b" and is sent as /a/b; a lone "/" is left unchanged.
            urlPath = urlPath.substring(1);
        }
        
        //-- process http method; unknown methods return null
        if (httpMethod.toUpperCase().equals("GET")) { //-- GET
            // For GET, params must be a Map<String, String> or null; any other type throws
            // ClassCastException here. Matching is case-insensitive, so "get" also works.
            return doHttpGet(rootUrl, urlPath, sendWithToken, (Map<String, String>) params);
        } else 
        if (httpMethod.toUpperCase().equals("POST")) { //-- POST
            // For POST and PUT, params must be the JSON body as a String.
            return doHttpPost(rootUrl, urlPath, sendWithToken, convertJsonStringToRawData((String) params));
        } else 
        if (httpMethod.toUpperCase().equals("PUT")) { //-- PUT
            return doHttpPut(rootUrl, urlPath, sendWithToken, convertJsonStringToRawData((String) params));
        } else
        if (httpMethod.toUpperCase().equals("DELETE")) { //-- DELETE
            // DELETE sends no body, so params is ignored.
            return doHttpDelete(rootUrl, urlPath, sendWithToken);
        }
        return null;
    }

    //-------------------------------------
    //                                          doHttpGet()
    private Result<String> doHttpGet(String rootUrl, String urlEndpoint, boolean sendWithToken, Map<String, String> options) {
        Result<String> result = null;
        try {
            //-- Process dynamic parameters
            if ((options != null) && (options.size() != 0)) {
                result = new Result<>(createDynamicService(rootUrl, sendWithToken).invokeHttpGet(urlEndpoint, options));
            } else {
                result = new Result<>(createDynamicService(rootUrl, sendWithToken).invokeHttpGet(urlEndpoint));
            }
        } catch (RetrofitError e) {
            // Only RetrofitError is turned into a Result; any other runtime exception reaches the
            // caller.
            result = new Result<>(e);
        }
        return result;
    }

    //--------------------------------------------------------------------------

    //-------------------------------------
    //                                          doHttpPost()
    private Result<String> doHttpPost(String rootUrl, String urlEndpoint, boolean sendWithToken, TypedInput params) {
        Result<String> result = null;
        try {
            result = new Result<>(createDynamicService(rootUrl, sendWithToken).invokeHttpPost(urlEndpoint, params));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }

    //--------------------------------------------------------------------------

    //-------------------------------------
    //                                          doHttpPut()
    private Result<String> doHttpPut(String rootUrl, String urlEndpoint, boolean sendWithToken, TypedInput params) {
        Result<String> result = null;
        try {
            result = new Result<>(createDynamicService(rootUrl, sendWithToken).invokeHttpPut(urlEndpoint, params));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }

    //--------------------------------------------------------------------------

    //-------------------------------------
    //                                          doHttpDelete()
    private Result<String> doHttpDelete(String rootUrl, String urlEndpoint, boolean sendWithToken) {
        Result<String> result = null;
        try {
            result = new Result<>(createDynamicService(rootUrl, sendWithToken).invokeHttpDelete(urlEndpoint));
        } catch (RetrofitError e) {
            result = new Result<>(e);
        }
        return result;
    }

    //--------------------------------------------------------------------------
    //                                       Private Methods

    //-------------------------------------
    //                                      createDynamicService()
    private CylaRenServiceDynamic createDynamicService(final String url, boolean sendWithToken, RestAdapterUtility.GsonConverterParameters gsonParams) {
        // Builds a new adapter on every call, pointed at a DynamicEndpoint holding the requested
        // root URL.
        RestAdapter adapter = RestAdapterUtility.createRestAdapter(mPreferencesUtil, mContext, new DynamicEndpoint(url), gsonParams);
        return adapter.create(CylaRenServiceDynamic.class);
    }

    private CylaRenServiceDynamic createDynamicService(final String url, boolean sendWithToken) {
        // Passes null converter parameters to RestAdapterUtility.
        return createDynamicService(url, sendWithToken, null);
    }

    /**
     * A non-static inner class, so each instance belongs to the enclosing NetworkClientDynamic.
     */
    protected class DynamicEndpoint extends CylaRenEndpoint {
        private String mUrl = null;

        //----------------------------
        //                                  CONSTRUCTOR
        private DynamicEndpoint(final String replacementUrl) {
            this.mUrl = replacementUrl;
        }

        //----------------------------
        //                                  getUrl()
        @Override
        public String getUrl() {
            LogHelper.log(TAG, "Endpoint.getUrl()");
            // A null replacement URL falls back to the application's current endpoint from the
            // parent class.
            return (mUrl != null) ? mUrl : super.getUrl();
        }

        //----------------------------
        //                                  getName()
        @Override
        public String getName() {
            // Gives a fixed name whenever a replacement URL is set, otherwise the current
            // environment name.
            return (mUrl != null) ? "Dynamic Endpoint" : super.getName();
        }

    }
}
