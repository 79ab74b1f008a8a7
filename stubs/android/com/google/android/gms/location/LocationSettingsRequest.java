package com.google.android.gms.location;

/**
 * Stand-in for Google Play services, which the Robolectric host lacks: the requests whose settings are checked.
 */
public class LocationSettingsRequest {
    public static class Builder {
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
