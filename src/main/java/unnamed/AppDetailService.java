/*
 * Asynchronous source of app details, plus a channel for reporting events about an app by id.
 */
package unnamed;

public interface AppDetailService extends Converters {
    void reportEvent(int marketId, long id);

    void loadDetail(long appId, Integer photoSize, Converter<MarketAppInfo, Integer> callback);
}
