package unnamed;

import java.util.List;

/**
 * ApiClient.createService builds this in MarketApiHolder2.
 */
public interface MarketApi2 {

    @afs(a = "MarketCategory")
    ApiCall<List<MarketCategory>> getMarketCategories();

    @afs(a = "UpdateMarketAppDownloads")
    ApiCall<Void> updateMarketAppDownloads(@agg(a = "market_id") int marketId, @agg(a = "id") long id);

    /**
     * photoSize is an Integer, so null may be passed.
     */
    @afs(a = "MarketAppsByCategory")
    ApiCall<List<MarketAppSummary>> getMarketAppsByCategory(@agg(a = "category_id") long categoryId, @agg(a = "photosize") Integer photoSize);

    @afs(a = "MarketAppInfo")
    ApiCall<MarketAppInfo> getMarketAppInfo(@agg(a = "app_id") long appId, @agg(a = "photosize") Integer photoSize);
}
