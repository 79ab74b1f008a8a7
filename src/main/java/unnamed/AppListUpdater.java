/*
 * Keeps one AppListState and pushes it to the attached screen. While no screen is attached, a
 * loaded list is only stored, and publish sends it later. Error codes are dropped.
 */
package unnamed;

import java.util.List;

public class AppListUpdater implements AppListSink {
    AppListScreen view;
    AppListState state = new AppListState();

    public void publish() {
        if (view != null) {
            view.onUpdate(state);
        }
    }

    @Override
    public void showStatus(int error) {}

    public void setView(AppListScreen view) {
        this.view = view;
    }

    @Override
    public void showApps(List<MarketAppSummary> apps) {
        state.setApps(apps);
        if (view != null) {
            view.onUpdate(state);
        }
    }
}
