/*
 * Builds and keeps the photo screen's objects (store, list loader, uploader and presenter) so they
 * can outlive a fragment's view. load takes a configurator parked in PendingRegistry under a uuid,
 * or makes a new one if none is found. attach creates any missing parts, points the store at the
 * fragment and hands the presenter to it. save detaches the view and parks the configurator again.
 * Parts are created only when null, so a reused configurator keeps its cached photos and
 * presenter.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class PhotoManagerConfigurator implements PendingRequest<PhotoManagerFragment> {

    PhotoListPresenter listPresenter;
    PhotoUploader uploader;
    PhotoStore store;
    PhotoListLoader listLoader;

    public static PhotoManagerConfigurator load(String uuid) {
        PhotoManagerConfigurator configurator = (PhotoManagerConfigurator) PendingRegistry.INSTANCE.take(uuid);
        return configurator == null ? new PhotoManagerConfigurator() : configurator;
    }

    public void attach(PhotoManagerFragment fragment) {
        if (store == null) {
            store = new PhotoStore();
        }
        store.setView(fragment);
        // Publishing right after setting the view replays the already cached photos to the newly
        // attached fragment.
        store.publish();

        if (listLoader == null) {
            listLoader = new PhotoListLoader();
            listLoader.setApi(PhotoListApiProvider.INSTANCE.getApi());
        }

        if (uploader == null) {
            uploader = new PhotoUploader();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // A whole upload or delete call fails after 60 seconds.
            httpClient.callTimeout(60, TimeUnit.SECONDS);
            httpClient.addInterceptor(logging);

            // The answers change the list on screen, so they are handed to the main thread.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(PhotoManagerSettings.INSTANCE.getBaseUrl())
                    .addConverterFactory(JsonConverterFactory.create())
                    .client(httpClient.build())
                    .callbackExecutor(ApiClient.mainThread())
                    .build();
            PhotoApi api = retrofit.create(PhotoApi.class);
            uploader.setApi(api);
        }

        if (listPresenter == null) {
            listPresenter = new PhotoListPresenter();
            listPresenter.setView(store);
            listPresenter.setLoader(listLoader);
            listPresenter.setRemoteSource(uploader);
        }
        fragment.setPresenter(listPresenter);
    }

    public void save(String uuid) {
        // Clearing the view means that late callbacks update only the cached list, not a fragment
        // whose view is gone.
        store.setView((PhotoManagerView) null);
        PendingRegistry.INSTANCE.register(uuid, this);
    }
}
