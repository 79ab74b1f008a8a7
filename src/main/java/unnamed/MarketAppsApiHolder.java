/*
 * Process-wide single holder for the market API. getApi throws until initialize has built one, and
 * each initialize call replaces it for every caller.
 */
package unnamed;

public enum MarketAppsApiHolder {

    INSTANCE;

    private MarketAppsApi api;

    public MarketAppsApi getApi() {
        if (api == null) {
            throw new IllegalArgumentException("API not initialized");
        }
        return api;
    }

    public void initialize(final String host,
                           final String clientId,
                           final String clientKey) {
        api = ApiClient.createService(MarketAppsApi.class, host, clientId, clientKey);
    }
}
