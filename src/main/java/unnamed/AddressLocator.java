/*
 * Turns a device location into a GeoAddress for one waiting callback. requestAddress checks
 * permissions, keeps the callback and subscribes to the shared location tracker. Each location
 * update is then reverse-geocoded, and the callback receives the coordinates, plus the country
 * code and locality when a match is found. Errors go to decode with a code: 1 when permissions are
 * missing, 0 when no location is available. Every path reads the one callback field, so cancel and
 * release, which clear it, stop any later delivery.
 */
package unnamed;

import android.location.Address;
import android.location.Location;

import java.util.List;

public class AddressLocator implements LocationSubscriber, LocationRequester {

    private LocationTracker locator = LocationComponents.INSTANCE.getLocationTracker();
    private ReverseGeocoder geocoder = LocationComponents.INSTANCE.getGeocoder();

    private Converter<GeoAddress, Integer> callback;

    /**
     * Must be set before requestAddress or getPermissions, because both dereference it.
     */
    private PermissionChecker permissionChecker;


    @Override
    public void onLocationUnavailable() {
        if (callback != null) {
            callback.decode(0);
        }
    }

    public void setPermissionChecker(final PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @Override
    public void requestAddress(final Converter<GeoAddress, Integer> callback) {
        // Without permission the callback is answered at once and is neither stored nor
        // subscribed.
        if (!permissionChecker.hasPermissions()) {
            callback.decode(1);
        } else {
            this.callback = callback;
            locator.addListener(this);
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // The listener stays registered after an update, so every later location change starts
        // another lookup and delivers another address until cancel.
        geocoder.reverseGeocode(location, 1, new GeocodeCallback() {

            @Override
            public void onInvalidRequest() {
            }

            @Override
            public void onSuccess(final List<Address> addresses) {
                // The field is read when the lookup answers, not when it started, so a cancel in
                // between drops the result.
                if (callback != null) {
                    GeoAddress geoAddress = new GeoAddress();
                    if (addresses.size() > 0) {
                        geoAddress.setLatitude(location.getLatitude());
                        geoAddress.setLongitude(location.getLongitude());
                        geoAddress.setCountryCode(addresses.get(0).getCountryCode());
                        geoAddress.setLocality(addresses.get(0).getLocality());
                    } else {
                        geoAddress.setLatitude(location.getLatitude());
                        geoAddress.setLongitude(location.getLongitude());
                    }

                    callback.encode(geoAddress);
                }

            }


            @Override
            public void onFailure() {
                if (callback != null) {
                    GeoAddress geoAddress = new GeoAddress();
                    geoAddress.setLatitude(location.getLatitude());
                    geoAddress.setLongitude(location.getLongitude());
                    callback.encode(geoAddress);
                }
            }
        });
    }

    @Override
    public void cancel() {
        callback = null;
        locator.removeListener(this);
    }

    @Override
    public String[] getPermissions() {
        return permissionChecker.getRequiredPermissions();
    }

    public void release() {
        callback = null;
        permissionChecker = null;
        locator.removeListener(this);
    }
}
