/*
 * Holds the tab categories for MarketFragment. tabs is null until set, and while it is null
 * bindTabs does nothing.
 */
package unnamed;

import java.util.List;

public class MarketTabs {
    private List<MarketCategory> tabs;

    public List<MarketCategory> getTabs() {
        return tabs;
    }

    public void setTabs(List<MarketCategory> tabs) {
        this.tabs = tabs;
    }
}
