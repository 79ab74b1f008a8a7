/*
 * Lays out RunningBondLayoutManager in a RecyclerView fixed at 300 x 400 and checks child
 * positions after layout, drags, scrollToPosition, adapter swaps and data changes. Cells supplies
 * a fixed number of 100 px tall views and is shared with other tests. layout() re-measures and
 * lays out after each change, and at() returns the view laid out for a position, or null when that
 * position has none.
 */
package org.apache.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

@RunWith(RobolectricTestRunner.class)
public class RunningBondLayoutManagerTest {
    /** 30 items of 100 px in 3 columns of a 300 x 400 list: 10 rows, 4 of them fit. */
    private RecyclerView list;

    public static class Cells extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int count;

        public Cells(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = new View(parent.getContext());
            // The MATCH_PARENT width leaves the width to the layout manager, which the tests
            // expect to be one column of 100 px.
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(cell) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new RunningBondLayoutManager(3));
        list.setAdapter(new Cells(30));
        layout();
    }

    private void layout() {
        list.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(400, EXACTLY));
        list.layout(0, 0, 300, 400);
    }

    private View at(int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Drags the list by dy in steps of half a cell, laying it out after each as a frame does. */
    private void drag(int dy) {
        int step = dy > 0 ? 50 : -50;
        // dy / step counts whole half-cell steps and drops any remainder under 50 px; for example,
        // -200 gives four steps of -50.
        for (int i = 0; i < dy / step; i++) {
            list.scrollBy(0, step);
            layout();
        }
    }

    @Test
    public void laysOutColumnsWithEveryOtherHalfACellLower() {
        // The rows that fit plus one beyond each edge: 5 rows of 3.
        assertEquals(15, list.getChildCount());
        assertEquals(0, at(0).getLeft());
        assertEquals(0, at(0).getTop());
        assertEquals(100, at(1).getLeft());
        assertEquals(50, at(1).getTop());
        assertEquals(200, at(2).getLeft());
        assertEquals(0, at(2).getTop());
        // Position 3 starts row 1 in column 0 at 100, and position 4 is row 1 of the shifted
        // column at 100 + 50.
        assertEquals(100, at(3).getTop());
        assertEquals(150, at(4).getTop());
        assertEquals(100, at(4).getWidth());
        assertEquals(100, at(4).getHeight());
        assertNull(at(15));
    }

    @Test
    public void scrollsVerticallyOnlyBetweenTheFirstAndLastRow() {
        drag(-200);
        assertEquals(0, at(0).getTop());

        drag(1000);
        // Position 29 is row 9 of column 2, which ends at the list's bottom. Position 28, in the
        // shifted middle column, reaches 50 px past it.
        assertEquals(400, at(29).getBottom());
        assertEquals(450, at(28).getBottom());
        assertNull(at(14));

        drag(2000);
        assertEquals(400, at(29).getBottom());

        drag(-2000);
        assertEquals(0, at(0).getTop());
        assertEquals(50, at(1).getTop());
    }

    @Test
    public void scrollsToAPositionAndKeepsTheLastRowAtTheBottom() {
        list.scrollToPosition(9);
        layout();
        // Position 9 opens row 3 at the top, and nothing above it is laid out.
        assertEquals(0, at(9).getTop());
        assertNull(at(8));

        // Row 9 cannot be the top row: the last rows fill the list instead.
        list.scrollToPosition(27);
        layout();
        assertEquals(400, at(29).getBottom());
        // Rows 6 to 9 fill the 400 px, so row 6, which starts at position 18, sits at the top.
        assertEquals(0, at(18).getTop());
        drag(100);
        assertEquals(400, at(29).getBottom());
    }

    @Test
    public void ignoresAScrollPastTheEnd() {
        list.scrollToPosition(30);
        // 30 is one past the last position. The layout is left as it was, and a log line under the
        // manager's tag names the position.
        layout();
        assertEquals(0, at(0).getTop());
        assertEquals(15, list.getChildCount());
        assertTrue(ShadowLog.getLogsForTag("RunningBondLayoutManager").get(0).msg.contains("30"));
    }

    @Test
    public void dropsItsViewsWhenTheAdapterChanges() {
        list.swapAdapter(new Cells(5), false);
        // swapAdapter removes every child at once, and the next layout builds views from the new
        // adapter of five items.
        assertEquals(0, list.getChildCount());
        layout();
        assertNotNull(at(4));
    }

    @Test
    public void aShiftedFirstColumnKeepsItsPlaceThroughDataChangesAndScrolls() {
        // With 1 as the second argument, column 0 is the lower column instead of column 1.
        list.setLayoutManager(new RunningBondLayoutManager(3, 1));
        layout();
        list.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(50, at(0).getTop());
        assertEquals(0, at(1).getTop());

        drag(500);
        // Positions 12 and 15 are rows 4 and 5 of column 0, still one cell apart after the scroll.
        assertEquals(100, at(15).getTop() - at(12).getTop());
        drag(-1000);
        assertEquals(50, at(0).getTop());
        assertEquals(0, at(1).getTop());
    }

    @Test
    public void thePaddingStaysWhenTheDataChanges() {
        list.setPadding(10, 10, 0, 0);
        list.setAdapter(new Cells(30));
        layout();
        list.getAdapter().notifyDataSetChanged();
        layout();
        // After a full data change, the first cell still starts inside the 10 px left and top
        // padding.
        assertEquals(10, at(0).getLeft());
        assertEquals(10, at(0).getTop());
    }
}
