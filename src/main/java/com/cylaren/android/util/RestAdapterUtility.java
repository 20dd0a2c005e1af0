package com.cylaren.android.util;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cylaren.android.BuildConfig;
import com.cylaren.android.network.gson.DateAdapter;
import com.cylaren.android.network.gson.DynamicResultConverter;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Helper class that contains functionality to help create
 * REST adapters for our application.
 */
public class RestAdapterUtility {

    public static final String TAG = RestAdapterUtility.class.getSimpleName();

    private static final String AUTH_TOKEN_HEADER_KEY = "token";
    /**
     * Both timeouts are in seconds: 15 s to connect and 120 s to read.
     */
    private static final long TIME_INTERVAL_CONNECTION_TIMEOUT = 15;
    private static final long TIME_INTERVAL_READ_TIMEOUT = 120;
    private static final String USER_AGENT_KEY = "User-Agent";
    private static final String CONNECTION_KEY = "Connection";

    /**
     * Creates a RestAdapter with our auth token injected into the request.
     *
     * @param preferencesUtil object used to pull our token out of preferences.
     * @param endpoint        endpoint for the rest adapter
     * @return the REST adapter we need
     */
    public static RestAdapter createRestAdapter(final PreferencesUtil preferencesUtil, final Context context,
                                                final Endpoint endpoint, final GsonConverterParameters gsonParameters) {
        LogHelper.log(TAG, "createRestAdapter");

        RestAdapter.Builder builder = new RestAdapter.Builder();

        // Need a custom OkHttpClient to set timeout values
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(TIME_INTERVAL_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(TIME_INTERVAL_READ_TIMEOUT, TimeUnit.SECONDS);
        OkClient okClient = new OkClient(okHttpClient);
        builder.setClient(okClient);

        // pass on all the parameters and build the converter
        builder.setConverter(createGsonForRestAdapterConverter(gsonParameters));

        // Set Endpoint
        builder.setEndpoint(endpoint);

        // Create and set request interceptor
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                //we need the token to make our API requests
                final String token = preferencesUtil.getAuthToken();
                if (token != null) {
                    requestFacade.addHeader(AUTH_TOKEN_HEADER_KEY, token);
                }

                // Set our custom User-Agent
                requestFacade.addHeader(USER_AGENT_KEY, CustomUserAgentUtil.generateForApi(context));
            }
        };
        builder.setRequestInterceptor(requestInterceptor);

        // build the rest adapter.
        RestAdapter restAdapter = builder.build();

        // set the log level
        restAdapter.setLogLevel(getLogLevelFromBuildConfig());

        return restAdapter;
    }

    /**
     * Built the gson converter that provides any custom
     * deserializers for our rest adapter.
     *
     * @param gsonParameters gson converter params to build the gson
     * @return created object
     */
    private static GsonConverter createGsonForRestAdapterConverter(GsonConverterParameters gsonParameters) {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // set the naming policy and the date adapter
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gsonBuilder.registerTypeAdapter(Date.class, new DateAdapter());

        // Model Injection
        // ----------------
        if(gsonParameters != null) {
            // The loop stops at the first index with no type. Because add rejects nulls, that
            // index is the end of the list.
            int index = 0;
            Class typeClass = gsonParameters.getType(index);
            while(typeClass != null) {
                try {
                    // First we are going to get the usable class object
                    Class adapterCls = gsonParameters.getAdapter(index);

                    // Retrieve the default constructor
                    Constructor<?> constructorCls = adapterCls.getConstructor();

                    // Retrieve the adapter object
                    Object typeAdapter = constructorCls.newInstance();

                    // Assign the type adapter
                    gsonBuilder.registerTypeAdapter(typeClass, typeAdapter);

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                // Increment the index
                index += 1;

                // Get the next type
                typeClass = gsonParameters.getType(index);
            }
        }

        Gson gson = gsonBuilder.create();
        // The configured Gson is handed to DynamicResultConverter rather than to a plain
        // GsonConverter.
        return new DynamicResultConverter(gson);
    }

    /**
     * Returns the level named by BuildConfig.RETROFIT_LOGLEVEL (NONE in this build) whenever the
     * enum has that constant and falls back to BASIC only if it does not.
     */
    private static RestAdapter.LogLevel getLogLevelFromBuildConfig() {
        RestAdapter.LogLevel level = RestAdapter.LogLevel.BASIC;

        for (RestAdapter.LogLevel logLevel : RestAdapter.LogLevel.values()) {
            if (logLevel.toString().equals(BuildConfig.RETROFIT_LOGLEVEL)) {
                level = logLevel;
                break;
            }
        }

        return level;
    }

    // ------------------
    // Static Enum and Interface Definitions
    // ------------------

    /**
     * Used to hold gson converter parameeters
     */
    public static class GsonConverterParameters {
        /**
         * These are parallel lists: the type at index i is paired with the adapter at index i, and
         * add always grows both together.
         */
        ArrayList<Class> mTypes = new ArrayList<Class>();
        ArrayList<Class> mAdapters = new ArrayList<Class>();

        /**
         *
         * @param type
         */
        public void add(Class type, Class adapter) {
            // Validation
            if(type == null || adapter == null) {
                // Both arguments are checked before either list changes, so the lists can never
                // differ in length.
                throw new IllegalArgumentException("GonConverterParameters, parameter(s) cannot be null.");
            }

            // Add type
            mTypes.add(type);
            mAdapters.add(adapter);
        }

        /**
         * Get a gson type at a specific index, null otherwise
         * @param index index if found
         * @return Class
         */
        public Class getType(int index) {
            // An index past the end returns null rather than throwing, but a negative index still
            // throws.
            return index < mTypes.size() ? mTypes.get(index) : null;
        }

        /**
         * Get the gson adapter for the clss object
         * @param index index if found
         * @return Class
         */
        public Class getAdapter(int index) {
            return index < mAdapters.size() ? mAdapters.get(index) : null;
        }
    }
}
