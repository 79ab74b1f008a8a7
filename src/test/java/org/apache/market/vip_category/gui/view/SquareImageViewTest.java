/*
 * Measures a SquareImageView under Robolectric with exact specs of 120 px wide and 40 px tall, and
 * checks that both measured sides come out as 120.
 */
package org.apache.market.vip_category.gui.view;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SquareImageViewTest {
    @Test
    public void isAsTallAsItIsWide() {
        SquareImageView view = new SquareImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // The exact 40 px height is not kept; the height follows the width.
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }
}
