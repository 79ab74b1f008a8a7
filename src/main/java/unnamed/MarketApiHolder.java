/*
 * Process-wide holder for the MarketService. createService must run before getService, which
 * throws IllegalArgumentException until then. A later createService call replaces the service.
 */
package unnamed;

public enum MarketApiHolder {
    INSTANCE;

    private MarketService service;

    public MarketService getService() {
        if (service == null) {
            throw new IllegalArgumentException("API not initialized");
        }

        return service;
    }

    public void createService(String baseUrl, String clientName, String clientVersion) {
        service = ApiClient.createService(MarketService.class, baseUrl, clientName, clientVersion);
    }
}
