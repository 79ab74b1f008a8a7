/*
 * Entry point for the market API: create registers a binder for the AppInstallStatus enum and
 * returns a new client, and initialize configures the shared API.
 */
package unnamed;

public class MarketClient {

    public static MarketClient create() {

        // Runs on every create call, so each new client adds another binder to the registry.
        EnumBinderRegistry.INSTANCE.register(new EnumBinder() {

            @Override
            protected Class getEnumClass() {
                return AppInstallStatus.class;
            }
        });

        return new MarketClient();
    }

    /**
     * Replaces the API shared through MarketAppsApiHolder, for all clients.
     */
    public void initialize(final String host,
                           final String clientId,
                           final String clientKey) {
        MarketAppsApiHolder.INSTANCE.initialize(host, clientId, clientKey);
    }
}
