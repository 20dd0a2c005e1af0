/* Stand-in for Google Play services (base): receives the outcome of a PendingResult. */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
