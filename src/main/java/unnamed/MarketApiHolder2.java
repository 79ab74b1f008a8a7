package unnamed;

/**
 * Process-wide holder. getApi throws until initialize has run, and each later initialize replaces
 * the service.
 */
public enum MarketApiHolder2 {

    INSTANCE;

    private MarketApi2 api;

    public MarketApi2 getApi() {
        if (api == null) {
            throw new IllegalArgumentException("API not initialized");
        }
        return api;
    }

    public void initialize(final String host,
                           final String clientId,
                           final String clientKey) {
        api = ApiClient.createService(MarketApi2.class, host, clientId, clientKey);
    }
}
