package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request, which the stand-in ad ignores. Only the members the app
 * calls.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
