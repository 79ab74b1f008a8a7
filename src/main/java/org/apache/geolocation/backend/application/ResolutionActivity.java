/*
 * Starts the PendingIntent passed as the "resolution" extra for a result, then enables the
 * location tracker's updates only if the user answered OK, and closes.
 */
package org.apache.geolocation.backend.application;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import unnamed.LocationComponents;

/**
 * Lets the user answer the location settings' "resolution" request, then tells the tracker
 * whether location updates may go on.
 */
public class ResolutionActivity extends Activity {
    private static final int REQUEST_RESOLUTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, because after recreation the request is already
        // pending and its result still comes to onActivityResult.
        if (savedInstanceState == null) {
            PendingIntent resolution = getIntent().getParcelableExtra("resolution");
            try {
                startIntentSenderForResult(resolution.getIntentSender(), REQUEST_RESOLUTION, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // A send failure takes the cancelled path, so updates are switched off and the
                // activity still finishes.
                onActivityResult(REQUEST_RESOLUTION, RESULT_CANCELED, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationComponents.INSTANCE.getLocationTracker().setUpdatesEnabled(resultCode == RESULT_OK);
        finish();
    }
}
