package unnamed;

public interface AppDetailScreen extends Codec<AppDetailState, MarketAppResult> {
    void onEvent(MarketAppResult o);
}
