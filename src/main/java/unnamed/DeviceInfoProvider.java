/*
 * Gathers a device description, applies the server's device answer and names the permissions
 * gathering needs.
 */
package unnamed;

public interface DeviceInfoProvider extends Converters {
    void collectInfo(Converter<DeviceSpec, Integer> callback);
    void applyResponse(Device device);
    String[] getPermissions();
}
