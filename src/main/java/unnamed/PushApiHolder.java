/*
 * Process-wide holder for PushApi. createApi must run before getApi, which throws
 * IllegalArgumentException until then. A later createApi call replaces the API.
 */
package unnamed;

public enum  PushApiHolder {

    INSTANCE;

    private PushApi api;

    public PushApi getApi() {
        if (api == null) {
            throw new IllegalArgumentException("API not initialized");
        } else {
            return api;
        }
    }

    public void createApi(String baseUrl, String clientName, String clientVersion) {
        api = ApiClient.createService(PushApi.class, baseUrl, clientName, clientVersion);
    }

}
