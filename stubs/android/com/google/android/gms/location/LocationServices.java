package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services, which the Robolectric host lacks: the settings check and the
 * fused location provider answer from Android's LocationManager and its GPS and network
 * providers. Only the members the app calls.
 */
public final class LocationServices {
    public static final Api API = new Api();
    public static final SettingsClient SettingsApi = new SettingsClient();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static class SettingsClient {
        /**
         * Success while a provider is on; otherwise a resolution that opens the location settings.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            for (String provider : PROVIDERS) {
                if (manager(client).isProviderEnabled(provider)) {
                    return new PendingResult<>(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS, null)));
                }
            }
            PendingIntent settings = PendingIntent.getActivity(client.getContext(), 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            return new PendingResult<>(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, settings)));
        }
    }

    public static class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

        /**
         * The latest known fix comes at once, then every fix of the providers that are on.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            android.location.LocationListener forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            forwarders.put(listener, forwarder);
            Location latest = null;
            for (String provider : PROVIDERS) {
                if (manager(client).isProviderEnabled(provider)) {
                    manager(client).requestLocationUpdates(provider, request.interval, 0, forwarder, Looper.getMainLooper());
                    Location known = manager(client).getLastKnownLocation(provider);
                    if (known != null && (latest == null || known.getTime() > latest.getTime())) {
                        latest = known;
                    }
                }
            }
            if (latest != null) {
                listener.onLocationChanged(latest);
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forwarder = forwarders.remove(listener);
            if (forwarder != null) {
                manager(client).removeUpdates(forwarder);
            }
        }

        /**
         * Fixes are never held back here, so there is nothing to flush.
         */
        public void flushLocations(GoogleApiClient client) {
        }
    }
}
