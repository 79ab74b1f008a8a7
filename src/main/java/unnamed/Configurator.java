/*
 * Keeps the objects behind one registration session alive while the view that shows it is
 * destroyed and recreated. restore takes the instance parked under an id, or makes a new one.
 * attach builds the presenter, API client, permission checkers, device info provider, address
 * locator and the SessionLoader that joins them, creating each only once, and hands the
 * context-bound pieces the new view's context each time. detach unbinds the view and contexts and
 * parks the instance under the id. clear releases and nulls every collaborator. attach must run
 * before detach or clear, which dereference what attach creates.
 */
package unnamed;

public class Configurator implements PendingRequest<PermissionFragment> {
    private ConfiguratorPresenter presenter;
    private ServerApiClient serverApiClient;
    private DeviceInfoProviderImpl deviceInfoProvider;
    private StoragePermissions storagePermissions;
    private AddressLocator addressLocator;
    private LocationPermissions locationPermissions;

    private SessionLoader sessionLoader;

    /**
     * Returns the instance that detach parked under pendingId; when the registry gives null, as on
     * first display, a new empty Configurator is returned.
     */
    public static Configurator restore(String pendingId) {
        Configurator request = (Configurator) PendingRegistry.INSTANCE.take(pendingId);
        if (request == null) {
            return new Configurator();
        }
        else {
            return request;
        }
    }

    public void attach(PermissionFragment view) {
        if (this.presenter == null) {
            this.presenter = new ConfiguratorPresenter();
            presenter.setProgressBar(new ProgressTicker());
        }
        // The view is set before flushPending so the replayed progress and any held stage reach
        // the new fragment.
        presenter.setView(view);
        presenter.flushPending();

        // Objects that hold no context are built once and survive reattaches; the permission
        // checkers get the new view's context on every attach.
        if (serverApiClient == null) {
            serverApiClient = new ServerApiClient();
            serverApiClient.setApi(ApiHolder.INSTANCE.getApi());
        }
        if (storagePermissions == null) {
            storagePermissions = new StoragePermissions();
        }
        storagePermissions.setContext(view.getContext());
        if (deviceInfoProvider == null) {
            deviceInfoProvider = new DeviceInfoProviderImpl();
            deviceInfoProvider.setPermissions(storagePermissions);
        }
        // Network and device wrappers are rebuilt on every attach from the application context.
        deviceInfoProvider.setNetworkInfo(new NetworkInfo(view.getContext().getApplicationContext()));
        deviceInfoProvider.setDeviceInfo(new DeviceInfo(view.getContext().getApplicationContext()));
        if (locationPermissions == null) {
            locationPermissions = new LocationPermissions();
        }
        locationPermissions.setContext(view.getContext());
        if (addressLocator == null) {
            addressLocator = new AddressLocator();
            addressLocator.setPermissionChecker(locationPermissions);
        }

        // The loader is built only once, so a reattached view continues the same loading state
        // instead of starting over.
        if (sessionLoader == null) {
            sessionLoader = new SessionLoader(EnumBinderRegistry.INSTANCE.getTextKeys(), SessionState.INSTANCE.getListeners());
            sessionLoader.setView(presenter);
            sessionLoader.setServerApi(serverApiClient);
            sessionLoader.setDeviceInfo(deviceInfoProvider);
            sessionLoader.setAddressRequester(addressLocator);
        }
        // The fragment drives the loader directly as its RegistrationPresenter.
        view.setPresenter(sessionLoader);
    }

    /**
     * Unbinds the view and the contexts but leaves loading running, then parks this instance under
     * id for restore; stages and progress that arrive meanwhile are held by the presenter.
     */
    public void detach(String id) {
        presenter.setView((RegistrationView) null);
        storagePermissions.setContext(null);
        locationPermissions.setContext(null);
        PendingRegistry.INSTANCE.register(id, this);
    }

    /**
     * Requires a prior attach, since no field is null-checked here; after this the Configurator
     * holds nothing until attach builds it again.
     */
    public void clear() {
        sessionLoader.release();
        sessionLoader = null;
        presenter.release();
        presenter = null;
        storagePermissions.releaseContext();
        storagePermissions = null;
        locationPermissions.releaseContext();
        locationPermissions = null;
        addressLocator.release();
        addressLocator = null;
        serverApiClient.release();
        serverApiClient = null;
        deviceInfoProvider.release();
        deviceInfoProvider = null;
    }
}
