/*
 * Fetches the market category list through MarketAppsApi asynchronously and maps the outcome onto
 * the converter. setApiService must be called before loadResults.
 */
package unnamed;

import java.util.List;

public class AppSearchLoader implements AppSearchService {
    private MarketAppsApi apiService;

    private Call<List<MarketCategory>> pendingCall;

    @Override
    public void loadResults(final Converter<List<MarketCategory>, Integer> callback) {
        // The call is remembered until its callback resets it; a new request replaces it.
        pendingCall = apiService.getMarketCategories();
        pendingCall.enqueue(new Callback<List<MarketCategory>>() {

            @Override
            public void onResponse(Call<List<MarketCategory>> call, Response<List<MarketCategory>> response) {
                pendingCall = null;
                // An empty body reports code 1, and a failed call reports code 0.
                if (response.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<MarketCategory>> call, Throwable t) {
                callback.decode(0);
                pendingCall = null;
            }
        });
    }

    public void setApiService(MarketAppsApi api) {
        this.apiService = api;
    }

}
