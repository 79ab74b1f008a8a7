/*
 * Navigation callbacks that MenuFragment requires its hosting activity to implement.
 */
package unnamed;

public interface MenuRouter {

    void openMarket();

    void openItem(MarketItem item);
}
