package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, which the Robolectric host lacks: an API that a client is built with.
 */
public class Api {
}
