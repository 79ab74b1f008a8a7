/*
 * Runs MarketActivity and AppInfoActivity under Robolectric against a BackendStandIn server that
 * serves the files under stubs/server/data and records requests in calls and download counts in
 * downloads. setUp points ApiClient at the server through a system property, initialises
 * ContentClient and MarketClient, fills EnumBinderRegistry's texts through ServerApiClient, and
 * then empties calls. tearDown clears the property and stops the server. Each test starts a
 * screen, waits with waitUntil for its asynchronous loads, and then checks views, the intents
 * queued on the shadow application, and what the server recorded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.apache.market.vip_app_info.gui.AppInfoActivity;
import org.apache.market.vip_market.gui.MarketActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import standin.BackendStandIn;

import static bubble.shooter.birds.classic.bubbles.AppStartJobsTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The market's jobs, each from MarketActivity or the detail screen it opens, against the back-end
 * stand-in, with the market client joined as MainApplication joins it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketJobsTest {
    private static final String BASE = "http://203.0.113.10/gamesforkids/";

    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn(new File("stubs/server/data"), null);
        // System properties are global to the JVM, so tearDown clears this one again.
        System.setProperty(ApiClient.ADDRESS_SETTING, backend.address());
        app = RuntimeEnvironment.getApplication();
        ApiClient.setConnectivityManager((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        ContentClient.getInstance().initialize(BASE, "YOUR_API_KEY", "en");
        MarketClient.create().initialize(BASE, "YOUR_API_KEY", "en");
        // The loading flow has filled the texts before the menu offers the market.
        ServerApiClient server = new ServerApiClient();
        server.setApi(ApiHolder.INSTANCE.getApi());
        NetworkJobsTest.Result<HashMap<String, String>> texts = new NetworkJobsTest.Result<>();
        server.fetchTexts(EnumBinderRegistry.INSTANCE.getTextKeys(), texts);
        // await hands back the fetched map, and it becomes the registry's texts before any screen
        // is built.
        EnumBinderRegistry.INSTANCE.setTexts(texts.<HashMap<String, String>>await());
        // Emptying calls here keeps the texts request made in setup out of the counts that the
        // tests check.
        backend.calls.clear();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ApiClient.ADDRESS_SETTING);
        backend.stop();
    }

    private static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // waitUntil is given a clock deadline, so this waits the given number of milliseconds.
        // Tests use it before asserting that something did not happen.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The cards of the first tab, once they are laid out. */
    private static RecyclerView firstTabCards(Activity market) {
        ViewPager pager = market.findViewById(R.id.pager);
        // Waits for the first page and its RecyclerView to show both apps of the first category.
        // The cast assumes the page is a RecyclerView.
        waitUntil(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0)).getChildCount() == 2);
        return (RecyclerView) pager.getChildAt(0);
    }

    private void install(String packageName) {
        // Registers <package>.Main with a MAIN/LAUNCHER filter in the shadow package manager, so
        // the app shows as installed and can be launched, as the card and detail tests check.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static ActivityController<AppInfoActivity> openDetail(long appId) {
        // The app id is passed as a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class).putExtra("appId", appId);
        ActivityController<AppInfoActivity> controller = Robolectric.buildActivity(AppInfoActivity.class, intent).setup();
        // load_progress going GONE marks the detail as loaded, so callers can read its views
        // straight away.
        waitUntil(() -> controller.get().findViewById(R.id.load_progress).getVisibility() == View.GONE);
        return controller;
    }

    @Test
    public void marketOpensWithATabForEachCategory() {
        Activity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        TabLayout tabs = market.findViewById(R.id.tabs);
        // The served data has two categories, in this order.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("Puzzles", tabs.getTabAt(0).getText());
        assertEquals("Arcade", tabs.getTabAt(1).getText());
        assertEquals(View.GONE, market.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aTabListsItsAppsAsCards() {
        // Only Word hunt is installed, so card 0 shows Not installed in dark orange and card 1
        // shows Installed in dark green.
        install("org.example.wordhunt");
        RecyclerView cards = firstTabCards(Robolectric.buildActivity(MarketActivity.class).setup().get());

        View colorBlocks = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Color blocks", ((TextView) colorBlocks.findViewById(R.id.name)).getText().toString());
        assertEquals("120 downloads", ((TextView) colorBlocks.findViewById(R.id.download_count)).getText().toString());
        TextView notInstalled = colorBlocks.findViewById(R.id.isInstalledText);
        assertEquals("Not installed", notInstalled.getText().toString());
        assertEquals(app.getResources().getColor(R.color.primary_color_orange_dark), notInstalled.getCurrentTextColor());
        TextView installed = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.isInstalledText);
        assertEquals("Installed", installed.getText().toString());
        assertEquals(app.getResources().getColor(R.color.primary_color_green_dark), installed.getCurrentTextColor());

        // The served picture (green) replaces the grey placeholder.
        ImageView picture = colorBlocks.findViewById(R.id.picture);
        waitUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(32, 32) == 0xFF43A047);
    }

    @Test
    public void tappingACardOpensTheAppsDetail() {
        RecyclerView cards = firstTabCards(Robolectric.buildActivity(MarketActivity.class).setup().get());
        // Card 1 is Word hunt. The click only queues an intent, so the test starts the detail from
        // that intent itself.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AppInfoActivity.class, started).setup().get();
        CollapsingToolbarLayout toolbar = detail.findViewById(R.id.collapsing_toolbar);
        waitUntil(() -> "Word hunt".equals(String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void detailShowsTheAppAndInstallOpensTheStoreLink() {
        // App 11 is Color blocks in the served data.
        Activity detail = openDetail(11).get();
        assertEquals("Color blocks", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("Match the colours.", ((TextView) detail.findViewById(R.id.detail_teaser_text)).getText().toString());
        assertEquals("Slide blocks of one colour together until the board is clear.",
                ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
        assertEquals("120", ((TextView) detail.findViewById(R.id.download_count)).getText().toString());
        ImageView logo = detail.findViewById(R.id.logo_img);
        waitUntil(() -> logo.getDrawable() != null);
        assertEquals(0xFF43A047, ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(32, 32));

        Button install = detail.findViewById(R.id.start_app);
        assertEquals("Install", install.getText().toString());
        assertEquals("Download", ((Button) detail.findViewById(R.id.download_app)).getText().toString());
        // Color blocks is not installed, so Install opens its store page, and the server's
        // download count for app 11 goes from 120 to 121.
        install.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.colorblocks", store.getDataString());
        waitUntil(() -> backend.downloads.get(11L) == 121);
    }

    @Test
    public void downloadFetchesTheApkWithProgressAndOpensTheInstaller() throws Exception {
        ActivityController<AppInfoActivity> controller = openDetail(11);
        Activity detail = controller.get();
        Button download = detail.findViewById(R.id.download_app);
        ProgressBar progress = detail.findViewById(R.id.install_direct_progress);
        download.performClick();
        // While the download runs, the download button shows the system cancel text.
        assertEquals(app.getString(android.R.string.cancel), download.getText().toString());
        waitUntil(() -> progress.getVisibility() == View.VISIBLE);
        assertTrue(progress.getProgress() > 0);

        // peek leaves the intent in the queue, so the next line can still take it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.google.android.packageinstaller", installer.getComponent().getPackageName());
        // The installer's data points at the saved file. It must be color_blocks.apk in external
        // storage and hold the same bytes as the served file.
        File apk = new File(installer.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "color_blocks.apk"), apk);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/apk/color_blocks.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        // The download is counted once, going from 120 to 121.
        assertEquals(121, (int) backend.downloads.get(11L));

        // Turned, the screen does not open the installer again.
        controller.recreate();
        // Gives the recreated screen time to start an installer if it were going to.
        runFor(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancelStopsTheDownloadAndBringsTheButtonsBack() {
        Activity detail = openDetail(11).get();
        Button download = detail.findViewById(R.id.download_app);
        ProgressBar progress = detail.findViewById(R.id.install_direct_progress);
        download.performClick();
        waitUntil(() -> progress.getVisibility() == View.VISIBLE);
        // The button now reads cancel, so this click stops the download.
        download.performClick();

        waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals("Download", download.getText().toString());
        assertEquals("Install", ((Button) detail.findViewById(R.id.start_app)).getText().toString());
        // Leaves time for a late installer intent or file to show up.
        runFor(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        // No partial apk is left behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "color_blocks.apk").exists());
    }

    @Test
    public void anInstalledAppShowsOpenWhichLaunchesIt() {
        install("org.example.rocketrun");
        // App 21 belongs to the package installed above, so the start button reads Installed and
        // the download button is hidden.
        Activity detail = openDetail(21).get();
        Button open = detail.findViewById(R.id.start_app);
        assertEquals("Installed", open.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.download_app).getVisibility());
        // The click starts the launcher activity that install() registered.
        open.performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.rocketrun", "org.example.rocketrun.Main"), launched.getComponent());
    }

    @Test
    public void failedOrEmptyAnswersLeaveTheScreensWaiting() throws Exception {
        // An unknown app is answered 404: the loader's code 1.
        Intent intent = new Intent(app, AppInfoActivity.class).putExtra("appId", 99L);
        Activity detail = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
        // Waits until the server has recorded the info request, then gives the screen 300 ms to
        // react.
        waitUntil(() -> backend.calls.contains("MarketAppInfo"));
        runFor(300);
        // The progress stays and the start button stays hidden, so a failed load leaves the screen
        // waiting.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.load_progress).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.start_app).getVisibility());

        // No server at all: the loader's code 0.
        backend.stop();
        Activity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        runFor(300);
        // With the server stopped, the market keeps its progress showing and builds no tabs.
        assertEquals(View.VISIBLE, market.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, ((TabLayout) market.findViewById(R.id.tabs)).getTabCount());
        // Neither failure closes its screen.
        assertFalse(market.isFinishing() || detail.isFinishing());
    }

    @Test
    public void recreatingTheMarketKeepsTabsAndListsWithoutAnotherRequest() {
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(MarketActivity.class).setup();
        // Loading the first tab before recreating makes sure the first instance has fetched its
        // data.
        firstTabCards(controller.get());

        // recreate rebuilds the activity the way a configuration change does.
        controller.recreate();
        RecyclerView cards = firstTabCards(controller.get());
        assertEquals(2, ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabCount());
        assertEquals("Color blocks", ((TextView) cards.getChildAt(0).findViewById(R.id.name)).getText().toString());
        runFor(300);
        // Across both instances the server saw one category request and two apps-by-category
        // requests, so the recreated screen reuses the data already loaded.
        assertEquals(1, Collections.frequency(backend.calls, "MarketCategory"));
        assertEquals(2, Collections.frequency(backend.calls, "MarketAppsByCategory"));
    }
}
