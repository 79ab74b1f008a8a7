package unnamed;

/**
 * Public mutable fields: action stays zero and app null until they are set.
 */
public class MarketAppResult {

    public int action;
    public MarketAppInfo app;
}
