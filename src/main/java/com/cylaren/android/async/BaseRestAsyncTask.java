package com.cylaren.android.async;

import android.os.AsyncTask;

import com.cylaren.android.cache.CylaRenDbHelper;
import com.cylaren.android.module.GraphHolder;
import com.cylaren.android.network.NetworkClient;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * This is the superclass for all `async` classes in this module.
 * <p/>
 * Summary: when the task completes, the returned {@link Result} is dispatched to either the
 * onSuccess() or the onFailure() callback (Note: Not the regular AsyncTask callbacks). Each
 * subclass passes <code>ResultType</code> (below) to this superclass.
 * <p/>
 * A result without an error is treated as a success and its resource is passed to onSuccess();
 * otherwise its error (or an unexpected error if the result is null) is passed to onFailure().
 *
 * @param <ParamsType>   see {@link AsyncTask#AsyncTask}
 * @param <ProgressType> see {@link AsyncTask#AsyncTask}
 * @param <ResultType>   The type of the data that will be returned on {@link BaseRestAsyncTask#onSuccess(Object)}.
 */
public abstract class BaseRestAsyncTask<ParamsType, ProgressType, ResultType>
        extends AsyncTask<ParamsType, ProgressType, Result<ResultType>> {

    public static final String TAG = BaseRestAsyncTask.class.getSimpleName();

    @Inject
    protected NetworkClient mClient;
    @Inject
    protected PreferencesUtil mPreferencesUtil;
    @Inject
    protected CylaRenDbHelper mCylaRenDbHelper;

    protected Result<ResultType> mResult;

    /**
     * Injection runs in the constructor, so mClient, mPreferencesUtil and mCylaRenDbHelper are
     * set before any subclass constructor body or doInBackground() runs.
     */
    public BaseRestAsyncTask() {
        GraphHolder.getInstance().inject(this);
    }

    /**
     * Use this function for executing <p>BaseRestAsyncTask</p> objects, when you want them to use
     * the thread pool executor.
     *
     * @param params array of params to be passed to {@link AsyncTask#doInBackground(Object[])})
     */
    public final void executeInParallel(ParamsType... params) {
        // THREAD_POOL_EXECUTOR lets this task run alongside other tasks instead of queuing behind
        // them on AsyncTask's default serial executor.
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPostExecute(Result<ResultType> result) {
        // Stored before dispatch so onSuccess() and onFailure() can read mResult.
        mResult = result;
        super.onPostExecute(result);

        // Success means a non-null result with a null error; a null resource still goes to
        // onSuccess().
        if (result != null && result.getError() == null) {
            onSuccess(result.getResource());
        } else {
            // A null result becomes an unexpected RetrofitError naming the concrete subclass, so
            // onFailure() never receives null.
            onFailure(result != null ? result.getError() : RetrofitError.unexpectedError(
                    getClass().getSimpleName(), new RuntimeException("Result is null")));
        }
    }

    @Override
    protected void onCancelled() {
        LogHelper.log(TAG, getClass().getSimpleName() + " cancelled.");
        super.onCancelled();
    }

    /**
     * AsyncTask calls this instead of onPostExecute() after cancel(); forwarding here means a
     * cancelled task still reaches onSuccess() or onFailure().
     */
    @Override
    protected void onCancelled(Result<ResultType> result) {
        mResult = result;
        super.onCancelled(result);
        LogHelper.log(TAG, "Result returned while cancelled.  Attempting normal task completion.");
        onPostExecute(result);
    }

    protected abstract void onSuccess(ResultType result);

    protected abstract void onFailure(RetrofitError error);

    /**
     * Returns the first element and ignores any others; throws IllegalArgumentException when
     * params is null or empty.
     */
    @SafeVarargs
    protected final ParamsType getSingleParamOrThrow(ParamsType... params) {
        if (params == null || params.length < 1) {
            throw new IllegalArgumentException("No params were specified");
        }
        return params[0];
    }

    public NetworkClient getNetworkClient() {
        return mClient;
    }

    public CylaRenDbHelper getDbHelper() {
        return mCylaRenDbHelper;
    }

    public PreferencesUtil getPreferencesUtil() {
        return mPreferencesUtil;
    }
}
