/*
 * Loads an app's details and reports install or download events through MarketAppsApi. loadDetail
 * enqueues an asynchronous call and turns its outcome into the converter's encode or decode. The
 * API must be set with setApiService before either method runs.
 */
package unnamed;

public class AppDetailLoader implements AppDetailService {
    MarketAppsApi apiService;

    /**
     * Holds the request in flight and is reset to null when its callback fires; a second
     * loadDetail overwrites it.
     */
    Call<MarketAppInfo> pendingCall;

    @Override
    public void reportEvent(int marketId, long id) {
        // The event report's result is discarded.
        apiService.updateMarketAppDownloads(marketId, id).enqueue(new NoOpCallback());
    }

    @Override
    public void loadDetail(long appId, Integer photoSize, final Converter<MarketAppInfo, Integer> callback) {
        pendingCall = apiService.getMarketAppInfo(appId, photoSize);
        pendingCall.enqueue(new Callback<MarketAppInfo>() {

            @Override
            public void onResponse(Call<MarketAppInfo> call, Response<MarketAppInfo> response) {
                pendingCall = null;
                // A response with no body reports error code 1, while a failed call reports code
                // 0, so the two codes tell the cases apart.
                if (response.body() == null) {
                    callback.decode(1);
                } else {
                    callback.encode(response.body());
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
