/*
 * A plain mutable holder that is filled through its setters. Every field is null until its setter
 * runs, and every value is kept as text, sizes and counts included, so nothing is parsed or
 * formatted here and callers format numbers before setting them. DeviceRequest reads only the
 * identity and version fields.
 */
package unnamed;

/**
 * What the device tells the back end about itself; every value is text.
 */
public class DeviceSpec {
    /**
     * These descriptive hardware fields are never read by DeviceRequest.
     */
    private String model;
    private String manufacturer;
    private String androidVersion;
    /**
     * The screen sizes in inches are kept as text, like every other value here.
     */
    private String diagonalInch;
    private String widthInch;
    private String heightInch;
    private String widthPix;
    private String heightPix;
    private String density;
    private String dpi;
    private String ipAddress;
    /**
     * The SDK, Android and app versions go to the profile lookup through DeviceRequest, together
     * with the two ids below.
     */
    private String sdkVersion;
    private String appVersion;
    /**
     * Together with appUserId, this identifies the device and its user to the back end's profile
     * lookup.
     */
    private String androidId;
    private String appUserId;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getDiagonalInch() {
        return diagonalInch;
    }

    public void setDiagonalInch(String diagonalInch) {
        this.diagonalInch = diagonalInch;
    }

    public String getWidthInch() {
        return widthInch;
    }

    public void setWidthInch(String widthInch) {
        this.widthInch = widthInch;
    }

    public String getHeightInch() {
        return heightInch;
    }

    public void setHeightInch(String heightInch) {
        this.heightInch = heightInch;
    }

    public String getWidthPix() {
        return widthPix;
    }

    public void setWidthPix(String widthPix) {
        this.widthPix = widthPix;
    }

    public String getHeightPix() {
        return heightPix;
    }

    public void setHeightPix(String heightPix) {
        this.heightPix = heightPix;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
