/*
 * Carries the menu item list from MenuModel to MenuFragment. items stays null until set.
 */
package unnamed;

import java.util.List;

public class MenuData {
    List<MarketItem> items;

    public List<MarketItem> getItems() {
        return items;
    }

    public void setItems(List<MarketItem> items) {
        this.items = items;
    }
}
