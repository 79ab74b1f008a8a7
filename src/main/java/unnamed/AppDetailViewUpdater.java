/*
 * Keeps one AppDetailState and pushes it to the attached AppDetailScreen after each change. Each
 * show method updates one field and re-sends the whole state. While no screen is attached, changes
 * only accumulate in the state.
 */
package unnamed;

public class AppDetailViewUpdater implements AppDetailView {
    AppDetailScreen view;
    /**
     * The same instance is sent every time, so the screen sees, and can change, the same object.
     */
    AppDetailState state = new AppDetailState();

    public void refresh() {
        // Resets progress to 0 and marks loading, so the next draw rebinds the app and does not
        // show a stale progress bar.
        state.setLoading(true);
        state.setProgress(0);
        if (view != null) {
            view.onUpdate(state);
        }
    }

    @Override
    public void showProgress(double progress) {
        state.setProgress((int) progress);
        if (view != null) {
            view.onUpdate(state);
        }
    }

    @Override
    public void showStatus(int error) {

    }

    @Override
    public void dispatch(int action, MarketAppInfo app) {
        MarketAppResult result = new MarketAppResult();
        result.action = action;
        result.app = app;
        view.onEvent(result);
    }

    public void setView(AppDetailScreen view) {
        this.view = view;
    }

    @Override
    public void showMessage(String message) {
        state.setMessage(message);
        if (view != null) {
            view.onUpdate(state);
        }
    }

    @Override
    public void showApp(MarketAppInfo app) {
        state.setApp(app);
        if (view != null) {
            view.onUpdate(state);
        }
    }
}
