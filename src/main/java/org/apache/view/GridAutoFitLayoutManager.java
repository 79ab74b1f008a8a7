package org.apache.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * Grid layout manager that picks its span count from the available space
 * and a minimum cell size.
 */
public class GridAutoFitLayoutManager extends GridLayoutManager {

    private float cellSize;
    private boolean needsRecalc = true;

    public GridAutoFitLayoutManager(Context context, float minSize) {
        // Span count 1 is a placeholder until the first layout knows the size.
        super(context, 1);
        setCellSize(computeMinSize(context, minSize));
    }

    public GridAutoFitLayoutManager(Context context, float minSize, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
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
     * Recomputes the span count once per cell-size change, and only when a size is known. 1000 px
     * of usable length with 240 px cells gives floor(4.17) = 4 spans; a space smaller than one
     * cell still gives 1.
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
            // Cleared only after a real recompute, so a layout that runs before the size is known
            // retries on the next pass.
            needsRecalc = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
