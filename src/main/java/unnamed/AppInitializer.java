/*
 * Builds the shared tracker's location client and the shared geocoder with the given context; run
 * it before any location listener is added or any lookup is made.
 */
package unnamed;

import android.content.Context;

public class AppInitializer {

    public static AppInitializer initialize(Context context) {
        LocationComponents.INSTANCE.getLocationTracker().buildClient(context);
        LocationComponents.INSTANCE.getGeocoder().setup(context);
        return new AppInitializer();
    }

}
