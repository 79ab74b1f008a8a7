/*
 * Receives the outcomes of detail loading, downloads and user actions and turns them into screen
 * updates.
 */
package unnamed;

public interface AppDetailView {
    void showMessage(String path);

    void showProgress(double progress);

    void showStatus(int error);

    void dispatch(int action, MarketAppInfo app);

    void showApp(MarketAppInfo app);
}
