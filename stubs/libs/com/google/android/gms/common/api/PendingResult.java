/* Stand-in for Google Play services (base): the already known result of an API call, handed to
 * the callback on the main thread. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    /**
     * Called on the main thread, the callback runs at once; from any other thread it is posted to
     * the main looper.
     */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(mResult);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(mResult);
                }
            });
        }
    }
}
