/*
 * Fetches the member's balance and, through RetryingCallback, stores its currency code and amount
 * in preferences and retries failures. A failed run starts a fresh task from the failure callback
 * until the static attempt counter reaches three, and only then reports the error. Success or
 * giving up resets the counter. The counter is shared by every task of this class.
 */
package com.cylaren.android.async;

import com.cylaren.android.network.model.BalanceRecord;
import com.cylaren.android.network.model.Result;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import retrofit.RetrofitError;

/**
 * AsyncTask to retrieve user's balance from the server
 */
public class GetBalanceAsync extends BaseRestAsyncTask<Void, Void, BalanceRecord> {

    private static final int MAX_ATTEMPTS = 3;

    public static final String TAG = GetBalanceAsync.class.getSimpleName();

    /**
     * Default for the no-argument entry point: it caches and retries but notifies no one.
     */
    private static Callback sCallback = new RetryingCallback(null);

    private static LogHelper sLogHelper = new LogHelper(TAG);

    /**
     * Incremented by each doInBackground() run of this class and reset to 0 only inside
     * RetryingCallback.
     */
    private static int sAttempts;

    public interface Callback {
        void onBalanceReturned(BalanceRecord balanceRecord, PreferencesUtil
                preferencesUtil);

        void onBalanceRequestFailed(RetrofitError retrofitError);
    }

    private final Callback mCallback;

    public GetBalanceAsync(Callback callback) {
        mCallback = callback;
    }

    private GetBalanceAsync(RetryingCallback callback) {
        mCallback = callback;
    }

    public static void autoRetryGetBalance() {
        // sCallback is declared as Callback, so this picks the public constructor; the retry still
        // happens because the object is a RetryingCallback.
        GetBalanceAsync task = new GetBalanceAsync(sCallback);
        task.executeInParallel();
    }

    public static void autoRetryGetBalance(Callback callback) {
        GetBalanceAsync task = new GetBalanceAsync(new RetryingCallback(callback));
        task.executeInParallel();
    }

    private static void autoRetryGetBalance(RetryingCallback callback) {
        GetBalanceAsync task = new GetBalanceAsync(callback);
        task.executeInParallel();
    }

    @Override
    protected Result<BalanceRecord> doInBackground(Void... params) {
        sAttempts++;
        return getNetworkClient().getMemberBalance();
    }

    @Override
    protected void onSuccess(BalanceRecord result) {
        mCallback.onBalanceReturned(result, getPreferencesUtil());
    }

    @Override
    protected void onFailure(RetrofitError error) {
        mCallback.onBalanceRequestFailed(error);
    }

    private static class RetryingCallback implements Callback {
        private Callback mCallback;

        RetryingCallback(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onBalanceReturned(BalanceRecord balanceRecord, PreferencesUtil
                preferencesUtil) {
            sLogHelper.log(String.format("Attempt %d, Member balance: %f, currency code: %s",
                    sAttempts, balanceRecord.getAmount(), balanceRecord.getCurrencyCode()));
            // Preferences are written before delegating, so the caller's callback can already read
            // the cached values.
            preferencesUtil.setCurrencyCode(balanceRecord.getCurrencyCode());
            preferencesUtil.setBalanceAmount(balanceRecord.getAmount());

            if (mCallback != null) {
                mCallback.onBalanceReturned(balanceRecord, preferencesUtil);
            }
            sAttempts = 0;
        }

        @Override
        public void onBalanceRequestFailed(RetrofitError retrofitError) {
            sLogHelper.logError("Attempt " + sAttempts + ", Failed to get member balance:",
                    retrofitError);

            if (sAttempts < MAX_ATTEMPTS) {
                // A new task is needed because an AsyncTask runs only once. Example: attempts 1
                // and 2 fail and retry; attempt 3 fails, 3 < 3 is false, so the error goes to the
                // caller.
                autoRetryGetBalance(this);
            } else {
                sLogHelper.logError("Balance Request - Max attempts reached.", retrofitError);
                if (mCallback != null) {
                    mCallback.onBalanceRequestFailed(retrofitError);
                }
                sAttempts = 0;
            }
        }
    }
}
