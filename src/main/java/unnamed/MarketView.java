package unnamed;

/**
 * Codec typed for MarketTabs and Integer; tab data arrives through decode.
 */
public interface MarketView extends Codec<MarketTabs, Integer> {
}
