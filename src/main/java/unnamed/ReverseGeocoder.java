/*
 * Turns a Location into Addresses with Android's Geocoder on an AsyncTask and reports through
 * GeocodeCallback. setup must first create the Geocoder, which AppInitializer does. lookup runs in
 * doInBackground and encodes its outcome as 0 for success, 1 for an I/O failure and 2 for invalid
 * arguments. handleResult, called from onPostExecute on the main thread, maps those codes to
 * onSuccess, onFailure and onInvalidRequest.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReverseGeocoder {

    private Geocoder geocoder;

    public void setup(Context context) {
        geocoder = new Geocoder(context);
    }

    public void reverseGeocode(final Location location, final int maxResults, final GeocodeCallback callback) {

        // Without a geocoder backend on the device, failure is reported at once on the caller's
        // thread and no task is started.
        if (!Geocoder.isPresent()) {
            callback.onFailure();
            return;
        }

        new AsyncTask<Void, Void , Integer>() {
            private List<Address> addresses;

            protected Integer lookup(Void... params) {
                try {
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), maxResults);
                } catch (IOException e) {
                    e.printStackTrace();
                    return 1;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return 2;
                }

                // A null result becomes an empty list, so onSuccess never receives null.
                if (addresses == null) {
                    addresses = new ArrayList<>();
                }

                return 0;
            }

            protected void handleResult(Integer result) {
                super.onPostExecute(result);
                switch (result) {
                    case 0:
                        callback.onSuccess(addresses);
                        break;
                    case 1:
                        callback.onFailure();
                        break;
                    case 2:
                        callback.onInvalidRequest();
                        break;
                }
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return lookup(params);
            }

            @Override
            protected void onPostExecute(Integer result) {
                handleResult(result);
            }
        }.execute();
    }

}
