/*
 * Wraps a Play services GoogleApiClient to deliver fused location updates to the registered
 * LocationSubscriber listeners. buildClient must run first, and AppInitializer does this. The
 * first addListener connects the client; onConnected flushes pending locations and checks the
 * location settings. A successful check requests updates with this object as the LocationListener,
 * and onLocationChanged passes each fix on to the listeners. If the settings need user action,
 * ResolutionActivity is started with the resolution PendingIntent; if they can't be changed, every
 * subscriber gets onLocationUnavailable. Removing the last listener stops the updates and
 * disconnects the client.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;

import org.apache.geolocation.backend.application.ResolutionActivity;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private GoogleApiClient client;
    private ArrayList<LocationSubscriber> listeners = new ArrayList<>();

    private void checkLocationSettings() {
        final LocationRequest request = new LocationRequest();
        // The request asks for a fix every 5000 ms and accepts fixes as often as every 50 ms. Of
        // the two setPriority calls, the second one, balanced power accuracy, is the priority the
        // request keeps.
        request.setInterval(5000L);
        request.setFastestInterval(50L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .setAlwaysShow(true)
                .addLocationRequest(request);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(client, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // The result arrives asynchronously, and requesting updates needs a client
                        // that is still connected at that moment.
                        if (client.isConnected()) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, LocationTracker.this);
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        PendingIntent intent = status.getResolution();
                        // The client's context need not be an Activity, so FLAG_ACTIVITY_NEW_TASK
                        // is required; the resolution PendingIntent travels under the "resolution"
                        // extra.
                        client.getContext().startActivity(
                                new Intent(client.getContext(), ResolutionActivity.class)
                                        .putExtra("resolution", intent)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // The loop iterates a copy so that subscribers can remove themselves
                        // inside the callback without a ConcurrentModificationException.
                        for (LocationSubscriber subscriber : new ArrayList<>(listeners)) {
                            subscriber.onLocationUnavailable();
                        }
                        break;
                }
            }
        });
    }

    public void buildClient(Context context) {
        // A connected old client is disconnected before it is replaced. The listener list is kept
        // across the rebuild, but the new client is not connected until the next addListener.
        if (client != null && client.isConnected()) {
            client.disconnect();
        }

        client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    public void addListener(LocationSubscriber listener) {
        // Duplicates are allowed, so a listener added twice gets each fix twice and must be
        // removed twice. The client must already exist from buildClient.
        listeners.add(listener);
        if (!client.isConnected()) {
            client.connect();
        }
    }

    public void setUpdatesEnabled(boolean enabled) {
        // Enabling reruns the settings check, which requests updates on success. Disabling only
        // notifies subscribers and leaves any update request in place.
        if (enabled) {
            checkLocationSettings();
        } else {
            for (LocationSubscriber subscriber: new ArrayList<>(listeners)) {
                subscriber.onLocationUnavailable();
            }
        }
    }

    public void removeListener(LocationSubscriber listener) {
        // Because of the short-circuit, updates stop only when this call actually removed an entry
        // and left the list empty. Removing an unknown listener changes nothing.
        if (listeners.remove(listener) && listeners.size() < 1) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            client.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationServices.FusedLocationApi.flushLocations(client);
        // This check is what starts updates after each connect, including a reconnect.
        checkLocationSettings();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int reason) {
        // The client reconnects only while someone still listens; onConnected then checks the
        // settings again and requests updates again.
        if (listeners.size() > 0) {
            client.connect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        for(LocationSubscriber subscriber : listeners) {
            subscriber.onLocationChanged(location);
        }
    }

}
