/*
 * Outcomes of a ReverseGeocoder lookup: invalid coordinates, a list of addresses, or failure.
 */
package unnamed;

import android.location.Address;

import java.util.List;

public interface GeocodeCallback {
    void onInvalidRequest();

    void onSuccess(List<Address> addresses);

    void onFailure();
}
