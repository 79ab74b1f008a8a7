/*
 * Contract for fetching an address through a callback, cancelling that request, and listing the
 * permissions it needs.
 */
package unnamed;

public interface LocationRequester extends Converters {

    void requestAddress(Converter<GeoAddress, Integer> callback);

    void cancel();

    String[] getPermissions();
}
