/*
 * Receives the outcome of a list load: an error code or the apps.
 */
package unnamed;

import java.util.List;

public interface AppListSink {
    void showStatus(int error);

    void showApps(List<MarketAppSummary> apps);
}
