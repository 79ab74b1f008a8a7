/*
 * Loads one category's app summaries through MarketAppsApi asynchronously and turns the outcome
 * into the converter's encode or decode. setApiService must be called before loadApps.
 */
package unnamed;

import java.util.List;

public class AppListLoader implements AppListService {
    private MarketAppsApi apiService;

    private Call<List<MarketAppSummary>> pendingCall;

    @Override
    public void loadApps(long categoryId, Integer photoSize, final Converter<List<MarketAppSummary>, Integer> callback) {
        // pendingCall holds the call in flight until its callback resets it; a new load replaces
        // it.
        pendingCall = apiService.getMarketAppsByCategory(categoryId, photoSize);
        pendingCall.enqueue(new Callback<List<MarketAppSummary>>() {

            @Override
            public void onResponse(Call<List<MarketAppSummary>> call, Response<List<MarketAppSummary>> response) {
                pendingCall = null;
                // An empty body reports code 1, and a failed call reports code 0.
                if (response.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<MarketAppSummary>> call, Throwable t) {
                callback.decode(0);
                pendingCall = null;
            }
        });
    }

    public void setApiService(MarketAppsApi api) {
        this.apiService = api;
    }

}
