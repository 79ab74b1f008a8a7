/*
 * Returns the coarse and fine location permissions as this PermissionChecker's required set.
 */
package unnamed;

public class LocationPermissions extends PermissionChecker {

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{
          "android.permission.ACCESS_COARSE_LOCATION",
          "android.permission.ACCESS_FINE_LOCATION"
        };
    }
}
