package unnamed;

import java.util.List;

public class AppListLoader implements AppListService {
    private MarketApi2 apiService;

    private aew<List<MarketAppSummary>> pendingCall;

    @Override
    public void loadApps(long categoryId, Integer spanCount, final Converter<List<MarketAppSummary>, Integer> callback) {
        pendingCall = apiService.getMarketAppsByCategory(categoryId, spanCount);
        pendingCall.a(new aey<List<MarketAppSummary>>() {

            @Override
            public void a(aew<List<MarketAppSummary>> call, afg<List<MarketAppSummary>> hotResult) {
                pendingCall = null;
                if (hotResult.a() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(hotResult.a());
                }
            }

            @Override
            public void a(aew<List<MarketAppSummary>> call, Throwable t) {
                callback.decode(0);
                pendingCall = null;
            }
        });
    }

    public void setApiService(MarketApi2 api) {
        this.apiService = api;
    }

}
