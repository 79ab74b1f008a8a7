/*
 * A process-wide singleton. Its initialize builds the AppApi in ApiHolder and must run before any
 * getApi.
 */
package unnamed;

public class ContentClient {
    private static final ContentClient instance = new ContentClient();

    public static ContentClient getInstance() {
        return instance;
    }

    public void initialize(String baseUrl, String key, String language) {
        ApiHolder.INSTANCE.createApi(baseUrl, key, language);
    }
}
