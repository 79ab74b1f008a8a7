/*
 * Permission checker that asks only for external storage writing; Configurator gives it to
 * DeviceInfoProviderImpl, so collecting device info waits on that grant.
 */
package unnamed;

import android.Manifest;

public class StoragePermissions extends PermissionChecker {
    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
