/*
 * Draws grid lines between RecyclerView items using the theme's android:listDivider drawable. The
 * constructor reads the drawable once from the context's theme. getItemOffsets reserves room at
 * each item's right and bottom edges. onDraw calls drawDividers, which paints one horizontal line
 * under each visible child and one vertical line to its right, both as thick as the drawable's
 * intrinsic height.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is returned to the framework as soon as the drawable has been read out of
        // it.
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves right and bottom space equal to the divider height, the thickness both lines
        // are drawn with.
        outRect.set(0, 0, divider.getIntrinsicHeight(), divider.getIntrinsicHeight());
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft();
            final int right = child.getRight();
            // The bottom line spans the child's width and starts just below its bottom margin.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            final int top2 = child.getTop();
            final int bottom2 = child.getBottom();
            // The vertical line uses the intrinsic height as its width, starts past the right
            // margin and spans the child's full height.
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + divider.getIntrinsicHeight();

            // The single drawable serves both lines because its bounds are reset before each draw.
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            divider.setBounds(left2, top2, right2, bottom2);
            divider.draw(c);
        }
    }
}
