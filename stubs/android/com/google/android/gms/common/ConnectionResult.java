package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, which the Robolectric host lacks: why a connection failed. The stand-in client never fails to connect.
 */
public class ConnectionResult {
}
