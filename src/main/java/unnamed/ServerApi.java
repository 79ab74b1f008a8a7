/*
 * Asynchronous server calls used by SessionLoader; each answer arrives through a Converter, with
 * encode for the result and decode for an integer code, while sendStats reports nothing back.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public interface ServerApi extends Converters {
    void fetchTexts(HashSet<String> tags, Converter<HashMap<String, String>, Integer> callback);
    void fetchProfile(DeviceRequest request, Converter<Device, Integer> callback);
    void sendDeviceInfo(DeviceSpec spec, Converter<Device, Integer> callback);
    void sendStats(GeoAddress address);
}
