package unnamed;

public class AppDetailLoader implements AppDetailService {
    MarketAppsApi apiService;

    Call<MarketAppInfo> pendingCall;

    @Override
    public void reportEvent(int downloads, long id) {
        apiService.updateMarketAppDownloads(downloads, id).enqueue(new NoOpCallback());
    }

    @Override
    public void loadDetail(long appId, Integer dimension, final Converter<MarketAppInfo, Integer> callback) {
        pendingCall = apiService.getMarketAppInfo(appId, dimension);
        pendingCall.enqueue(new Callback<MarketAppInfo>() {

            @Override
            public void onResponse(Call<MarketAppInfo> call, Response<MarketAppInfo> hotResult) {
                pendingCall = null;
                if (hotResult.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(hotResult.body());
                }
            }

            @Override
            public void onFailure(Call<MarketAppInfo> call, Throwable t) {
                callback.decode(0);
                pendingCall = null;
            }
        });
    }

    public void setApiService(MarketAppsApi api) {
        this.apiService = api;
    }

}
