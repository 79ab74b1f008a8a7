/*
 * Singleton holding the ProfileService. getApi throws IllegalArgumentException until init has
 * built the service through ApiClient with a base URL and app credentials.
 */
package unnamed;

public enum ProfileApiHolder {
    INSTANCE;

    private ProfileService api;

    public ProfileService getApi() {
        if (api == null) {
            throw new IllegalArgumentException("API not initialized");
        }

        return api;
    }

    public void init(String baseUrl, String appId, String appSecret) {
        api = ApiClient.createService(ProfileService.class, baseUrl, appId, appSecret);
    }
}
