/*
 * Callbacks that receive each fused location fix, or a notice that location is unavailable.
 */
package unnamed;

import android.location.Location;

public interface LocationSubscriber {
    void onLocationUnavailable();

    void onLocationChanged(Location location);
}
