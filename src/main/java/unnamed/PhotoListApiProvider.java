/*
 * Keeps one process-wide PhotoListApi. Each createApi call replaces it, and
 * PhotoManagerConfigurator reads it once, on its first attach.
 */
package unnamed;

public enum PhotoListApiProvider {
    INSTANCE;

    private PhotoListApi api;

    /**
     * Throws until PhotoClient.initialize has run.
     */
    public PhotoListApi getApi() {
        if (api == null) {
            throw new IllegalArgumentException("API not initialized");
        }
        return api;
    }

    public void createApi(String baseUrl, String key, String language) {
        api = ApiClient.createService(PhotoListApi.class, baseUrl, key, language);
    }
}
