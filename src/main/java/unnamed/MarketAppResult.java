package unnamed;

/**
 * Public mutable fields: count stays zero and app null until they are set.
 */
public class MarketAppResult {

    public int count;
    public MarketAppInfo app;
}
