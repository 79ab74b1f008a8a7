/*
 * Exercises the app's network calls under Robolectric against a BackendStandIn that serves the
 * files in stubs/server/data and reports pushes to a PushStandIn. Before each test, setUp
 * redirects ApiClient to the backend, initializes every client singleton and builds one
 * ServerApiClient over ApiHolder's api; tearDown clears the setting and stops both servers.
 * Answers arrive asynchronously, so each call gets a Result that stores whichever of value or
 * failure code comes first, and await polls it while idling the main looper. The codes the tests
 * pin down are 1 for a failed call or error status, 2 for an empty answer or empty name, and 3 for
 * an unknown profile.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;
import standin.PushStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network jobs against the back-end and push stand-ins, through the holders joined as
 * MainApplication joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    // MainApplication's fixed addresses; the backend.address setting points them at the stand-in.
    private static final String BASE = "http://203.0.113.10/gamesforkids/";

    private PushStandIn push;
    private BackendStandIn backend;
    private ServerApiClient server;

    @Before
    public void setUp() throws Exception {
        push = new PushStandIn();
        backend = new BackendStandIn(new File("stubs/server/data"), push);
        // System properties are process-wide, so tearDown must clear this one or it would leak
        // into later test classes.
        System.setProperty(ApiClient.ADDRESS_SETTING, backend.address());
        // The last test takes this manager's active network away through its shadow to make calls
        // fail offline.
        ApiClient.setConnectivityManager((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // userId is static and register() sets it, so it is reset here to keep one test's device
        // from carrying into the next.
        ApiClient.userId = null;

        ContentClient.getInstance().initialize(BASE, "YOUR_API_KEY", "en");
        MarketApiFactory.create().initialize(BASE, "YOUR_API_KEY", "en");
        MarketClient.create().initialize(BASE, "YOUR_API_KEY", "en");
        ProfileSdk.create().setMinAge(0).init(BASE, "YOUR_API_KEY", "en");
        // Registers PhotoLabel with the shared registry so that, after setTexts,
        // textsFillTheRegisteredEnums can read PhotoLabel.UPLOAD's text.
        EnumBinderRegistry.INSTANCE.register(new EnumBinder() {
            @Override
            protected Class getEnumClass() {
                return PhotoLabel.class;
            }
        });
        server = new ServerApiClient();
        server.setApi(ApiHolder.INSTANCE.getApi());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ApiClient.ADDRESS_SETTING);
        backend.stop();
        push.stop();
    }

    /** Records what a Converter receives: the value on success, the code on failure. */
    static class Result<D> implements Converters.Converter<D, Integer> {
        /**
         * An AtomicReference, because the callback may set it on another thread while the test
         * thread polls it; null means no answer yet, so a null success value would read as no
         * answer.
         */
        final AtomicReference<Object> value = new AtomicReference<>();
        /**
         * Kept so a test can check which thread delivered the answer.
         */
        Thread thread;

        @Override
        public void encode(D data) {
            thread = Thread.currentThread();
            value.set(data);
        }

        @Override
        public void decode(Integer code) {
            thread = Thread.currentThread();
            value.set(code);
        }

        @SuppressWarnings("unchecked")
        <T> T await() {
            return (T) NetworkJobsTest.await(value);
        }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so callbacks posted there run,
     * then sleeping 5 ms; if the reference is still null it fails the test instead of returning
     * null.
     */
    static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer in time", ref.get());
        return ref.get();
    }

    /**
     * On a fresh backend the first device gets user id "1", which the test below relies on; the id
     * is stored in ApiClient.userId for the calls that follow.
     */
    private Device register() {
        DeviceSpec spec = new DeviceSpec();
        spec.setAndroidId("a1b2c3");
        spec.setModel("Pixel");
        spec.setAppVersion("1");
        Result<Device> registered = new Result<>();
        server.sendDeviceInfo(spec, registered);
        Device device = registered.await();
        ApiClient.userId = device.getUserId();
        return device;
    }

    @Test
    public void textsFillTheRegisteredEnums() {
        Result<HashMap<String, String>> texts = new Result<>();
        server.fetchTexts(EnumBinderRegistry.INSTANCE.getTextKeys(), texts);
        HashMap<String, String> map = texts.await();
        assertEquals("Save", map.get("SAVE"));
        // The screens take answers on the main thread.
        assertSame(Looper.getMainLooper().getThread(), texts.thread);

        EnumBinderRegistry.INSTANCE.setTexts(map);
        assertEquals("Save", ProfileText.SAVE.getText());
        assertEquals("Upload", PhotoLabel.UPLOAD.getText());
        assertEquals("Market", AppInstallStatus.MARKET.getLabel());
        assertEquals("Touch again to exit", ExitMessage.TOUCH_AGAIN_TO_EXIT.getText());
    }

    @Test
    public void textsAnsweredEmptyGiveCodeTwoAndAFailedCallCodeOne() throws Exception {
        Result<HashMap<String, String>> empty = new Result<>();
        // A tag the backend has no text for gives an empty map, which is reported as code 2 rather
        // than as a value.
        server.fetchTexts(new HashSet<>(Arrays.asList("NO_SUCH_TAG")), empty);
        assertEquals(2, (int) empty.<Integer>await());

        // With the backend down the request cannot connect, so the answer is code 1.
        backend.stop();
        Result<HashMap<String, String>> failed = new Result<>();
        server.fetchTexts(EnumBinderRegistry.INSTANCE.getTextKeys(), failed);
        assertEquals(1, (int) failed.<Integer>await());
    }

    @Test
    public void anErrorStatusIsCodeOneAndAReleasedCallStaysSilent() throws Exception {
        AppDetailLoader detailLoader = new AppDetailLoader();
        detailLoader.setApiService(MarketAppsApiHolder.INSTANCE.getApi());
        Result<MarketAppInfo> missing = new Result<>();
        // The backend answers detail id 404 with an error status, which arrives as failure code 1.
        detailLoader.loadDetail(404, 3, missing);
        assertEquals(1, (int) missing.<Integer>await());

        Result<HashMap<String, String>> released = new Result<>();
        server.fetchTexts(EnumBinderRegistry.INSTANCE.getTextKeys(), released);
        // release() runs right after the call is queued; await can't be used here because it fails
        // on null, so the loop idles the looper 50 times about 10 ms apart, giving any late answer
        // about half a second to show up.
        server.release();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(released.value.get());
    }

    @Test
    public void deviceRegistersAndIsFoundAgain() {
        Device device = register();
        assertEquals("1", device.getUserId());
        // backend.devices is keyed by user id and holds the fields the registration sent.
        assertEquals("a1b2c3", backend.devices.get("1").get("android_id"));

        DeviceSpec known = new DeviceSpec();
        known.setAppUserId(device.getUserId());
        Result<Device> found = new Result<>();
        server.fetchProfile(new DeviceRequest(known), found);
        assertEquals("1", found.<Device>await().getUserId());
        // The market mode of 1 comes from the backend's data for this profile.
        assertEquals(1, found.<Device>await().getMarketMode());

        DeviceSpec unknown = new DeviceSpec();
        unknown.setAppUserId("999");
        Result<Device> missing = new Result<>();
        server.fetchProfile(new DeviceRequest(unknown), missing);
        // An id the backend doesn't know gives code 3.
        assertEquals(3, (int) missing.<Integer>await());

        GeoAddress address = new GeoAddress();
        address.setCountryCode("DE");
        address.setLocality("Berlin");
        // sendStats takes no callback, so the loop below watches backend.stats directly for up to
        // 10 seconds.
        server.sendStats(address);
        long end = System.currentTimeMillis() + 10000;
        while (backend.stats.isEmpty() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertEquals("Berlin", backend.stats.get(0).get("locality"));
    }

    @Test
    public void gameHeadersComeWithTheirIcons() {
        AtomicReference<List<MarketItem>> headers = new AtomicReference<>();
        // onFailure does nothing, so a failed call leaves headers null and await fails after its
        // timeout.
        MarketApiHolder.INSTANCE.getService().getGameHeaders().enqueue(new Callback<List<MarketItem>>() {
            @Override
            public void onResponse(Call<List<MarketItem>> call, Response<List<MarketItem>> response) {
                headers.set(response.body());
            }

            @Override
            public void onFailure(Call<List<MarketItem>> call, Throwable t) {
            }
        });
        assertEquals("Bubble shooter", await(headers).get(0).getHeader());
        // Icon paths come back as full URLs on the backend's address.
        assertTrue(headers.get().get(0).getIcon().startsWith(backend.address()));
    }

    @Test
    public void profileWithoutNameOrNetworkFailsWithItsStatus() {
        ProfileModel model = new ProfileModel();
        model.setApi(ProfileApiHolder.INSTANCE.getApi());
        Result<ChangeNameResponse> empty = new Result<>();
        // An empty name fails with code 2 before any request, as requestCount of 0 shows.
        model.submitProfile("", 2012, 1, empty);
        assertEquals(2, (int) empty.<Integer>await());
        assertEquals(0, backend.requestCount());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the submit fails with code 1, again without reaching the backend.
        shadowOf(manager).setActiveNetworkInfo(null);
        Result<ChangeNameResponse> offline = new Result<>();
        model.submitProfile("Ann", 2012, 1, offline);
        assertEquals(1, (int) offline.<Integer>await());
        assertEquals(0, backend.requestCount());
    }
}
