package bubble.shooter.birds.classic.bubbles;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.BackendStandIn;
import standin.PushStandIn;
import unnamed.MarketItem;
import unnamed.MarketHeaderStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README, outside the test suite: the app in its host, Robolectric, with
 * the back-end and push stand-ins on localhost. It launches MainActivity as the launcher does,
 * lets the loading flow run to the menu, prints what the screen shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        PushStandIn push = new PushStandIn();
        BackendStandIn backend = new BackendStandIn(new File("stubs/server/data"), push);
        Application app = AppStartJobsTest.startHost(backend);
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(AppStartJobsTest.ALL_PERMISSIONS);
        Activity main = AppStartJobsTest.launch(app).get();
        RecyclerView menu = AppStartJobsTest.menu(main);
        AppStartJobsTest.waitUntil(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (((ImageView) menu.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // Their fade-in ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("\nThe screen of " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView(), "  ");
        View screen = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png + "\n");
        backend.stop();
        push.stop();
    }

    /** The shown views with an id or a text; the menu's tiles by what each one opens. */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " " + id) + ": " + ((TextView) view).getText());
        } else if (id != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view.getId() == R.id.menuList) {
            for (MarketItem item : MarketHeaderStore.INSTANCE.getHeaders()) {
                System.out.println(indent + "  tile: " + (item.getId() == null ? item.getHeader() : item.getId() + " (" + item.getHeader() + ")"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id == null ? indent : indent + "  ");
            }
        }
    }
}
