package unnamed;

public interface AppDetailService extends Converters {
    void reportEvent(int marketId, long id);

    void loadDetail(long appId, Integer dimension, Converter<MarketAppInfo, Integer> callback);
}
