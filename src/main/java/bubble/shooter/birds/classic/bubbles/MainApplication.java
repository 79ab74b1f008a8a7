/*
 * Configures process-wide clients at startup: ApiClient gets the connectivity service and a
 * timeout, an interstitial ad is preloaded, and the content, market, push and profile clients
 * share one base URL, key and resource-chosen language code. Three enum types are registered with
 * EnumBinderRegistry. Two StatusEventSource steps are added to SessionState: one fetches game
 * headers into MarketHeaderStore and appends a profile entry and, in market mode 1, a market
 * entry; the other starts text-to-speech and the photo client for the device's user. The
 * application also listens to PhotoClient and copies each new photo URL onto the session's device.
 */
package bubble.shooter.birds.classic.bubbles;

import android.app.Application;
import android.net.ConnectivityManager;

import java.util.List;

import unnamed.AppInitializer;
import unnamed.ApiClient;
import unnamed.AppInstallStatus;
import unnamed.Call;
import unnamed.Callback;
import unnamed.ContentClient;
import unnamed.EnumBinder;
import unnamed.EnumBinderRegistry;
import unnamed.ExitMessage;
import unnamed.InterstitialAdManager;
import unnamed.MarketApiFactory;
import unnamed.MarketApiHolder;
import unnamed.MarketClient;
import unnamed.MarketHeaderStore;
import unnamed.MarketItem;
import unnamed.Photo;
import unnamed.PhotoClient;
import unnamed.PhotoLabel;
import unnamed.ProfileSdk;
import unnamed.PushClient;
import unnamed.Response;
import unnamed.SessionHolder;
import unnamed.SessionState;
import unnamed.StatusEventSource;
import unnamed.TextKey;
import unnamed.TtsManager;

public class MainApplication extends Application implements PhotoClient.Listener {
    @Override
    public void onPhotoChanged(Photo photo) {
        SessionState.INSTANCE.getDevice().setPhoto(photo.getPhotoUrl());
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Read from resources, so the active locale's resource set decides the language sent to
        // every client below.
        String languageCode = getResources().getString(R.string.language_code);

        ApiClient.setConnectivityManager((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
        // Network calls made through ApiClient are given 15 seconds.
        ApiClient.timeoutSeconds = 15;
        InterstitialAdManager.INSTANCE.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        SessionHolder.INSTANCE.setToken("YOUR_AD_UNIT_ID");

        ContentClient.getInstance().initialize("http://203.0.113.10/gamesforkids/", "YOUR_API_KEY", languageCode);
        AppInitializer.initialize(getApplicationContext());
        MarketApiFactory.create().initialize("http://203.0.113.10/gamesforkids/", "YOUR_API_KEY", languageCode);
        MarketClient.create().initialize("http://203.0.113.10/gamesforkids/", "YOUR_API_KEY", languageCode);

        PushClient pushClient = PushClient.create("bubble.shooter.birds.classic.bubbles");
        pushClient.initialize("http://203.0.113.10/gamesforkids/", "YOUR_API_KEY", languageCode);
        // Registering the push client's callbacks lets it observe every activity in the process,
        // including UPActivity.
        registerActivityLifecycleCallbacks(pushClient.getLifecycleCallbacks());

        // A minimum age of 0 is passed before init.
        ProfileSdk.create().setMinAge(0).init("http://203.0.113.10/gamesforkids/", "YOUR_API_KEY", languageCode);

        // Each binder names one enum class for the registry.
        EnumBinderRegistry.INSTANCE.register(new EnumBinder() {
            @Override
            protected Class getEnumClass() {
                return PhotoLabel.class;
            }
        });
        // The loading screens' texts and the exit hint come with the others.
        EnumBinderRegistry.INSTANCE.register(new EnumBinder() {
            @Override
            protected Class getEnumClass() {
                return TextKey.class;
            }
        });
        EnumBinderRegistry.INSTANCE.register(new EnumBinder() {
            @Override
            protected Class getEnumClass() {
                return ExitMessage.class;
            }
        });

        SessionState.INSTANCE.addListener(new StatusEventSource() {
            @Override
            public void execute(final StatusEventSource.ProgressCallback callback) {
                MarketApiHolder.INSTANCE.getService().getGameHeaders().enqueue(new Callback<List<MarketItem>>() {
                    @Override
                    public void onResponse(Call<List<MarketItem>> call, Response<List<MarketItem>> response) {
                        // The fetched list is stored as returned; the profile and market entries
                        // are then appended after it, so they come last.
                        MarketHeaderStore.INSTANCE.setHeaders(response.body());

                        MarketItem profileItem = new MarketItem();
                        profileItem.setHeader("");
                        profileItem.setId("profile");
                        // The count field carries the profile drawable's resource id here rather
                        // than a count.
                        profileItem.setCount(R.drawable.profile);
                        MarketHeaderStore.INSTANCE.addHeader(profileItem);

                        // A market mode of 1 adds a further entry labelled from
                        // AppInstallStatus.MARKET; any other value adds nothing.
                        if (SessionState.INSTANCE.getDevice().getMarketMode() == 1) {
                            MarketItem marketItem = new MarketItem();
                            marketItem.setHeader(AppInstallStatus.MARKET.getLabel());
                            MarketHeaderStore.INSTANCE.addHeader(marketItem);
                        }

                        // Completion is signalled only after the store holds all entries.
                        callback.onComplete();
                    }
                    @Override
                    public void onFailure(Call<List<MarketItem>> call, Throwable t) {
                        // On failure the step reports progress 1 and never calls onComplete.
                        callback.onProgress(1);
                    }
                });
            }
        });

        SessionState.INSTANCE.addListener(new StatusEventSource() {
            @Override
            public void execute(ProgressCallback callback) {
                TtsManager.init(getApplicationContext());
                // Long.parseLong throws if the device user id is null or not numeric, so this step
                // needs a numeric id by the time it runs; the listener is this application, which
                // receives onPhotoChanged.
                PhotoClient.create(Long.parseLong(SessionState.INSTANCE.getDevice().getUserId())).setListener(MainApplication.this).setHost("http://203.0.113.20/").initialize("http://203.0.113.10/gamesforkids/", "YOUR_API_KEY", languageCode);

                callback.onComplete();
            }
        });
    }
}
