/*
 * Declares the market HTTP endpoints for categories, the apps in a category, one app's details and
 * a download-count update; each returns a Call to run.
 */
package unnamed;

import java.util.List;

/**
 * ApiClient.createService builds this in MarketAppsApiHolder.
 */
public interface MarketAppsApi {

    @GET("MarketCategory")
    Call<List<MarketCategory>> getMarketCategories();

    @GET("UpdateMarketAppDownloads")
    Call<Void> updateMarketAppDownloads(@Query("market_id") int marketId, @Query("id") long id);

    /**
     * photoSize is a boxed Integer so callers can pass null.
     */
    @GET("MarketAppsByCategory")
    Call<List<MarketAppSummary>> getMarketAppsByCategory(@Query("category_id") long categoryId, @Query("photosize") Integer photoSize);

    @GET("MarketAppInfo")
    Call<MarketAppInfo> getMarketAppInfo(@Query("app_id") long appId, @Query("photosize") Integer photoSize);
}
