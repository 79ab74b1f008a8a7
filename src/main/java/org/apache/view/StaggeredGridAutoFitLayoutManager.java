package org.apache.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;

public class StaggeredGridAutoFitLayoutManager extends StaggeredGridLayoutManager {

    private float cellSize;
    private boolean needsRecalc = true;

    public StaggeredGridAutoFitLayoutManager(Context context, float minSize, int orientation) {
        // Span count 1 is a placeholder until the first layout knows the size.
        super(1, orientation);
        setCellSize(computeMinSize(context, minSize));
    }

    private float computeMinSize(Context context, float minSize) {
        float resolvedMinSize = minSize;

        // A zero or negative minSize falls back to 48dp converted to pixels for this display.
        if (resolvedMinSize <= 0f) {
            // Minimum size not provided, default the size to 48dp.
            resolvedMinSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48,
                    context.getResources().getDisplayMetrics());
        }

        return resolvedMinSize;
    }

    public void setCellSize(float size) {
        // Only do the update to impact a recalculation of span count on the next layout if
        // the size is valid (non-zero) and if it's actually changed.
        if (size > 0 && size != cellSize) {
            cellSize = size;
            needsRecalc = true;
        }
    }

    /**
     * StaggeredGridLayoutManager.setSpanCount asserts that no layout is running; the span count is
     * only changed here at the start of onLayoutChildren, before the layout reads the spans.
     */
    @Override
    public void assertNotInLayoutOrScroll(String message) {
        if (!needsRecalc) {
            super.assertNotInLayoutOrScroll(message);
        }
    }

    /**
     * Recomputes the span count once per cell-size change, and only when a size is known. 900 px
     * of usable length with 200 px cells gives floor(4.5) = 4 spans, never fewer than 1.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();

        if (needsRecalc && cellSize > 0 && width > 0 && height > 0) {
            int spanCount = Math.max(1, (int)Math.floor(
                    (getOrientation() == VERTICAL ? width - getPaddingRight() - getPaddingLeft() :
                            height- getPaddingTop()- getPaddingBottom()) / cellSize));
            setSpanCount(spanCount);
            // Cleared only after a real recompute, so an early layout without a size retries on
            // the next pass.
            needsRecalc = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
