/*
 * Checks the app's custom widgets and helpers under Robolectric's native graphics mode, so layout
 * sizes and bitmap pixels are actually computed and can be asserted. Each test builds its views on
 * a fresh Activity, and layout() forces a view to an exact size before the checks on positions and
 * drawing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdSize;

import org.apache.view.RunningBondLayoutManagerTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it is a usable context
        // for views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * EXACTLY specs make the view take this size whatever its layout params ask, then it is placed
     * at the origin.
     */
    private static void layout(View view, int width, int height) {
        view.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void userVisibilityImageButtonRemembersOnlyItsUsersVisibility() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.visibility, "invisible").build();
        // The visibility attribute from the attribute set is recorded as the user's choice.
        UserVisibilityImageButton button = new UserVisibilityImageButton(activity, attrs);
        assertEquals(View.INVISIBLE, button.getUserSetVisibility());

        button.setVisibility(View.GONE);
        // The internal change alters what is shown but leaves the user's GONE recorded.
        button.setVisibilityInternal(View.VISIBLE, false);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, button.getUserSetVisibility());
    }

    @Test
    public void offsetBehaviorAppliesAPendingTopOffsetAfterLayout() {
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        View child = new View(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        OffsetBehavior<View> behavior = new OffsetBehavior<>();
        params.setBehavior(behavior);
        parent.addView(child, params);

        // Before the first layout the offset can't be applied, so the call returns false and
        // getTopOffset stays 0; the layout below applies the pending 30.
        assertFalse(behavior.setTopOffset(30));
        assertEquals(0, behavior.getTopOffset());
        layout(parent, 300, 300);
        assertEquals(30, child.getTop());
        assertEquals(30, behavior.getTopOffset());

        // After layout a new offset moves the child at once and returns true; setting the same
        // value again returns false.
        assertTrue(behavior.setTopOffset(10));
        assertEquals(10, child.getTop());
        assertFalse(behavior.setTopOffset(10));
    }

    @Test
    public void dividerItemDecorationReservesAndDrawsADividerRightAndBelowEachCell() {
        // The year list: three cells a row.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        list.addItemDecoration(new DividerItemDecoration(activity));
        // Six cells in three columns make two rows.
        list.setAdapter(new RunningBondLayoutManagerTest.Cells(6));
        layout(list, 300, 400);

        View first = list.getChildAt(0);
        // Each column is 300 / 3 = 100 px, and the divider takes 1 px on the right, leaving 99;
        // the second row starting at 101 shows 1 px reserved below the first.
        assertEquals(99, first.getWidth());
        assertEquals(100, first.getBottom());
        assertEquals(101, list.getChildAt(3).getTop());

        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // (50, 100) lies in the gap below the first cell and (99, 50) in the gap to its right;
        // (50, 50) inside the cell stays transparent.
        assertNotEquals(0, bitmap.getPixel(50, 100));
        assertNotEquals(0, bitmap.getPixel(99, 50));
        assertEquals(0, bitmap.getPixel(50, 50));
    }

    @Test
    public void roundedCornersTransformationRoundsTheBitmapInsideItsMargin() {
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // With 10 and 4, x = 4 is still red while x = 2 is transparent, matching a 4 px margin,
        // and (5, 5) falls in a rounded-off corner; the output keeps the source's 100 x 80 size.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(10, 4);

        Bitmap rounded = transformation.transform(source);
        assertEquals(100, rounded.getWidth());
        assertEquals(80, rounded.getHeight());
        assertEquals(Color.RED, rounded.getPixel(50, 40));
        assertEquals(Color.RED, rounded.getPixel(4, 40));
        assertEquals(0, rounded.getPixel(2, 40));
        assertEquals(0, rounded.getPixel(5, 5));
        // transform recycles its input, so a caller must not draw the source bitmap afterwards.
        assertTrue(source.isRecycled());
        assertEquals("rounded", transformation.key());
    }

    @Test
    public void bannerSizeWrapsTheAdSize() {
        assertEquals(320, BannerSize.BANNER.getWidth());
        assertEquals(50, BannerSize.BANNER.getHeight());
        assertEquals(BannerSize.BANNER, new BannerSize(new AdSize(320, 50)));
        // Equal hash codes matter as well as equals, so sizes built from the same AdSize work as
        // keys in hash-based collections.
        assertEquals(BannerSize.BANNER.hashCode(), new BannerSize(new AdSize(320, 50)).hashCode());
        assertNotEquals(BannerSize.BANNER, BannerSize.FULL_BANNER);
    }

    @Test
    public void photosTakeTheLoadingItemsPlaceInTheAdaptersNotices() {
        List<String> told = new ArrayList<>();
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                told.add("removed " + start);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }
        };
        PhotoAdapter page = new PhotoAdapter(null);
        page.registerAdapterDataObserver(observer);
        page.addPhotos(Arrays.asList(new Photo(), new Photo()));
        PhotoAdapter single = new PhotoAdapter(null);
        single.registerAdapterDataObserver(observer);
        single.addPhoto(new Photo());
        // Each adapter reports removing its loading item at position 0 and then inserting the
        // photos at 0, two for addPhotos and one for addPhoto.
        assertEquals(Arrays.asList("removed 0", "inserted 0+2", "removed 0", "inserted 0+1"), told);
    }
}
