/*
 * Builds the shared MarketService through MarketApiHolder from a base URL and client identity.
 */
package unnamed;

public class MarketApi {

    public void initialize(String baseUrl, String clientName, String clientVersion) {
        MarketApiHolder.INSTANCE.createService(baseUrl, clientName, clientVersion);
    }
}
