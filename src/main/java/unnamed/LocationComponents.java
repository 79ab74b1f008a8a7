/*
 * Singleton holding the one LocationTracker and the one ReverseGeocoder shared across the app,
 * which AppInitializer sets up.
 */
package unnamed;

public enum LocationComponents {
    INSTANCE;

    LocationTracker locationTracker = new LocationTracker();
    ReverseGeocoder geocoder = new ReverseGeocoder();

    public LocationTracker getLocationTracker() {
        return locationTracker;
    }

    public ReverseGeocoder getGeocoder() {
        return geocoder;
    }
}
