/*
 * Renders DonutChart into ARGB_8888 bitmaps with Robolectric's native graphics and checks pixel
 * colours. chart() builds the view from XML attributes with a 100 px radius and three distinct
 * colours, draw() paints it at an exact size, and ringAt() and centreHas() sample the result. The
 * tests cover a value from XML, setValue, setValues, an out-of-range value and measuring without a
 * radius.
 */
package org.apache.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import unnamed.DonutValue;
import unnamed.R;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DonutChartTest {
    /**
     * These are opaque ARGB ints that match the hex strings given to chart(), so pixel reads
     * compare with them directly.
     */
    private static final int BLUE = 0xFF0000FF;
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A 200 px donut: the value in blue, its remainder in red, the sum in green. */
    private DonutChart chart(String value) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "100px")
                .addAttribute(R.attr.value, value)
                .addAttribute(R.attr.value_color, "#ff0000ff")
                .addAttribute(R.attr.empty_color, "#ffff0000")
                .addAttribute(R.attr.sum_value_color, "#ff00ff00")
                .build();
        return new DonutChart(activity, attrs);
    }

    private static Bitmap draw(DonutChart chart, int width, int height) {
        // Exact specs fix the view's size, and the bitmap has the same size, so pixel coordinates
        // equal view coordinates.
        chart.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY));
        chart.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The ring's colour at the given degrees clockwise from 12 o'clock, near its outer edge. */
    private static int ringAt(Bitmap bitmap, double degrees) {
        // The point lies 90 px from (100, 100), inside the 100 px radius. x uses sine and y
        // subtracts cosine, so 0 degrees is straight up and angles grow clockwise; for example, 90
        // degrees gives (190, 100).
        double angle = Math.toRadians(degrees);
        return bitmap.getPixel((int) (100 + 90 * Math.sin(angle)), (int) (100 - 90 * Math.cos(angle)));
    }

    private static boolean centreHas(Bitmap bitmap, int color) {
        // Scans a 60 x 40 px box around the centre, where the sum is drawn, for any pixel of
        // exactly that colour.
        for (int x = 70; x < 130; x++) {
            for (int y = 80; y < 120; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawsTheValueAndItsRemainderFromXmlWithTheSumInTheCentre() {
        Bitmap bitmap = draw(chart("30"), 200, 200);
        // 30 of 100 is the first 108 degrees.
        assertEquals(BLUE, ringAt(bitmap, 20));
        assertEquals(BLUE, ringAt(bitmap, 100));
        // 120 and 300 degrees lie past 108, so they fall in the remainder.
        assertEquals(RED, ringAt(bitmap, 120));
        assertEquals(RED, ringAt(bitmap, 300));
        // The hole, below the sum.
        assertEquals(0, bitmap.getPixel(86, 137));
        assertTrue(centreHas(bitmap, GREEN));
    }

    @Test
    public void setValueTakesOnlyZeroToHundred() {
        DonutChart chart = chart("30");
        chart.setValue(150);
        // 150 is refused and 30 stays, so 200 degrees is past its 108 and shows the remainder.
        assertEquals(RED, ringAt(draw(chart, 200, 200), 200));

        chart.setValue(75);
        Bitmap bitmap = draw(chart, 200, 200);
        // 75 of 100 covers 270 degrees, so 200 falls in the value and 300 in the remainder.
        assertEquals(BLUE, ringAt(bitmap, 200));
        assertEquals(RED, ringAt(bitmap, 300));
    }

    @Test
    public void setValuesDrawsEachSlice() {
        DonutChart chart = chart("30");
        // Weights of 1, 1 and 2 out of a total of 4 take 0-90, 90-180 and 180-360 degrees, each in
        // its own colour.
        chart.setValues(Arrays.asList(new DonutValue(1, GREEN), new DonutValue(1, RED),
                new DonutValue(2, BLUE)));
        Bitmap bitmap = draw(chart, 200, 200);
        assertEquals(GREEN, ringAt(bitmap, 30));
        assertEquals(RED, ringAt(bitmap, 150));
        assertEquals(BLUE, ringAt(bitmap, 300));
    }

    @Test
    public void anOutOfRangeValueDrawsTheEmptyRingSizedToTheSmallerSide() {
        // Only the value is set, and 150 is out of range.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.value, "150").build();
        Bitmap bitmap = draw(new DonutChart(activity, attrs), 300, 200);
        // The empty ring is expected in the app's divider colour; getColor takes a null theme
        // here.
        int divider = activity.getResources().getColor(R.color.divider_color, null);
        assertEquals(divider, ringAt(bitmap, 200));
        assertEquals(divider, ringAt(bitmap, 60));
        // The ring fills the 200 px height from the left edge, so a point at x 250 stays
        // transparent.
        assertEquals(0, bitmap.getPixel(250, 100));
    }

    @Test
    public void theSumSitsInTheRingAndAWrappedAutoSizedChartTakesTheRingsSize() {
        // A 200 px ring in the top-left of a larger view.
        assertTrue(centreHas(draw(chart("30"), 300, 300), GREEN));

        DonutChart wrapped = new DonutChart(activity, Robolectric.buildAttributeSet().build());
        // With no radius attribute and at-most limits of 300 by 200, the chart measures as a 200
        // px square, the smaller limit.
        wrapped.measure(makeMeasureSpec(300, AT_MOST), makeMeasureSpec(200, AT_MOST));
        assertEquals(200, wrapped.getMeasuredWidth());
        assertEquals(200, wrapped.getMeasuredHeight());
    }
}
