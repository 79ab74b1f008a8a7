/*
 * Holds the loaded app list; it is null until the first successful load.
 */
package unnamed;

import java.util.List;

public class AppListState {
    List<MarketAppSummary> apps;

    public List<MarketAppSummary> getApps() {
        return apps;
    }

    public void setApps(List<MarketAppSummary> apps) {
        this.apps = apps;
    }

}
