/*
 * Mutable snapshot of the detail screen, shared by the updater and the fragment and changed in
 * place by both.
 */
package unnamed;

public class AppDetailState {
    /**
     * Set by refresh and cleared by the fragment after the app is bound, so binding happens once
     * per refresh.
     */
    private boolean loading;
    private int progress;
    /**
     * Path of a finished download; the fragment clears it after opening the installer.
     */
    private String message;
    private MarketAppInfo app;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getProgress() {
        return progress;
    }

    public void setApp(MarketAppInfo app) {
        this.app = app;
    }

    public MarketAppInfo getApp() {
        return app;
    }
}
