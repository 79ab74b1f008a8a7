/*
 * Keeps the category loader, controller and a MarketPresenter across MarketFragment view
 * recreation. restore takes a parked instance by uuid or makes a new one. bind attaches the
 * screen, republishes and requests the categories only on the first bind. unbind detaches and
 * parks the presenter again.
 */
package unnamed;

public class AppSearchPresenter implements PendingRequest<MarketFragment> {
    AppSearchController controller;
    AppSearchLoader loader;
    MarketPresenter updater;

    public static AppSearchPresenter restore(String uuid) {
        AppSearchPresenter original = (AppSearchPresenter) PendingRegistry.INSTANCE.take(uuid);
        return original != null ? original : new AppSearchPresenter();
    }

    public void bind(MarketFragment screen) {
        if (updater == null) {
            updater = new MarketPresenter();
        }
        updater.setView(screen);
        // Republishing after setView gives a rebound screen whatever the updater already holds.
        updater.publish();
        if (loader == null) {
            loader = new AppSearchLoader();
            loader.setApiService(MarketAppsApiHolder.INSTANCE.getApi());
        }
        // The controller is built once, so the category request runs once per presenter.
        if (controller == null) {
            controller = new AppSearchController();
            controller.setSink(updater);
            controller.setService(loader);
            controller.search();
        }
        screen.setListener(controller);
    }

    public void unbind(String uuid) {
        updater.setView(null);
        PendingRegistry.INSTANCE.register(uuid, this);
    }

}
