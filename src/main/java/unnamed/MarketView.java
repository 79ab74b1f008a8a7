package unnamed;

/**
 * Codec typed for Integer and Object; tab data arrives through decode.
 */
public interface MarketView extends Codec<Integer, Object> {
}
