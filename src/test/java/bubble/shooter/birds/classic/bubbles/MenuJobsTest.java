/*
 * Robolectric tests of what the menu of a started app leads to: a game tile, the profile dialog
 * with its year picker, the photo manager, the menu sound, the market tile and the push presence.
 * setUp resets shared state through AppStartJobsTest, starts the push and backend objects, creates
 * the application and grants every permission. Each test then launches MainActivity and waits for
 * the menu. Controllers passed through open are closed in tearDown before the servers stop, and
 * many checks read back what the backend stored or recorded.
 */
package bubble.shooter.birds.classic.bubbles;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.apache.market.vip_market.gui.MarketActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import standin.BackendStandIn;
import standin.PushStandIn;
import unnamed.AgeRange;
import unnamed.ApiClient;
import unnamed.Device;
import unnamed.ForcedAdDialogFragment;
import unnamed.PushSession;
import unnamed.SessionState;
import unnamed.TtsManager;

import static bubble.shooter.birds.classic.bubbles.AppStartJobsTest.ALL_PERMISSIONS;
import static bubble.shooter.birds.classic.bubbles.AppStartJobsTest.launch;
import static bubble.shooter.birds.classic.bubbles.AppStartJobsTest.menu;
import static bubble.shooter.birds.classic.bubbles.AppStartJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs reached from the menu of a started app, against the back-end and push stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MenuJobsTest {
    private PushStandIn push;
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppStartJobsTest.newProcess();
        push = new PushStandIn();
        backend = new BackendStandIn(new File("stubs/server/data"), push);
        app = AppStartJobsTest.startHost(backend);
        // Granted here for every test, so no permission dialog interrupts the flow to the menu.
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
    }

    /** Screens this test opened; each closes at its end, as the process that held them would. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Returns its argument unchanged after recording it, so calls can wrap launch(...) inline.
     */
    private ActivityController<? extends Activity> open(ActivityController<? extends Activity> controller) {
        opened.add(controller);
        return controller;
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<? extends Activity> controller : opened) {
            // Closing runs each activity's remaining lifecycle down to destroy.
            controller.close();
        }
        System.clearProperty(ApiClient.ADDRESS_SETTING);
        backend.stop();
        push.stop();
    }

    /** The tile at this place of the menu: the two games, the profile, the market. */
    private static View tile(Activity main, int position) {
        // menu() waits until tiles exist; a position not laid out would give a null holder here.
        return menu(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextToSpeech speech() {
        // Reads TtsManager's private field tts by reflection; it can be null until the manager has
        // created its engine.
        return ReflectionHelpers.getField(TtsManager.getInstance(), "tts");
    }

    @Test
    public void aGameTileSpeaksItsHeaderAndOpensTheGameAfterTheAd() throws Exception {
        ActivityController<? extends Activity> controller = open(launch(app));
        MainActivity main = (MainActivity) controller.get();
        List<Fragment> shown = new ArrayList<>();
        // Records each fragment as it resumes, in order, so the last entry is the one most
        // recently shown; false leaves child fragments out.
        main.getCompatFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                shown.add(fragment);
            }
        }, false);
        tile(main, 0).performClick();

        // The ad comes first; the game opens once it is gone.
        main.getCompatFragmentManager().executePendingTransactions();
        // The pending transactions run just above include the one the click queued, so the ad
        // dialog has already resumed here.
        assertTrue(shown.get(shown.size() - 1) instanceof ForcedAdDialogFragment);
        // No activity is started while the ad shows.
        assertNull(shadowOf(app).peekNextStartedActivity());
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(UPActivity.class.getName(), game.getComponent().getClassName());
        // The game is chosen by the extra id, here "bubbles" for the first tile.
        assertEquals("bubbles", game.getStringExtra("id"));

        // The speech engine that TtsManager speaks through; each start may have made others. A
        // device's engine reports that it is ready once it is bound; the host's never does, so the
        // test reports it.
        waitUntil(() -> speech() != null);
        // A second request while the engine is still starting waits until it is ready.
        TtsManager.speak("Bubble shooter");
        // Real time for the speech request to be handled on any other thread; the text must still
        // be unspoken, since onInit has not been called.
        Thread.sleep(500);
        assertNull(shadowOf(speech()).getLastSpokenText());
        // Reports the engine ready by hand; the waiting text is then spoken, in English.
        shadowOf(speech()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitUntil(() -> shadowOf(speech()).getLastSpokenText() != null);
        assertEquals("Bubble shooter", shadowOf(speech()).getLastSpokenText());
        assertEquals(new Locale("en"), shadowOf(speech()).getCurrentLanguage());

        // The game runs in a process of its own, which knows only what the intent hands it.
        String userId = ApiClient.userId;
        // Stopping the menu ends its presence on the push server, which the empty presence map
        // shows.
        controller.pause().stop();
        waitUntil(() -> push.presence.isEmpty());
        // These statics are cleared to match what a new process starts with.
        ApiClient.userId = null;
        ApiClient.userLevel = null;
        PushSession.INSTANCE.setSettings(null);
        open(Robolectric.buildActivity(UPActivity.class, game).setup());
        // Built from the intent alone, the game activity restores the user id and level "1", and
        // it joins the push server under the same user.
        assertEquals(userId, ApiClient.userId);
        assertEquals("1", ApiClient.userLevel);
        waitUntil(() -> push.presence.containsKey("user-" + userId));
    }

    /** The dialog or fragment under this tag, once it shows. */
    private static DialogFragment shown(MainActivity main, String tag) {
        // A non-null view means onCreateView has run, not only that the fragment was added.
        waitUntil(() -> main.getCompatFragmentManager().findFragmentByTag(tag) != null
                && main.getCompatFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) main.getCompatFragmentManager().findFragmentByTag(tag);
    }

    private static int centre(ImageView image) {
        // Colour of the bitmap pixel at (12, 12) as packed ARGB, compared with whole values such
        // as 0xFFFB8C00.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(12, 12);
    }

    /** Opens the profile dialog from the menu; gives its view. */
    private View profile(MainActivity main) {
        tile(main, 2).performClick();
        return shown(main, "profile").getView();
    }

    @Test
    public void theProfileShowsWhatIsStoredAndSavesNameYearAndGender() throws Exception {
        menu(open(launch(app)).get());
        String userId = ApiClient.userId;
        // Changed on the backend after the first start; dropping the session and launching again
        // makes the app load the profile with these values.
        backend.devices.get(userId).put("user_name", "Ann");
        backend.devices.get(userId).put("user_ava", backend.address() + "/files/pictures/word_hunt.png");
        AppStartJobsTest.dropSession();
        MainActivity main = (MainActivity) open(launch(app)).get();
        menu(main);

        View dialog = profile(main);
        EditText name = dialog.findViewById(R.id.name);
        Button year = dialog.findViewById(R.id.age_button);
        RadioButton male = dialog.findViewById(R.id.rb_male);
        RadioButton female = dialog.findViewById(R.id.rb_female);
        assertEquals("Ann", name.getText().toString());
        // No birthday is stored, so the year button shows "Unknown" and neither gender is checked.
        assertEquals("Unknown", year.getText().toString());
        assertFalse(male.isChecked() || female.isChecked());
        ImageView photo = dialog.findViewById(R.id.photo);
        // The avatar is loaded from the backend URL set above and checked by its pixel colour.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && centre(photo) == 0xFFFB8C00);

        // The picker lists the years from AgeRange, oldest first; a picked one shows on the button.
        year.performClick();
        RecyclerView years = shown(main, "ChooseYear").getView().findViewById(R.id.recycler_view);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // One entry per year of the allowed age span: with a minimum of 5 and a maximum of 100
        // that would be 95 entries.
        assertEquals(AgeRange.INSTANCE.getMaxAge() - AgeRange.INSTANCE.getMinAge(), years.getAdapter().getItemCount());
        Button oldest = (Button) years.findViewHolderForAdapterPosition(0).itemView;
        // Entry 0 is this year minus the maximum age, the oldest birth year.
        assertEquals(String.valueOf(thisYear - AgeRange.INSTANCE.getMaxAge()), oldest.getText().toString());
        years.scrollToPosition(90);
        waitUntil(() -> years.findViewHolderForAdapterPosition(90) != null);
        years.findViewHolderForAdapterPosition(90).itemView.performClick();
        // Entry 90 is 90 years after the oldest; with this year Y and a maximum age of 100 it
        // would be Y - 10.
        String picked = String.valueOf(thisYear - AgeRange.INSTANCE.getMaxAge() + 90);
        assertEquals(picked, year.getText().toString());

        name.setText("Ann Lee");
        // Clicking the male row checks its radio button; the backend then stores gender "2".
        dialog.findViewById(R.id.ll_male).performClick();
        dialog.findViewById(R.id.button_go).performClick();
        // The dialog closes once the save has gone through; the values are then checked both on
        // the backend and in the session's device.
        waitUntil(() -> main.getCompatFragmentManager().findFragmentByTag("profile") == null);
        Map<String, String> kept = backend.devices.get(userId);
        assertEquals(Arrays.asList("Ann Lee", picked, "2"), Arrays.asList(kept.get("user_name"), kept.get("user_birthday"), kept.get("user_gender")));
        Device device = SessionState.INSTANCE.getDevice();
        assertEquals(Arrays.asList("Ann Lee", picked, "2"), Arrays.asList(device.getUserName(), device.getUserBirthday(), String.valueOf(device.getUserGender())));

        // Once stored, the gender stays as it is.
        View again = profile(main);
        assertEquals(picked, ((Button) again.findViewById(R.id.age_button)).getText().toString());
        again.findViewById(R.id.ll_female).performClick();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_male)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
    }

    @Test
    public void anEmptyNameIsRefusedWithoutACall() throws Exception {
        MainActivity main = (MainActivity) open(launch(app)).get();
        menu(main);
        View dialog = profile(main);
        ((EditText) dialog.findViewById(R.id.name)).setText("");
        backend.calls.clear();
        dialog.findViewById(R.id.button_go).performClick();
        // One second of main-thread time gives any posted request the chance to show up before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(backend.calls.contains("ChangeName"));
        assertTrue(main.getCompatFragmentManager().findFragmentByTag("profile").isVisible());
    }

    @Test
    public void thePhotoManagerListsUploadsAndDeletesTheUsersPhotos() throws Exception {
        MainActivity main = (MainActivity) open(launch(app)).get();
        menu(main);
        String userId = ApiClient.userId;
        byte[] png = Files.readAllBytes(new File("stubs/server/data/files/pictures/color_blocks.png").toPath());
        long approved = backend.addPhoto(userId, png, 1);
        backend.addPhoto(userId, png, -1);

        // Closed before its list comes, the manager shows the photos when opened again. The list is
        // asked for from page 0.
        View profile = profile(main);
        profile.findViewById(R.id.photo).performClick();
        // The dialog is dismissed at once, before the list request has been answered.
        main.getCompatFragmentManager().executePendingTransactions();
        ((DialogFragment) main.getCompatFragmentManager().findFragmentByTag("photo_manager")).dismiss();
        main.getCompatFragmentManager().executePendingTransactions();
        waitUntil(() -> backend.calls.contains("GetPhotos"));
        // Waits 500 ms of real time so the answer for the closed manager arrives before it is
        // opened again.
        long answered = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        // The request's URL is looked up at the same index as its call name.
        HttpUrl list = backend.urls.get(backend.calls.indexOf("GetPhotos"));
        assertEquals("0", list.queryParameter("page"));
        assertEquals("240", list.queryParameter("limit"));
        profile.findViewById(R.id.photo).performClick();
        View manager = shown(main, "photo_manager").getView();
        RecyclerView tiles = manager.findViewById(R.id.photos_list);
        waitUntil(() -> tiles.getAdapter().getItemCount() == 2 && tiles.findViewHolderForAdapterPosition(1) != null);
        // The tile of status 1 shows 0xFF43A047; the status -1 photo and the new upload both show
        // 0xFFFB8C00. Ids follow each other, so the upload is approved + 2.
        assertEquals(0xFF43A047, centre(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status)));
        assertEquals(0xFFFB8C00, centre(tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status)));

        // An image chosen in the picker shows as a preview, and Upload sends it as JPEG.
        manager.findViewById(R.id.choose).performClick();
        // Choose opens a GET_CONTENT picker for a result; the test answers it with a 64 by 64 PNG
        // file of one colour.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(app.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap chosen = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            chosen.eraseColor(0xFF1E88E5);
            chosen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Lets the main looper handle the result before the preview is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.findViewById(R.id.preview).isShown());
        manager.findViewById(R.id.upload).performClick();

        waitUntil(() -> tiles.getAdapter().getItemCount() == 3 && tiles.findViewHolderForAdapterPosition(2) != null);
        assertFalse(manager.findViewById(R.id.preview).isShown());
        assertEquals(0xFFFB8C00, centre(tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.status)));
        long uploaded = approved + 2;
        // A JPEG file starts with the bytes 0xFF 0xD8, so the stored upload was encoded as JPEG
        // although a PNG was chosen.
        assertEquals((byte) 0xFF, backend.photo(uploaded)[0]);
        assertEquals((byte) 0xD8, backend.photo(uploaded)[1]);

        // The delete button on a tile removes that photo.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        waitUntil(() -> tiles.getAdapter().getItemCount() == 2);
        // Position 0 held the approved photo; the backend no longer has it.
        assertNull(backend.photo(approved));

        // Opened again from the menu, the profile shows the uploaded picture (near its colour,
        // through JPEG).
        shown(main, "photo_manager").dismiss();
        // Both dialogs are closed so the profile can be opened afresh from its menu tile.
        shown(main, "profile").getView().findViewById(R.id.button_back).performClick();
        main.getCompatFragmentManager().executePendingTransactions();
        ImageView photo = profile(main).findViewById(R.id.photo);
        // The summed channel distance from 0x1E, 0x88, 0xE5 must stay under 24; a pixel of 0x20,
        // 0x86, 0xE0 gives 2 + 2 + 5 = 9 and passes.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && Math.abs(Color.red(centre(photo)) - 0x1E) + Math.abs(Color.green(centre(photo)) - 0x88)
                + Math.abs(Color.blue(centre(photo)) - 0xE5) < 24);
    }

    @Test
    public void theMenuSoundPlaysWhileTheMenuIsShownAndStopsOnPause() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each media player created from here on, in order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<? extends Activity> controller = open(launch(app));
        menu(controller.get());

        // The last player created by the time the menu shows is taken as the menu sound.
        ShadowMediaPlayer sound = players.get(players.size() - 1);
        assertEquals(R.raw.menu_sound, sound.getSourceResId());
        assertTrue(sound.isReallyPlaying());
        controller.pause();
        // Pausing releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, sound.getState());
    }

    @Test
    public void theMarketTileOpensTheMarket() throws Exception {
        Activity main = open(launch(app)).get();
        // Tile 3 is the market tile; its click starts MarketActivity.
        tile(main, 3).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketActivity.class.getName(), market.getComponent().getClassName());
    }

    @Test
    public void thePushChannelShowsThePresenceWhileTheAppIsInTheForegroundOnly() throws Exception {
        ActivityController<? extends Activity> controller = open(launch(app));
        menu(controller.get());
        String queue = "user-" + ApiClient.userId;
        // Waits for a presence count of exactly one under this user's key.
        waitUntil(() -> Integer.valueOf(1).equals(push.presence.get(queue)));

        controller.pause().stop();
        // Stopping the activity removes the presence again.
        waitUntil(() -> push.presence.isEmpty());
    }
}
