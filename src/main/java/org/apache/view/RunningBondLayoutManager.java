package org.apache.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;

/**
 * A fixed-column grid in which alternate columns are shifted down by half a cell, like bricks in a
 * running bond. Position p sits in row p / columns and column p % columns, and attached child i
 * always holds position anchorPosition + i.
 */
public class RunningBondLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = RunningBondLayoutManager.class.getSimpleName();

    private static final int DIRECTION_NONE = -1;
    private static final int DIRECTION_START = 0;
    private static final int DIRECTION_END = 1;
    private static final int DIRECTION_UP = 2;
    private static final int DIRECTION_DOWN = 3;

    private int columns = 1;
    private int visibleRows;
    private int cellWidth;
    private int cellHeight;
    /**
     * Added to the column parity, so 1 swaps which columns are shifted.
     */
    private int staggerOffset = 0;

    /**
     * Position relative to item count, aka scroll position.
     */
    private int anchorPosition;

    private boolean pendingScroll;
    private int pendingStart;
    private int pendingCount;

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public int row;
        public int column;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    /**
     * columns must be at least 1, because the row and column arithmetic divides by it.
     */
    public RunningBondLayoutManager(int columns) {
        this.columns = columns;
        setAutoMeasureEnabled(true);
    }

    public RunningBondLayoutManager(int columns, int stagger) {
        staggerOffset = stagger;
        this.columns = columns;
        setAutoMeasureEnabled(true);
    }

    private int getCurrentColumn() {
        return anchorPosition % columns;
    }

    private int getCurrentRow() {
        return anchorPosition / columns;
    }

    /**
     * One past the last visible row: anchor row 3 with 5 visible rows gives 8.
     */
    private int getLastRow() {
        return getCurrentRow() + visibleRows;
    }

    private int getVisibleCount() {
        return visibleRows * columns;
    }

    /**
     * Ceiling division: 10 items in 3 columns give 4 rows.
     */
    private int getRowCount() {
        return getItemCount() == 0 || columns == 0 ? 0 :
                getItemCount() / columns + (getItemCount() % columns != 0 ? 1 : 0);
    }

    private int getColumn(int pos) {
        return pos % columns;
    }

    /**
     * Return row of a position relative to item count, aka scroll position
     */
    private int getRow(int pos) {
        return pos / columns;
    }

    /**
     * Return row of a position in the visible window
     */
    private int getRowOf(int index) {
        return getItemPosition(index) / columns;
    }

    private int getItemPosition(int index) {
        return anchorPosition + index;
    }

    /**
     * The half-cell shift a child got in layoutRows, from its pixel column.
     */
    private int getStagger(View child) {
        return Math.round(cellHeight / 2f) * ((getDecoratedLeft(child) / cellWidth + staggerOffset) % 2);
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * cellHeight must be non-zero before this runs. One row beyond what fits is added, plus
     * another for a partial row, so rows at both edges are covered: 1000 px with 300 px cells
     * gives 3 + 1 + 1 = 5, capped at the data's row count. Column width truncates, so 1000 / 3 =
     * 333 leaves 1 px unused.
     */
    private void updateGridSize() {
        // Calculate the number of visible rows.
        visibleRows = getAvailableHeight() / cellHeight + 1;
        if (getAvailableHeight() % cellHeight > 0) {
            visibleRows++;
        }

        // Never more rows than the data has.
        if (visibleRows > getRowCount()) {
            visibleRows = getRowCount();
        }

        cellWidth = getAvailableWidth() / columns;
    }

    /**
     * @param direction    the direction to fill towards
     * @param recycler     Recycler to use for fetching potentially cached views for a
     *                     position
     * @param overscrollX  horizontal offset used when no views are attached
     * @param overscrollY  vertical offset used when no views are attached
     */
    private void layoutRows(int direction, int overscrollX, int overscrollY,
                            RecyclerView.Recycler recycler, RecyclerView.State state, SparseIntArray adjustedGaps) {
        if (anchorPosition < 0) {
            anchorPosition = 0;
        }
        if (anchorPosition >= getItemCount()) {
            anchorPosition = getItemCount() - 1;
        }

        SparseArray<View> previouslyAttachedViews = new SparseArray<>(getChildCount());

        int rowLeft = getPaddingLeft() + overscrollX;
        int rowTop = getPaddingTop() + overscrollY;

        // Start coordinates follow the anchor move below, from the top view's row without its
        // half-cell shift. Moving a row later (DOWN) starts one cell lower, and moving a position
        // earlier (START) starts one cell further left.
        if (getChildCount() != 0) {
            View topView = getChildAt(0);

            rowLeft = getDecoratedLeft(topView);
            rowTop = getDecoratedTop(topView) - getStagger(topView);

            switch (direction) {
                case DIRECTION_START:
                    rowLeft -= cellWidth;
                    break;
                case DIRECTION_END:
                    rowLeft += cellWidth;
                    break;
                case DIRECTION_UP:
                    rowTop -= cellHeight;
                    break;
                case DIRECTION_DOWN:
                    rowTop += cellHeight;
                    break;
                default:
                    break;
            }

            // Detach all views and put them in a map for caching
            for (int i = 0; i < getChildCount(); i++) {
                int position = getItemPosition(i);
                previouslyAttachedViews.put(position, getChildAt(i));
            }

            for (int i = 0; i < previouslyAttachedViews.size(); i++) {
                detachView(previouslyAttachedViews.valueAt(i));
            }
        }

        // Move the anchor in the fill direction
        switch (direction) {
            case DIRECTION_START:
                anchorPosition--;
                break;
            case DIRECTION_END:
                anchorPosition++;
                break;
            case DIRECTION_UP:
                anchorPosition -= columns;
                break;
            case DIRECTION_DOWN:
                anchorPosition += columns;
                break;
            default:
                break;
        }

        int left = rowLeft;

        for (int i = 0; i < getVisibleCount(); i++) {
            int position = getItemPosition(i);

            /*
             * During pre-layout, subtract the pending added positions
             * before this one to get the data position ({@code leftPos});
             * {@code adjust} is the difference between the two.
             */
            int leftPos = position;
            int adjust = 0;
            if (state.isPreLayout()) {
                for (int j = 0; j < adjustedGaps.size(); j++) {
                    if (adjustedGaps.valueAt(j) == 1) {
                        if (adjustedGaps.keyAt(j) < position) {
                            leftPos--;
                        }
                    }
                }
                adjust = position - leftPos;
            }
            if (leftPos < 0 || leftPos >= state.getItemCount()) {
                continue;
            }

            View child = previouslyAttachedViews.get(leftPos);
            if (child == null) {
                // We didn't have this child attached, so get a
                // new or a recycled view to attach.
                child = recycler.getViewForPosition(leftPos);
                addView(child);

                /*
                 * Outside pre-layout, remember the row and column of the
                 * item's position
                 */
                if (!state
                    .isPreLayout()) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    lp.row = getRow(leftPos);
                    lp.column = getColumn(leftPos);
                }

                /*
                 * Measure, then shift every other column down by half a cell
                 */
                measureChildWithMargins(child, 0, 0);
                // Parity comes from the pixel column left / cellWidth. With cellHeight 100 and
                // staggerOffset 0, a child at left = cellWidth drops 50 px and one at 2 *
                // cellWidth does not.
                int stagger = Math.round(cellHeight / 2f) * ((left / cellWidth + staggerOffset) % 2);

                // Layout this positioned child's views
                layoutDecorated(child, left, rowTop + stagger, left + cellWidth, rowTop + cellHeight + stagger);
            } else {
                // Re-attach the cached child
                attachView(child);
                previouslyAttachedViews.remove(leftPos);
            }

            /*
             * If we are at the end of the rows
             */
            if (i % columns == columns - 1) {
                rowTop += cellHeight;
                if (state.isPreLayout()) {
                    layoutRowChildren(recycler, child, leftPos, adjustedGaps.size(), adjust);
                }
                left = rowLeft;
            } else {
                left += cellWidth;
            }
        }

        // We've covered the entire parent height of rows, recycle
        // the ones that were originally attached and aren't used.
        for (int i = 0; i < previouslyAttachedViews.size(); i++) {
            recycler.recycleView(previouslyAttachedViews.valueAt(i));
        }
    }

    /**
     * Adds skipped items after position, each placed from the anchor view by row and column
     * differences taken with positions shifted by paddingRows. With 3 columns, position 5 and
     * padding 1, child 6 lands at row 0, column +1, and child 8 at row +1, column 0.
     */
    private void layoutRowChildren(RecyclerView.Recycler recycler, View view,
                                   int position, int skipped, int paddingRows) {
        if (skipped < 1) {
            return;
        }

        /*
         * Lay out the following items relative to the given view
         */
        for (int i = 1; i <= skipped; i++) {
            int childPos = position + i;
            if (childPos < 0 || childPos >= getItemCount()) {
                continue;
            }
            View child = recycler.getViewForPosition(childPos);
            addView(child);

            int row = getRow(childPos + paddingRows) - getRow(position + paddingRows);
            int column = getColumn(childPos + paddingRows) - getColumn(position + paddingRows);
            layoutChildAt(child, row, column, view);
        }
    }

    /**
     * Offsets from the anchor view by whole cells. The stagger parity uses the passed relative
     * column plus staggerOffset.
     */
    private void layoutChildAt(View child, int row,
                               int column, View anchor) {
        int top = getDecoratedTop(anchor) + row * cellHeight;
        int left = getDecoratedLeft(anchor) + column * cellWidth;

        // Layout this view in its row/column
        measureChildWithMargins(child, 0, 0);
        int stagger = Math.round((cellHeight / 2f) * ((staggerOffset + column) % 2));
        layoutDecorated(child, left, top + stagger, left + cellWidth, top + cellHeight + stagger);
    }

    /**
     * Re-lays out a view by the row and column distance between its current position and the
     * lp.row/lp.column recorded when it was laid out, measured from its own place.
     */
    private void reposition(View view) {
        addDisappearingView(view);

        // Sloppy cast as we already know we're using LayoutParams
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int row = getRow(lp.getViewLayoutPosition()) - lp.row;
        int column = getColumn(lp.getViewLayoutPosition()) - lp.column;
        layoutChildAt(view, row, column, view);
    }

    /**
     * layoutRows reads adjustedGaps only when state.isPreLayout() holds, so null is passed here.
     */
    private void fill(int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        layoutRows(direction, 0, 0, recycler, state, null);
    }

    // BEGIN RECYCLERVIEW CRAP //////////////////////////////////////////////////////

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both sides.
        return new LayoutParams(-2, -2);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Keeps the margins when the source carries them.
        if (lp instanceof ViewGroup.MarginLayoutParams)
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        else
            return new LayoutParams(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Drop all views when the adapter changes
        removeAllViews();
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /**
     * Linear scan of attached children by anchor-relative position; returns null if the position
     * is not attached.
     */
    @Override
    public View findViewByPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getItemPosition(i) == position) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // Just remove attached views if no items
            detachAndScrapAttachedViews(recycler);
        } else if (getChildCount() != 0 || !state
                .isPreLayout()) {
            // The pending range is reset on every pass where state.isPreLayout() is false, so a range
            // recorded by onItemsAdded(...) reaches at most the next state.isPreLayout() pass.
            if (!state
                        .isPreLayout()) {
                pendingCount = 0;
                pendingStart = 0;
            }

            // cellHeight is taken from position 0's view only, so every row uses that single
            // height.
            if (getChildCount() == 0) {
                // First or empty layout - Get the row height
                View testView = recycler.getViewForPosition(0);
                addView(testView);
                measureChildWithMargins(testView, 0, 0);
                cellHeight = getDecoratedMeasuredHeight(testView);
                removeAndRecycleView(testView, recycler);
            }

            // Must follow the cellHeight assignment, because updateGridSize divides by it.
            updateGridSize();

            SparseIntArray adjustedGaps = null;
            if (state.isPreLayout()) {
                // Keys are adapter positions. Value 0 marks a child flagged by lp.isItemRemoved(), and value 1
                // marks a pending-range position; the pending range is used only when no child was
                // flagged.
                adjustedGaps = new SparseIntArray(getChildCount());
                // Pre-layout pass - find how many removed views exist in our bounds
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp.isItemRemoved()) {
                        adjustedGaps.put(lp.getViewLayoutPosition(), 0);
                    }
                }

                if (adjustedGaps.size() == 0 && pendingCount > 0) {
                    for (int i = pendingStart; i < pendingStart + pendingCount; i++) {
                        adjustedGaps.put(i, 1);
                    }
                }
            }

            int xOffset, yOffset;
            if (getChildCount() == 0) {
                // Edge case - just reset to home if nothing is shown
                xOffset = 0;
                yOffset = 0;
                anchorPosition = 0;
            } else if (!state
                    .isPreLayout() && getVisibleCount() >=
                    state.getItemCount()) {
                // If all items fit on screen, bring us back to scroll position 0.
                xOffset = 0;
                yOffset = 0;
                anchorPosition = 0;
            } else {
                // Anchor the start position of the layout to the current view
                View anchor = getChildAt(0);

                // A request from scrollToPosition(int) keeps the anchor it set and starts from zero offsets; the
                // flag is consumed here.
                if (pendingScroll) {
                    xOffset = 0;
                    yOffset = 0;
                    pendingScroll = false;
                } else {
                    // Default to last known scroll position, less the padding and the half-cell
                    // shift that layoutRows adds again
                    xOffset = getDecoratedLeft(anchor) - getPaddingLeft();
                    yOffset = getDecoratedTop(anchor) - getPaddingTop() - getStagger(anchor);
                }
                if (!state.isPreLayout()) {
                    if (getAvailableHeight() > getRowCount() * cellHeight) {
                        // Total height of all rows is less than what's displayed.
                        // Set Y offset back to 0 and recalc row position
                        yOffset = 0;
                        // Snaps the anchor to row 0 and keeps its column, so with 4 columns anchor
                        // 9 becomes 1.
                        anchorPosition = anchorPosition % columns;
                        // With too few items for a full row from there, the anchor steps back to
                        // count - columns, floored at 0: 5 items and 4 columns move anchor 3 to 1.
                        if (anchorPosition + columns > state.getItemCount()) {
                            anchorPosition = Math.max(state.getItemCount() - columns, 0);
                            xOffset = 0;
                        }
                    }
                }
                // The anchor row is capped at rowCount - (visibleRows - 1): with 10 rows and 5
                // visible, row 7 moves to 6. Anchor columns above 1 are pulled back to 1.
                boolean moveUp = getCurrentRow() > getRowCount() - (visibleRows - 1);
                boolean moveLeft = getCurrentColumn() > 1;
                if (moveUp || moveLeft) {
                    // Need to move the anchor
                    int row = moveUp ? getRowCount() - (visibleRows - 1) : getCurrentRow();
                    int col = moveLeft ? 1 : getCurrentColumn();
                    anchorPosition = row * columns + col;
                    // The offsets align the grid's far edge with the available space: 1000 px
                    // against the 4 rows left from the capped anchor gives 0. At row or column 0
                    // the offset is kept at or below 0.
                    xOffset = getAvailableWidth() - cellWidth * columns;
                    yOffset = getAvailableHeight() - cellHeight * (visibleRows - 1);
                    if (getCurrentRow() == 0) {
                        yOffset = Math.min(yOffset, 0);
                    }
                    if (getCurrentColumn() == 0) {
                        xOffset = Math.min(xOffset, 0);
                    }
                }
            }

            // Clear all attached views into the recycle bin
            detachAndScrapAttachedViews(recycler);

            // Fill the grid for the initial layout of views
            layoutRows(DIRECTION_NONE, xOffset, yOffset, recycler, state, adjustedGaps);

            // Evaluate any disappearing views that may exist
            if (!state.isPreLayout() && !recycler.getScrapList().isEmpty()) {
                final List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
                final HashSet<View> disappearingViews = new HashSet<>(scrapList.size());

                for (RecyclerView.ViewHolder holder : scrapList) {
                    final View child = holder.itemView;
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (!lp.isItemRemoved()) {
                        disappearingViews.add(child);
                    }
                }

                for (View child : disappearingViews) {
                    reposition(child);
                }
            }
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    /**
     * Scrolls vertically, bounded at the first and last rows, and returns
     * the distance actually scrolled.
     */
    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = 0;

        if (getChildCount() != 0) {
            View topView = getChildAt(0);
            View bottomView = getChildAt(getChildCount() - 1);

            // No scroll is consumed, and 0 is returned, unless this span reaches
            // getAvailableHeight().
            boolean canScrollVertically = getDecoratedBottom(bottomView)
                    - getDecoratedTop(topView) >= getAvailableHeight();

            if (canScrollVertically) {
                final int bottomRight = getRowCount();
                final boolean atTop = getCurrentRow() == 0;
                final boolean atBottom = getLastRow() >= bottomRight;

                if (dx > 0) {
                    // delta is negative here, so max stops the content at the bound. If the last
                    // row is not attached yet, one extra cellHeight of travel is allowed.
                    if (atBottom) {
                        // Bounded scrolling - bound the last view to the available space.
                        if (getRowOf(getChildCount() - 1) >= bottomRight - 1) {
                            // The last row is already shown
                            delta = Math.max(-dx, getAvailableHeight() - getDecoratedBottom(bottomView) + getPaddingBottom());
                        } else {
                            delta = Math.max(-dx, getAvailableHeight() - (getDecoratedBottom(bottomView) + cellHeight) +
                                    getPaddingBottom());
                        }
                    } else {
                        delta = -dx;
                    }
                } else {
                    if (atTop) {
                        // Bounded scrolling - bound the top view's row to the top padding
                        delta = Math.min(-dx, getStagger(topView) - getDecoratedTop(topView) + getPaddingTop());
                    } else {
                        delta = -dx;
                    }
                }

                // Move all children
                offsetChildrenVertical(delta);

                // Fill towards the scroll direction
                if (dx > 0) {
                    // Once getDecoratedBottom(topView) is below 0 the anchor advances a row; otherwise the same
                    // anchor is filled again.
                    if (getDecoratedBottom(topView) < 0 && !atBottom) {
                        fill(DIRECTION_DOWN, recycler, state);
                    } else if (!atBottom) {
                        fill(DIRECTION_NONE, recycler, state);
                    }
                } else {
                    if (getDecoratedTop(topView) > 0 && !atTop) {
                        fill(DIRECTION_UP, recycler, state);
                    } else if (!atTop) {
                        fill(DIRECTION_NONE, recycler, state);
                    }
                }

                // Invert the scroll
                delta = -delta;
            }
        }

        return delta;
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        // Only the latest range is kept; a second call before layout overwrites the first.
        pendingStart = positionStart;
        pendingCount = itemCount;
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions at or past the count are logged and ignored. Negative ones are accepted, and
        // layoutRows clamps the anchor to at least 0.
        if (position >= getItemCount()) {
            Log.e(TAG, "Cannot scroll to " + position + ", item count is " + getItemCount());
        } else {
            // Lay out again with the requested position as the anchor.
            pendingScroll = true;
            anchorPosition = position;
            requestLayout();
        }
    }
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
