package com.cylaren.android.async.titan;

import android.content.Context;

import com.cylaren.android.async.BaseRestAsyncTask;
import com.cylaren.android.network.NetworkClientDynamic;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import java.lang.reflect.Constructor;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base class for async tasks that need retry
 * 
 * 
 * 
 * @param <ParamsType> Parameter Type
 * @param <ProgressType> Progress Type
 * @param <ResultType> Result Type
 */
public abstract class BaseRetryRestAsyncTask<ParamsType, ProgressType, ResultType> extends
        BaseRestAsyncTask<ParamsType, ProgressType, ResultType> {

    @Inject
    protected Context mContext;
    @Inject
    protected NetworkClientDynamic mClientDynamic;
    @Inject
    protected PreferencesUtil mPreferencesUtil;

    protected RetryConfiguration mRetryConfiguration = null;
    protected String mOperationName = null;

    private Callback mCallback = null;
    private long mStartTime = 0;

    /**
     * Public Constructor.
     * 
     * @param callback The callback.
     */
    protected BaseRetryRestAsyncTask(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Start time of this attempt only. Each retry instance records its own, so the remaining
        // timeout shrinks by the length of every attempt.
        mStartTime = System.currentTimeMillis();
    }

    /**
     * On success, usually a 200 status code.
     */
    @Override
    synchronized protected void onSuccess(ResultType resultParsed) {
        onSuccessCallback(resultParsed);
    }

    /**
     * Either starts a fresh instance as a retry or reports failure. A null exception ends here
     * with no callback at all.
     */
    @Override
    protected void onFailure(RetrofitError exception) {
        long timeTaken = System.currentTimeMillis() - mStartTime;

        if (exception != null) {
            Class<? extends BaseRetryRestAsyncTask> classDef = this.getClass();
            String tag = classDef.getSimpleName();

            Response response = exception.getResponse();

            // Without a retry configuration a failure is reported at once.
            if (mRetryConfiguration != null) {
                int retry = mRetryConfiguration.getRetry();
                Long timeoutMs = mRetryConfiguration.getTimeoutMs();

                // A null timeout means no time limit, so only the retry count bounds the attempts.
                if (timeoutMs != null) {
                    // readjust
                    timeoutMs -= timeTaken;
                }

                LogHelper.log(tag, "onFailure, timeTaken = " + timeTaken + ", retry remaining = " + retry
                        + ", timeoutMs remaining = " + timeoutMs);

                // retry unless the server answered with a client error (4xx)
                if (response == null || (response.getStatus() < 400 || response.getStatus() > 499)) {
                    // Example: retry 2 and timeout 5000 ms, with an attempt taking 1200 ms, give
                    // the next instance retry 1 and timeout 3800 ms. A remaining timeout of zero
                    // or less stops retrying.
                    if (retry > 0 && (timeoutMs == null || timeoutMs > 0)) {
                        retry--;

                        // call a new instance of the sub class
                        try {
                            // getConstructor finds only public constructors, so every subclass
                            // must declare a public constructor taking exactly one Callback.
                            Constructor<?> ctor = classDef.getConstructor(new Class[]
                            { Callback.class });

                            // The retry shares this callback, so the caller gets one onFinish from
                            // whichever attempt ends the chain. This instance reports nothing once
                            // the retry starts.
                            Object object = ctor.newInstance(new Object[]
                            { mCallback });

                            // Subclasses that do not override getParameter retry with a null
                            // parameter.
                            Object parameter = getParameter();
                            ((BaseRetryRestAsyncTask) object).setRetryConfiguration(new RetryConfiguration(retry,
                                    timeoutMs));
                            ((BaseRetryRestAsyncTask) object).executeInParallel(parameter);

                        } catch (Exception e) {
                            // something went wrong but we don't care as long as we notify the caller
                            onFailureCallback(exception);
                        }
                    } else {
                        LogHelper.logError(tag, "onFailure, exceed retry configuration...");
                        // time to give up
                        onFailureCallback(exception);
                    }
                } else {
                    onFailureCallback(exception);
                }
            } else {
                onFailureCallback(exception);
            }
        }
    }

    /**
     * Set a retry configuration for this instance.
     * 
     * @param retryConfiguration The instance desired.
     */
    public void setRetryConfiguration(RetryConfiguration retryConfiguration) {
        mRetryConfiguration = retryConfiguration;
    }

    /**
     * Get the parameter that was used to kick off this async task.
     * 
     * @return The given parameter, or null if a parameter was not used.
     */
    protected Object getParameter() {
        // Subclasses return the value stored in doInBackground, which onFailure passes to the
        // retry instance.
        return null;
    }

    /**
     * On success, usually a 200 status code.
     * 
     * @param resultParsed The result.
     */
    protected void onSuccessCallback(Object resultParsed) {

        // A null parsed result counts as a failure, and the callback then gets success false with
        // a null object.
        if (resultParsed != null) {
            LogHelper.log(this.getClass().getSimpleName(), "onSuccess");

            if (mCallback != null) {
                mCallback.onFinish(true, resultParsed);
            }
        } else {
            LogHelper.logError(this.getClass().getSimpleName(), "onSuccess, but result is null");
            onFailureCallback(null);
        }
    }

    /**
     * Called on failure. Catch all errors.
     * 
     * @param exception The exception on failure.
     */
    protected void onFailureCallback(RetrofitError exception) {
        LogHelper.logError(this.getClass().getSimpleName(), "onFailure", exception);

        if (mCallback != null) {
            // The exception is null when this is reached from a null success result.
            mCallback.onFinish(false, exception);
        }
    }

    /**
     * General Retry Configuration
     * 
     * 
     */
    public static class RetryConfiguration {
        private int mRetry = 0;
        private Long mTimeoutMs = null;

        /**
         * Construct a retry configuration.
         * 
         * @param retry How many retries. 0 = no retry
         * @param timeoutMs The max time
         */
        public RetryConfiguration(int retry, Long timeoutMs) {
            mRetry = retry;
            mTimeoutMs = timeoutMs;

            // Negative counts are clamped to 0, which means no retry.
            if (mRetry < 0)
                mRetry = 0;

            // A non-positive timeout is stored as null, which onFailure treats as no time limit.
            if (mTimeoutMs != null && mTimeoutMs <= 0) {
                mTimeoutMs = null;
            }
        }

        public int getRetry() {
            return mRetry;
        }

        public Long getTimeoutMs() {
            return mTimeoutMs;
        }
    }

    /**
     * Base Callback
     * 
     * 
     */
    public interface Callback {

        /**
         * On finished.
         * 
         * @param success True if success
         * @param resultObject An object depending on success or failure.
         */
        void onFinish(boolean success, Object resultObject);
    }
}
