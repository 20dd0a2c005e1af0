/*
 * Registers the device with GCM on a background thread, saves the returned token in preferences
 * and hands it to the caller's Callback. If a token is already stored, onPreExecute cancels the
 * task and reports the stored token at once; because the task is cancelled, AsyncTask calls
 * onCancelled instead of onPostExecute, so no retry is scheduled. A failed attempt, seen as a null
 * token, schedules a brand-new task after an exponential delay through a static Handler. The
 * exponent is a static counter shared by every instance, and it goes back to 0 only when the
 * threshold is passed.
 */
package com.cylaren.android.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.cylaren.android.util.LogHelper;
import com.cylaren.android.util.PreferencesUtil;

import java.io.IOException;

public class RegisterWithGcmAsync extends AsyncTask<Void, Void, String> {

    public static final String TAG = RegisterWithGcmAsync.class.getSimpleName();

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private final Context mContext;
    private final PreferencesUtil mPreferencesUtil;
    private final Callback mCallback;
    private static Handler sHandler = new Handler();
    /**
     * Raised by one just before each retry starts, so the delay for a failure is computed from the
     * exponent of the attempt that failed.
     */
    private static int sBackoffExponent = 0;

    // Maximum backoff exponent; the delay is (2^exponent - 1) * BACKOFF_TIME_UNIT ms.
    private static final int BACKOFF_THRESHHOLD = 11;
    private static final long BACKOFF_TIME_UNIT = 10000;

    private static LogHelper sLogHelper = new LogHelper(TAG);

    public interface Callback {
        void onRegistrationComplete(String token);
    }

    public RegisterWithGcmAsync(Context context, PreferencesUtil preferencesUtil, Callback callback) {
        // Keeping the application context means neither this task nor the retries queued on the
        // static Handler hold on to a shorter-lived context.
        mContext = context.getApplicationContext();
        mPreferencesUtil = preferencesUtil;
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // If there is already an existing token, stop execution of the AsyncTask and return the
        // token from preferences.
        if (mPreferencesUtil.getGcmRegistrationToken() != null) {
            this.cancel(true);
            mCallback.onRegistrationComplete(mPreferencesUtil.getGcmRegistrationToken());
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(mContext);

        String registrationToken = null;

        try {
            // Blocks until GCM answers; an IOException leaves the token null, which onPostExecute
            // treats as a failure and retries.
            registrationToken = gcm.register(SENDER_ID);
            mPreferencesUtil.setGcmRegistrationToken(registrationToken);
            sLogHelper.log("Success registering device with GCM.  Token: " + registrationToken);
        } catch (IOException e) {
            sLogHelper.logError("Error while registering with GCM", e);
        }

        return registrationToken;
    }

    @Override
    protected void onPostExecute(final String token) {
        super.onPostExecute(token);

        if (token == null) {
            String logMessage = "Registering with GCM failed - ";
            // Retries run while the exponent is 0 through 10, so at most 11 retries follow the
            // first failure before giving up.
            if (sBackoffExponent < BACKOFF_THRESHHOLD) {
                long delayTime = getBackoffTimeDelay();
                logMessage += "attempting again after backoff delay of " + delayTime / 1000 + "s.";
                // Exponential back-off
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sBackoffExponent++;
                        // The retry goes to the parallel thread pool instead of AsyncTask's
                        // default serial executor, so it does not queue behind other tasks.
                        new RegisterWithGcmAsync(mContext, mPreferencesUtil, mCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                    }
                }, delayTime);
            } else {
                logMessage += "backoff threshold exceeded.";
                sBackoffExponent = 0;
            }
            sLogHelper.logError(logMessage);
        } else {
            mCallback.onRegistrationComplete(token);
        }
    }

    public long getBackoffTimeDelay() {
        // For example, exponent 0 gives (1 - 1) * 10000 = 0 ms, an immediate first retry; exponent
        // 3 gives (8 - 1) * 10000 = 70000 ms; exponent 10 gives 1023 * 10000 ms, about 2.8 hours.
        return ((int) Math.pow(2, sBackoffExponent) - 1) * BACKOFF_TIME_UNIT;
    }

}
