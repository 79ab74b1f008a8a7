/*
 * Keeps the category list's loader, updater and controller across fragment view recreation.
 * restore takes a parked presenter by uuid or makes a new one. bind attaches the fragment,
 * republishes the kept state and starts loading only on the first bind. unbind detaches the
 * fragment and parks the presenter again.
 */
package unnamed;

public class AppListPresenter implements PendingRequest<AppListFragment> {

    AppListController controller;
    AppListLoader loader;
    AppListUpdater updater;

    public static AppListPresenter restore(String uuid) {
        AppListPresenter original = (AppListPresenter) PendingRegistry.INSTANCE.take(uuid);
        return original != null ? original : new AppListPresenter();
    }

    public void bind(AppListFragment screen) {
        if (updater == null) {
            updater = new AppListUpdater();
        }
        // Publishing right after attaching lets a rebound fragment show a list loaded while it was
        // away.
        updater.setView(screen);
        updater.publish();
        if (loader == null) {
            loader = new AppListLoader();
            loader.setApiService(MarketAppsApiHolder.INSTANCE.getApi());
        }
        if (controller == null) {
            controller = new AppListController();
            controller.setSink(updater);
            controller.setService(loader);
            // The load runs only when the controller is first created, with photo size 3.
            controller.loadApps(screen.getCategoryId(), 3);
        }
        screen.setController(controller);
    }

    /**
     * Without the view, a result that arrives later is kept in the updater's state until the next
     * bind publishes it.
     */
    public void unbind(String uuid) {
        updater.setView(null);
        PendingRegistry.INSTANCE.register(uuid, this);
    }

}
