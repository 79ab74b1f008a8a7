package unnamed;

import java.util.List;

public class AppSearchLoader implements AppSearchService {
    private MarketApi2 apiService;

    private aew<List<MarketCategory>> pendingCall;

    @Override
    public void loadResults(final Converter<List<MarketCategory>, Integer> callback) {
        pendingCall = apiService.getMarketCategories();
        pendingCall.a(new aey<List<MarketCategory>>() {

            @Override
            public void a(aew<List<MarketCategory>> call, afg<List<MarketCategory>> hotResult) {
                pendingCall = null;
                if (hotResult.a() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(hotResult.a());
                }
            }

            @Override
            public void a(aew<List<MarketCategory>> call, Throwable t) {
                callback.decode(0);
                pendingCall = null;
            }
        });
    }

    public void setApiService(MarketApi2 api) {
        this.apiService = api;
    }

}
