/*
 * Keeps the latest tab list in one MarketTabs and pushes it to the view through decode. Results
 * that arrive with no view are stored, and publish resends them once a view is set. Status updates
 * are ignored.
 */
package unnamed;

import java.util.List;

public class MarketPresenter implements AppSearchSink {

    MarketView view;
    MarketTabs data = new MarketTabs();

    public void publish() {
        if (view != null) {
            view.decode(data);
        }
    }

    @Override
    public void showResults(List<MarketCategory> results) {
        data.setTabs(results);
        if (view != null) {
            view.decode(data);
        }
    }

    @Override
    public void showStatus(int status) {
    }

    public void setView(MarketView view) {
        this.view = view;
    }
}
