/*
 * Keeps a view shifted from where layout placed it by chosen vertical and horizontal offsets.
 * After each layout pass, onViewLayout records the laid-out position and applies the offsets
 * again. The setters move the view immediately.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewOffsetHelper {

    private final View view;

    private int layoutTop;
    private int layoutLeft;
    private int topAndBottomOffset;
    private int leftAndRightOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void onViewLayout() {
        // Now grab the intended top
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    private void applyOffsets() {
        // Moves the view by the wanted offset minus the current one. With layoutTop 100, top 110
        // and a wanted offset of 25, it moves down 15 to 125.
        ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));
    }


    /**
     * Returns true only when the offset changed and the view moved.
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (leftAndRightOffset != offset) {
            leftAndRightOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
