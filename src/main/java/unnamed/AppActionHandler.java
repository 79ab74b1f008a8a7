/*
 * Turns user actions on the app detail screen into service calls and view updates. loadDetail asks
 * the AppDetailService for one app and sends the outcome to the AppDetailView. install and
 * requestDownload report an event and then dispatch an action code back through the view; for
 * action 1 the screen answers by calling download. The service, view and downloader are injected
 * through setters, and each must be set before the method that uses it runs.
 */
package unnamed;

public class AppActionHandler {

    AppDetailService service;
    AppDetailView view;
    Downloader downloader;

    public void cancel() {
        downloader.cancel();
    }

    public void loadDetail(long appId, Integer photoSize) {
        // The converter splits the asynchronous outcome: decode receives an error code and encode
        // receives the loaded app, so exactly one of them feeds the view per request.
        service.loadDetail(appId, photoSize, new Converters.Converter<MarketAppInfo, Integer>() {
            @Override
            public void decode(Integer error) {
                view.showStatus(error);
            }
            @Override
            public void encode(MarketAppInfo app) {
                view.showApp(app);
            }
        });
    }

    public void setService(AppDetailService service) {
        this.service = service;
    }

    public void setView(AppDetailView view) {
        this.view = view;
    }

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    public void install(MarketAppInfo app) {
        // Event 2 is reported before action 0 is dispatched; the detail fragment handles action 0
        // by opening the app's install URL.
        service.reportEvent(2, app.getId());
        view.dispatch(0, app);
    }

    public void download(final MarketAppInfo app, String dir) {
        downloader.download(dir, app.getDownloadUrl(), new Downloader.DownloadListener() {

            @Override
            public void onCancelled() {

            }

            @Override
            public void onProgress(double progress) {
                // Scaled by 100, so a reported 0.42 becomes 42.0; the updater truncates it to 42,
                // and the fragment treats values from 1 to 100 as a running download.
                view.showProgress(progress * 100);
            }

            @Override
            public void onFinished(String path) {
                // The finished file path travels as the state message, which the fragment hands to
                // the package installer.
                view.showMessage(path);
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    public void requestDownload(MarketAppInfo app) {
        // Action 1 makes the fragment call download with the external storage root as the target
        // directory.
        service.reportEvent(1, app.getId());
        view.dispatch(1, app);
    }
}
