/*
 * Checks how GridAutoFitLayoutManager and StaggeredGridAutoFitLayoutManager work out their span
 * count from the usable size of a RecyclerView. setUp gives every test a list of 20 cells from
 * RunningBondLayoutManagerTest with 10 px padding. Each test attaches a manager, calls layout()
 * and reads getSpanCount(), then repeats after setCellSize to see the count worked out again.
 */
package org.apache.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AutoFitLayoutManagerTest {
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setAdapter(new RunningBondLayoutManagerTest.Cells(20));
        // 500 x 300 with 10 px padding on every side: 480 x 280 usable.
        list.setPadding(10, 10, 10, 10);
    }

    private void layout() {
        // Marks the list as needing layout, so a second measure with unchanged specs still runs a
        // pass and a changed cell size takes effect.
        list.requestLayout();
        list.measure(makeMeasureSpec(500, EXACTLY), makeMeasureSpec(300, EXACTLY));
        list.layout(0, 0, 500, 300);
    }

    @Test
    public void gridTakesItsSpansFromTheUsableWidthAnd48dpCells() {
        // A cell size of 0 leaves the default cell in use for the first check.
        GridAutoFitLayoutManager manager = new GridAutoFitLayoutManager(activity, 0);
        list.setLayoutManager(manager);
        layout();
        // 480 / 48 at mdpi.
        assertEquals(10, manager.getSpanCount());

        manager.setCellSize(100);
        layout();
        // 480 / 100 is 4.8, which rounds down to 4 spans.
        assertEquals(4, manager.getSpanCount());
    }

    @Test
    public void horizontalGridUsesTheHeightAndKeepsOneSpan() {
        GridAutoFitLayoutManager manager =
                new GridAutoFitLayoutManager(activity, 120, GridLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(manager);
        layout();
        // Horizontal, so the usable height counts: 280 / 120 is about 2.3, which gives 2 spans.
        assertEquals(2, manager.getSpanCount());

        manager.setCellSize(1000);
        layout();
        // 280 / 1000 rounds down to 0, but the count stays at 1.
        assertEquals(1, manager.getSpanCount());
    }

    @Test
    public void staggeredGridTakesItsSpansFromTheUsableWidth() {
        StaggeredGridAutoFitLayoutManager manager =
                new StaggeredGridAutoFitLayoutManager(activity, 200, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        layout();
        // 480 / 200 is 2.4, which gives 2 columns.
        assertEquals(2, manager.getSpanCount());
    }
}
