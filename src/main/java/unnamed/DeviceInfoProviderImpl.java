/*
 * Builds the device description sent to the server and stores what the server answers. collectInfo
 * first asks the permission checker. With permission it snapshots screen, network, build and app
 * data into a DeviceSpec, keeps it and passes it to encode; otherwise it reports code 0 through
 * decode. applyResponse then puts the user id and level into ApiClient's static fields, and it
 * persists the user id when it differs from the one the snapshot read. The setters must supply all
 * three collaborators before collectInfo runs.
 */
package unnamed;

public class DeviceInfoProviderImpl implements DeviceInfoProvider {
    private PermissionChecker permissions;
    private NetworkInfo networkInfo;
    private DeviceInfo deviceInfo;
    /**
     * Last snapshot from collectInfo; applyResponse compares against it, so a successful
     * collectInfo must come first.
     */
    private DeviceSpec deviceSpec;

    public void setPermissions(PermissionChecker permissions) {
        this.permissions = permissions;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    private DeviceSpec buildDeviceSpec() {
        DeviceSpec di = new DeviceSpec();
        ScreenInfo displayInfo = deviceInfo.getDisplayInfo();
        // Rounds to two decimals: 5.4678 times 100 is 546.78, which rounds to 547 and divides back
        // to 5.47.
        di.setDiagonalInch(String.valueOf(Math.round(displayInfo.getDiagonalInches() * 100.0) / 100.0));
        di.setWidthInch(String.valueOf(Math.round(displayInfo.getWidthInches() * 100.0) / 100.0));
        di.setHeightInch(String.valueOf(Math.round(displayInfo.getHeightInches() * 100.0) / 100.0));
        di.setWidthPix(String.valueOf(displayInfo.getWidth()));
        di.setHeightPix(String.valueOf(displayInfo.getHeight()));
        di.setDensity(String.valueOf(displayInfo.getDensity()));
        di.setDpi(String.valueOf(displayInfo.getDiagonalDpi()));
        di.setIpAddress(networkInfo.getIpAddress());
        di.setModel(deviceInfo.getModel());
        di.setManufacturer(deviceInfo.getManufacturer());
        di.setAndroidId(deviceInfo.getAndroidId());
        di.setAndroidVersion(deviceInfo.getOsVersion());
        di.setSdkVersion(deviceInfo.getSdkVersion());
        di.setAppVersion(deviceInfo.getAppVersion());
        // Previously saved user id; null or empty means none, which makes SessionLoader register
        // instead of fetching a profile.
        di.setAppUserId(deviceInfo.readSavedValue());
        return di;
    }

    @Override
    public void applyResponse(Device device) {
        ApiClient.userId = String.valueOf(device.getUserId());
        ApiClient.userLevel = String.valueOf(device.getUserLevel());
        // Writes only on change: a saved "12" with user id 12 skips the write, while null or "7"
        // gets "12" stored.
        if (deviceSpec.getAppUserId() == null || !deviceSpec.getAppUserId().equals(String.valueOf(device.getUserId()))) {
            deviceInfo.saveValue(String.valueOf(device.getUserId()));
        }
    }

    @Override
    public void collectInfo(Converter<DeviceSpec, Integer> callback) {
        if (permissions.hasPermissions()) {
            deviceSpec = buildDeviceSpec();
            callback.encode(deviceSpec);
        } else {
            // Code 0 means permissions are missing; SessionLoader answers it with a permission
            // request.
            callback.decode(0);
        }
    }

    @Override
    public String[] getPermissions() {
        return permissions.getRequiredPermissions();
    }

    public void release() {
        permissions = null;
        networkInfo = null;
        deviceInfo = null;
        deviceSpec = null;
    }
}
