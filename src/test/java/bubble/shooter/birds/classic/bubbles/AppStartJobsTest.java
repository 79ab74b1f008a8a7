/*
 * Robolectric tests that run the app's start from the launcher intent, each against a fresh push
 * server object and a backend object built over stubs/server/data. setUp resets process-wide
 * singletons first, then starts both servers and only then the application, so the address
 * property is set when the app reads it. Helpers pump the main looper until a condition holds and
 * find dialogs, permission requests and shown texts. Assertions read what the backend recorded:
 * call names, registered devices and posted stats.
 */
package bubble.shooter.birds.classic.bubbles;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.apache.geolocation.backend.application.ResolutionActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.PushStandIn;
import unnamed.ApiClient;
import unnamed.DeviceInfo;
import unnamed.MarketHeaderStore;
import unnamed.PendingRegistry;
import unnamed.PhotoManagerSettings;
import unnamed.SessionState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, from the launcher intent through MainApplication and MainActivity as the
 * manifest joins them, against the back-end and push stand-ins. The application is created in
 * each test after the stand-ins are up, so that the backend.address setting reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartJobsTest {
    /**
     * Storage first, then both location permissions; granting all three lets the loading flow pass
     * its permission steps without a dialog.
     */
    static final String[] ALL_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private PushStandIn push;
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the servers and the application exist, so nothing this test creates sees
        // state left by an earlier test.
        newProcess();
        push = new PushStandIn();
        backend = new BackendStandIn(new File("stubs/server/data"), push);
        app = startHost(backend);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ApiClient.ADDRESS_SETTING);
        backend.stop();
        push.stop();
    }

    /** Points the app at the stand-in, then creates the application, which reads the setting. */
    static Application startHost(BackendStandIn backend) {
        // Must come before the next line: with LazyApplication ON the application is only created
        // on that first access.
        System.setProperty(ApiClient.ADDRESS_SETTING, backend.address());
        Application app = RuntimeEnvironment.getApplication();
        // The host decodes no media: each sound the app opens counts as a quarter-second one.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device's GPS has a fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // This latitude reappears as the string "52.52" in the first stats record the backend
        // receives, as the first test checks.
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return app;
    }

    /** The process-wide state of the app starts empty, as in a new process. */
    static void newProcess() {
        // SessionState is an enum singleton that outlives a single test; listeners registered by
        // earlier activities would otherwise still be called.
        SessionState.INSTANCE.getListeners().clear();
        MarketHeaderStore.INSTANCE.setHeaders(null);
        dropSession();
        // Nothing is parked from an earlier test's dialogs.
        PendingRegistry.INSTANCE.take("profile");
        PendingRegistry.INSTANCE.take("photo_manager");
    }

    /** The session ends, as with the process; the saved user id stays. */
    static void dropSession() {
        SessionState.INSTANCE.setDevice(null);
        SessionState.INSTANCE.setConfig(null);
        // A static field, so it is reset here rather than by any object going away.
        ApiClient.userId = null;
    }

    /** Starts the app as the launcher does. */
    static ActivityController<? extends Activity> launch(Application app) throws ClassNotFoundException {
        // The intent comes from the manifest's launcher entry, so the test starts whichever
        // activity the manifest names, not a fixed class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so it is visible on
        // return.
        return Robolectric.buildActivity(main, intent).setup();
    }

    /** Runs the main thread, its clock moving on, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // A wall-clock budget of 15 s; a condition still false after that fails the test with "not
        // in time".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("not in time", System.currentTimeMillis() < end);
            // Each round moves the main looper's clock 10 ms, so delayed main-thread tasks come
            // due; a task posted 3 s ahead runs after about 300 rounds. The 2 ms sleep gives real
            // time to work on other threads, such as the servers answering.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The menu's tiles, once the loading flow has handed over to the menu. */
    static RecyclerView menu(Activity main) {
        waitUntil(() -> {
            View list = main.findViewById(R.id.menuList);
            // A child count above zero means tiles have been laid out, not only that an adapter is
            // set.
            return list != null && ((RecyclerView) list).getChildCount() > 0;
        });
        return main.findViewById(R.id.menuList);
    }

    private static AlertDialog dialog(Activity main, String tag) {
        // The fragment can be added before its dialog is created, so both are waited for.
        waitUntil(() -> fragment(main, tag) != null && ((DialogFragment) fragment(main, tag)).getDialog() != null);
        return (AlertDialog) ((DialogFragment) fragment(main, tag)).getDialog();
    }

    private static Fragment fragment(Activity main, String tag) {
        return ((MainActivity) main).getCompatFragmentManager().findFragmentByTag(tag);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowActivity.PermissionsRequest askedFor(Activity main, String permission) {
        // Only a request whose first permission is the wanted one counts, since an earlier request
        // for another permission may still be the last one.
        waitUntil(() -> shadowOf(main).getLastRequestedPermission() != null
                && shadowOf(main).getLastRequestedPermission().requestedPermissions[0].equals(permission));
        return shadowOf(main).getLastRequestedPermission();
    }

    private static void deny(ActivityController<? extends Activity> controller, ShadowActivity.PermissionsRequest request) {
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The system's permission dialog pauses the activity and delivers the answer before it
        // resumes; this order is kept so code in onResume runs after the denial.
        controller.pause();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        controller.resume();
    }

    private android.net.NetworkInfo network;

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved only when switching off; calling with true before any false
        // call sets null, that is no network.
        if (!connected) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    /**
     * Collects the text of each shown TextView in this subtree, depth first, one per line; views
     * under a hidden parent count as hidden too, since isShown checks the ancestors.
     */
    private static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            shown.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    @Test
    public void firstStartRegistersAndShowsTheMenuTheNextStartFindsTheUser() throws Exception {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        Activity main = launch(app).get();

        // Two games, the profile tile and, in market mode 1, the market tile.
        assertEquals(4, menu(main).getAdapter().getItemCount());
        // The first start registers exactly one device with the backend; its key is the user id
        // the app then uses.
        assertEquals(1, backend.devices.size());
        String userId = backend.devices.keySet().iterator().next();
        assertEquals(userId, ApiClient.userId);
        assertEquals("52.52", backend.stats.get(0).get("latitude"));
        // The photo manager's profile id is the numeric form of the same id, so "12" would give
        // 12.
        assertEquals(Long.parseLong(userId), (long) PhotoManagerSettings.INSTANCE.getProfileId());
        // Presence on the push server is kept under the key "user-" followed by the id.
        assertNotNull(push.presence.get("user-" + userId));
        assertTrue(backend.calls.containsAll(Arrays.asList("GetTexts", "PostDeviceInfo", "PostStats", "GameHeaders", "GetPushSettings")));

        // The second launch must find the user again rather than register, which the calls
        // recorded from here on show.
        dropSession();
        backend.calls.clear();
        menu(launch(app).get());
        // The known user is fetched with GetProfile, no new device is posted, and the id stays the
        // same.
        assertTrue(backend.calls.contains("GetProfile"));
        assertFalse(backend.calls.contains("PostDeviceInfo"));
        assertEquals(userId, ApiClient.userId);
    }

    @Test
    public void aSavedUserTheServerDoesNotKnowIsRegisteredAnew() throws Exception {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        DeviceInfo storage = new DeviceInfo(app);
        // "99" is saved as the user id before the launch; the backend holds no device under it.
        storage.saveValue("99");
        menu(launch(app).get());

        assertTrue(backend.calls.containsAll(Arrays.asList("GetProfile", "PostDeviceInfo")));
        // The saved value is replaced by the id the backend has just created.
        assertEquals(backend.devices.keySet().iterator().next(), storage.readSavedValue());
    }

    @Test
    public void withLocationOffTheUserIsAskedToTurnItOnAndTheLoadingGoesOnWithout() throws Exception {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity main = launch(app).get();

        // peek leaves the intent queued, so the next line can take it once the app has started
        // ResolutionActivity.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent().getClassName().equals(ResolutionActivity.class.getName()));
        // Taking the intent consumes it, so the next started activity checked below is the one the
        // resolution screen itself opened: the system location settings.
        Activity resolution = Robolectric.buildActivity(ResolutionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The user comes back without turning it on.
        shadowOf(resolution).callOnActivityResult(shadowOf(resolution).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);

        // A cancelled answer finishes the resolution screen, and the loading still reaches the
        // menu.
        assertTrue(resolution.isFinishing());
        menu(main);
        assertTrue(backend.stats.isEmpty());
    }

    @Test
    public void deniedStorageLeadsToTheAppSettingsAndBackToLoading() throws Exception {
        ActivityController<? extends Activity> controller = launch(app);
        Activity main = controller.get();
        deny(controller, askedFor(main, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        AlertDialog dialog = dialog(main, "confirm");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Insufficient permissions"));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details page is opened with a package: URI, whose scheme-specific part is the
        // package name.
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());

        // The user allows it there and comes back.
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        // Returning from the settings with the permission now granted lets the loading go on and
        // register one device.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        menu(main);
        assertEquals(1, backend.devices.size());
    }

    @Test
    public void deniedLocationIsAskedOnceThenTheLoadingGoesOnWithoutAnAddress() throws Exception {
        // Storage is granted but location is not, so the request the test waits for is the coarse
        // location one.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<? extends Activity> controller = launch(app);
        Activity main = controller.get();
        ShadowActivity.PermissionsRequest asked = askedFor(main, Manifest.permission.ACCESS_COARSE_LOCATION);
        deny(controller, asked);

        assertEquals(4, menu(main).getAdapter().getItemCount());
        // assertSame shows no second request followed the denial: the last request is still the
        // denied one.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertTrue(backend.stats.isEmpty());
    }

    @Test
    public void withoutNetworkTheDialogOffersTheWirelessSettingsOrLeaving() throws Exception {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        setNetwork(false);
        Activity main = launch(app).get();
        click(dialog(main, "network"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());

        // Started again, the user turns the network on in the settings and comes back; the system
        // restarts the stopped screen, and the loading goes on in it.
        ActivityController<? extends Activity> controller = launch(app);
        Activity again = controller.get();
        click(dialog(again, "network"), AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        // The order follows the system: the screen is stopped while the settings show, the network
        // comes back, and on return onRestart, then the result, then onResume run.
        controller.pause().stop();
        setNetwork(true);
        controller.restart();
        shadowOf(again).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.resume();
        menu(again);
        assertFalse(again.isFinishing());
    }

    @Test
    public void aServerFailureWithTheNetworkUpRetriesTheWholeFlow() throws Exception {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        // Makes the backend fail while the network stays up.
        backend.failing = true;
        Activity main = launch(app).get();
        // The positive button of the server dialog finishes this activity and starts MainActivity
        // again, as the next lines check.
        click(dialog(main, "server"), AlertDialog.BUTTON_POSITIVE);

        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The backend answers again before the new activity runs, so the retried flow reaches the
        // menu.
        backend.failing = false;
        menu(Robolectric.buildActivity(MainActivity.class, restart).setup().get());
    }

    @Test
    public void aNewerVersionShowsTheUpdateScreenWhoseExitLeavesAfterAnAd() throws Exception {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        // A first full start registers the user; the session is then dropped so the next launch
        // loads from the backend again.
        menu(launch(app).get());
        dropSession();
        // The backend now reports version 2 as the latest, and the app shows the update screen
        // instead of the menu.
        backend.latestVersion = 2;
        Activity main = launch(app).get();

        waitUntil(() -> main.findViewById(R.id.download_link) != null);
        assertEquals(backend.address() + "/files/apk/update.apk", ((TextView) main.findViewById(R.id.download_link)).getText().toString());
        assertTrue(texts(main.getWindow().getDecorView()).contains("A new version is out"));
        // performClick returns true because the exit button has a click listener.
        assertTrue(((Button) main.findViewById(R.id.exit)).performClick());
        // Not at once: the ad comes first.
        assertFalse(main.isFinishing());
        waitUntil(main::isFinishing);
    }

    @Test
    public void backTwiceInShortLeavesOnceTheHintHasShown() throws Exception {
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
        Activity main = launch(app).get();
        menu(main);

        main.onBackPressed();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Touch again to exit"));
        // A press after the hint is gone counts as a first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        // A single press after the pause does not finish; the second one straight after does.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
