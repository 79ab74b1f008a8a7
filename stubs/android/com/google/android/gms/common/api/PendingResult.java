package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, which the Robolectric host lacks: a call's result, handed to the callback as soon as it is set.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
