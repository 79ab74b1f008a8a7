package unnamed;

public class AppDetailLoader implements AppDetailService {
    MarketApi2 apiService;

    aew<MarketApp> pendingCall;

    @Override
    public void reportEvent(int downloads, long id) {
        apiService.updateMarketAppDownloads(downloads, id).a(new NoOpCallback());
    }

    @Override
    public void loadDetail(long appId, Integer dimension, final Converter<MarketApp, Integer> callback) {
        pendingCall = apiService.getMarketAppInfo(appId, dimension);
        pendingCall.a(new aey<MarketApp>() {

            @Override
            public void a(aew<MarketApp> call, afg<MarketApp> hotResult) {
                pendingCall = null;
                if (hotResult.a() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(hotResult.a());
                }
            }

            @Override
            public void a(aew<MarketApp> call, Throwable t) {
                callback.decode(0);
                pendingCall = null;
            }
        });
    }

    public void setApiService(MarketApi2 api) {
        this.apiService = api;
    }

}
