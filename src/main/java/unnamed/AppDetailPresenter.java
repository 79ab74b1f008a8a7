/*
 * Owns the detail screen's collaborators and outlives the fragment's view. restore returns a
 * presenter parked in PendingRegistry under a uuid, or a new one. bind lazily builds the loader,
 * updater, downloader and action handler, points the updater at the fragment and hands the
 * fragment the handler. unbind detaches the view and parks the presenter again, so bind and unbind
 * alternate for the view's lifetime.
 */
package unnamed;

public class AppDetailPresenter implements PendingRequest<AppDetailFragment> {

    AppDetailLoader detailLoader;
    ApkDownloader downloader;
    AppDetailViewUpdater updater;
    AppActionHandler actionHandler;

    public static AppDetailPresenter restore(String uuid) {
        // take is given the saved uuid; a miss, such as on first start, yields a fresh presenter.
        AppDetailPresenter original = (AppDetailPresenter) PendingRegistry.INSTANCE.take(uuid);
        return original != null ? original : new AppDetailPresenter();
    }

    public void bind(AppDetailFragment screen) {
        if (detailLoader == null) {
            detailLoader = new AppDetailLoader();
            detailLoader.setApiService(MarketAppsApiHolder.INSTANCE.getApi());
        }
        if (updater == null) {
            updater = new AppDetailViewUpdater();
        }
        if (downloader == null) {
            downloader = new ApkDownloader();
        }
        updater.setView(screen);
        // refresh sets loading to true and pushes the kept state, so a rebound fragment redraws an
        // app already loaded before recreation.
        updater.refresh();
        // The handler is created only on the first bind, so the detail request runs once per
        // presenter, with a null photo size.
        if (actionHandler == null) {
            actionHandler = new AppActionHandler();
            actionHandler.setService(detailLoader);
            actionHandler.setView(updater);
            actionHandler.setDownloader(downloader);
            actionHandler.loadDetail(screen.getAppId(), null);
        }
        screen.setActionHandler(actionHandler);
    }

    public void unbind(String uuid) {
        // With no view, updater callbacks during the gap only change the kept state; the next
        // bind's refresh shows it.
        updater.setView(null);
        PendingRegistry.INSTANCE.register(uuid, this);
    }
}
