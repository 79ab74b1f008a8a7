package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class OffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewOffsetHelper offsetHelper;

    private int pendingTopOffset = 0;
    private int pendingHorizontalOffset = 0;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the vertical offset of the child, or keeps it until the child has been laid out.
     */
    public boolean setTopOffset(int topOffset) {
        if (offsetHelper != null) {
            return offsetHelper.setTopAndBottomOffset(topOffset);
        } else {
            pendingTopOffset = topOffset;
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent,
                           V child, int layoutDirection) {
        // First lay the child out
        layoutChild(parent, child, layoutDirection);

        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        offsetHelper.onViewLayout();

        if (pendingTopOffset != 0) {
            offsetHelper.setTopAndBottomOffset(pendingTopOffset);
            pendingTopOffset = 0;
        }

        if (pendingHorizontalOffset != 0) {
            offsetHelper.setLeftAndRightOffset(pendingHorizontalOffset);
            pendingHorizontalOffset = 0;
        }

        return true;
    }

    /**
     * Returns the current vertical offset of the child, or 0 if it has not been laid out.
     */
    public int getTopOffset() {
        return (offsetHelper != null) ? offsetHelper.getTopAndBottomOffset() : 0;
    }

    protected void layoutChild(CoordinatorLayout parent, V child,
                               int layoutDirection) {
        // By default the child is laid out by the CoordinatorLayout itself
        parent.onLayoutChild(child, layoutDirection);
    }
}
