package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, which the Robolectric host lacks: receives the result of a call.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
