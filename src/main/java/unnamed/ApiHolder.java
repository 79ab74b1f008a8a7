/*
 * Holds the one AppApi service for the process: createApi builds or replaces it, and getApi fails
 * until it has been built.
 */
package unnamed;

public enum ApiHolder {
    INSTANCE;

    private AppApi api;

    /**
     * Throws until ContentClient.initialize has run.
     */
    public AppApi getApi() {
        if (api == null) {
            throw new IllegalArgumentException("API not initialized");
        }
        return api;
    }

    public void createApi(String baseUrl, String key, String language) {
        api = ApiClient.createService(AppApi.class, baseUrl, key, language);
    }
}
