package unnamed;

/**
 * The market's host activity: opens the app of a tapped card.
 */
public interface MarketRouterContract {
    void openApp(MarketAppSummary app);
}
