package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * Stand-in for Google Play services, which the Robolectric host lacks: a status code, and the intent that resolves it, if any.
 */
public class Status {
    private final int statusCode;
    private final PendingIntent resolution;

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
