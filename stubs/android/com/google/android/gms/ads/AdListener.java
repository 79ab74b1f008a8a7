package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener: what the ad reports. Only the members the app calls.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
