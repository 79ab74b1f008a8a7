/*
 * Wraps a DeviceSpec and reads it on every call, so later changes to the spec show through. The
 * five getters match getProfile's query parameters.
 */
package unnamed;

/**
 * The values of a DeviceSpec that a profile lookup sends.
 */
public class DeviceRequest {
    private final DeviceSpec spec;

    public DeviceRequest(DeviceSpec spec) {
        this.spec = spec;
    }

    public String getAndroidId() {
        return spec.getAndroidId();
    }

    public String getAppUserId() {
        return spec.getAppUserId();
    }

    public String getSdkVersion() {
        return spec.getSdkVersion();
    }

    public String getAndroidVersion() {
        return spec.getAndroidVersion();
    }

    public String getAppVersion() {
        return spec.getAppVersion();
    }
}
