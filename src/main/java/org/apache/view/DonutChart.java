/*
 * Draws a ring chart whose slices are sized by each entry's share of the sum of all entries,
 * starting at twelve o'clock and going clockwise, with optional slice labels and the sum in the
 * centre. Entries come from the XML value attribute (one percent, split into filled and empty
 * slices), from setValue, or from setValues. The radius is fixed by the radius attribute, or, when
 * that is absent, onMeasure derives it from the available space and rebuilds outerRect and
 * innerRect, which drawSegment draws against. onDraw reuses the one paint and path for every slice
 * and label.
 */
package org.apache.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DonutValue;
import unnamed.R;

/**
 * Donut-style pie chart
 */
public class DonutChart extends View
{
    private ArrayList<DonutValue> values;
    private boolean valuesVisible;
    private boolean sumValueVisible;
    private int sumValueColor;
    /**
     * -1 means no radius attribute was given, which switches onMeasure to fitting the radius to
     * the available space.
     */
    private float radius = -1;
    private float currentRadius;
    /**
     * innerRect is inset by this fraction of the radius on every side, so the hole's radius is (1
     * - ratio) * r: r = 20 and ratio 0.4 give an inset of 8 and a hole radius of 12.
     */
    private float innerRadiusRatio;

    private Paint paint;
    private Path path;
    private RectF outerRect;
    private RectF innerRect;

    public DonutChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DonutChart, 0, 0);
        try
        {
            radius = a.getDimension(R.styleable.DonutChart_radius, -1);
            innerRadiusRatio = a.getFloat(R.styleable.DonutChart_inner_radius_ratio, 0.4F);
            sumValueVisible = a.getBoolean(R.styleable.DonutChart_sum_value_visible, true);
            valuesVisible = a.getBoolean(R.styleable.DonutChart_values_visible, true);
            sumValueColor = a.getColor(R.styleable.DonutChart_sum_value_color, 0xDF000000); // semi transparent
            float value = a.getFloat(R.styleable.DonutChart_value, -1);
            int filledColor = a.getColor(R.styleable.DonutChart_value_color, 0xFF00FF00); // green
            int backgroundColor = a.getColor(R.styleable.DonutChart_empty_color, 0x80000000); // semi-transparent black

            // Only a value from 0 to 100 builds the filled/empty pair; the default of -1 or any
            // out-of-range value leaves values null, so onDraw draws the placeholder ring.
            if (value >= 0 && value <= 100)
            {
                values = new ArrayList<>();
                values.add(new DonutValue(value, filledColor));
                values.add(new DonutValue(100 - value, backgroundColor, false));
            }

        } finally
        {
            // Recycled in finally so the TypedArray is released even when reading an attribute
            // throws.
            a.recycle();
        }

        // 20 px is only a starting size; onMeasure replaces it when no radius was set.
        currentRadius = (radius >= 0) ? radius : 20;

        paint = new Paint();
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path = new Path();
        outerRect = new RectF();
        innerRect = new RectF();

        outerRect.set(0, 0, 2 * currentRadius, 2 * currentRadius);
        float innerRectRadius = innerRadiusRatio * currentRadius;
        innerRect.set(innerRectRadius, innerRectRadius, 2 * currentRadius - innerRectRadius, 2 * currentRadius - innerRectRadius);
    }

    /**
     * Draws one ring slice. The label goes at 80% of the radius along the slice's mid-angle,
     * centred on its text bounds around the ring's centre.
     */
    private void drawSegment(Canvas canvas, Paint paint, float startDegrees, float sweepDegrees, String value, int textColor)
    {
        path.reset();
        // Outer arc forwards, then inner arc backwards from the slice's end angle; close() joins
        // them into one ring slice.
        path.arcTo(outerRect, startDegrees, sweepDegrees, false);
        path.arcTo(innerRect, startDegrees + sweepDegrees, -sweepDegrees, false);
        path.close();
        canvas.drawPath(path, paint);

        if (value != null && valuesVisible)
        {
            paint.setColor(textColor);
            paint.setTextSize(currentRadius * 0.2F);
            // The label sits on the slice's mid-angle at 0.8 r from the centre (r, r): for start
            // -90, sweep 90 and r = 100, the mid-angle is -45, so x = 100 + 56.6 - half the text
            // width.
            float textAngle = (startDegrees + (sweepDegrees / 2));
            Rect bounds = new Rect();
            paint.getTextBounds(value, 0, value.length(), bounds);
            float x = bounds.width() / 2;
            float y = bounds.height() / 2;
            x = 0.8f * currentRadius * (float) Math.cos(textAngle * Math.PI / 180) - x + currentRadius;
            // Half the text height is added because drawText takes the baseline as y.
            y = 0.8f * currentRadius * (float) Math.sin(textAngle * Math.PI / 180) + y + currentRadius;
            canvas.drawText(value, x, y, paint);
        }
    }

    private void drawCenterText(Canvas canvas, Paint paint, String value, int color)
    {
        paint.setColor(color);
        // The centre text is twice the size of the slice labels (0.4 r against 0.2 r).
        paint.setTextSize(currentRadius * 0.4F);
        Rect bounds = new Rect();
        paint.getTextBounds(value, 0, value.length(), bounds);
        float x = bounds.width() / 2;
        float y = bounds.height() / 2;
        x = -x + currentRadius;
        y = +y + currentRadius;
        canvas.drawText(value, x, y, paint);
    }

    private void setSolid(int color)
    {
        // The shader is cleared so the plain colour is what gets painted.
        paint.setShader(null);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float sum = 0;
        // In canvas angles 0 is three o'clock and positive angles turn clockwise, so -90 starts
        // the first slice at twelve o'clock.
        float startDegrees = -90;

        // With no entries a single divider-coloured ring labelled "0" is drawn, and sum stays 0.
        if (values == null || values.size() < 1)
        {
            // getColor(int, Theme) exists from API 23; older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                setSolid(getResources().getColor(R.color.divider_color, null));
            else
                setSolid(getResources().getColor(R.color.divider_color));
            drawSegment(canvas, paint, startDegrees, 360 - 1, "0", Color.WHITE);
        } else
        {
            for (DonutValue value : values)
                sum += value.getValue();

            for (DonutValue value : values)
            {
                setSolid(value.getColor());
                // Slices of 30 and 70 give a sum of 100 and sweeps of 108 and 252; each is drawn
                // one degree short, but startDegrees advances by the full sweep, which leaves a
                // gap.
                float sweepDegrees = 360 * value.getValue() / sum;
                // replaceAll strips a trailing ".0", so 30.0 is shown as "30" while 12.5 stays as
                // it is.
                drawSegment(canvas, paint, startDegrees, sweepDegrees - 1, value.isValueVisible() ? String.valueOf(value.getValue()).replaceAll(".0$", "") : null, value.getTextColor());
                startDegrees += sweepDegrees;
            }
        }

        if (sumValueVisible)
            drawCenterText(canvas, paint, String.valueOf(sum).replaceAll(".0$", ""), sumValueColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = (int) currentRadius * 2;
        int desiredHeight = (int) currentRadius * 2;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (radius >= 0)
        {
            // With a fixed radius the spec is resolved against the diameter: r = 50 under AT_MOST
            // 80 gives 80. The chart is always drawn from the top-left corner, so any extra space
            // lies to its right and below.
            if (widthMode == MeasureSpec.EXACTLY)
            {
                //Must be this size
                width = widthSize;
            } else if (widthMode == MeasureSpec.AT_MOST)
            {
                //Can't be bigger than...
                width = Math.min(desiredWidth, widthSize);
            } else
            {
                //Be whatever you want
                width = desiredWidth;
            }

            if (heightMode == MeasureSpec.EXACTLY)
            {
                //Must be this size
                height = heightSize;
            } else if (heightMode == MeasureSpec.AT_MOST)
            {
                //Can't be bigger than...
                height = Math.min(desiredHeight, heightSize);
            } else
            {
                //Be whatever you want
                height = desiredHeight;
            }
        } else
        {
            // Auto radius: fit the smaller side and rebuild both rects to match, so 300x200 gives
            // r = 100, and a wrap-content side takes the new diameter.
            currentRadius = Math.min(widthSize, heightSize) / 2f;
            outerRect.set(0, 0, 2 * currentRadius, 2 * currentRadius);
            float innerRectRadius = innerRadiusRatio * currentRadius;
            innerRect.set(innerRectRadius, innerRectRadius, 2 * currentRadius - innerRectRadius, 2 * currentRadius - innerRectRadius);

            //Measure Width
            if (widthMode == MeasureSpec.AT_MOST)
            {
                //AT_MOST
                width = Math.min((int) currentRadius * 2, widthSize);
            } else
                //EXACTLY or UNSPECIFIED
                width = widthSize;

            //Measure Height
            if (heightMode == MeasureSpec.AT_MOST)
            {
                //AT_MOST
                height = Math.min((int) currentRadius * 2, heightSize);
            } else
                //EXACTLY or UNSPECIFIED
                height = heightSize;
        }

        // This overrides the size that super.onMeasure set at the start.
        setMeasuredDimension(width, height);
    }

    /**
     * Set the value (progress). Value range is from 0 to 100.
     */
    public void setValue(float value)
    {
        // Values outside 0 to 100 are ignored without a redraw.
        if (value >= 0 && value <= 100)
        {
            if (values == null)
                values = new ArrayList<>();

            // Existing first and second entries keep their colours and only get new values;
            // missing ones are created with green and semi-transparent black.
            if (values.size() < 1)
                values.add(new DonutValue(value, 0xFF00FF00));
            else
                values.get(0).setValue(value);

            if (values.size() < 2)
                values.add(new DonutValue(100 - value, 0x80000000, false));
            else
                values.get(1).setValue(100 - value);

            // Entries beyond the first two, for example those left by setValues, are dropped so
            // that the pair always sums to 100.
            while (values.size() > 2)
                values.remove(2);

            invalidate();
        }
    }

    /**
     * Set custom values for the donut chart. Color values can be semi-transparent.
     */
    public void setValues(List<DonutValue> values)
    {
        // null brings back the placeholder ring.
        if (values == null)
            this.values = null;
        else
        {
            if (this.values == null)
                this.values = new ArrayList<>();

            // The list is copied into the chart's own list, but the DonutValue objects are shared,
            // so changing one later shows up on the next draw.
            this.values.clear();
            this.values.addAll(values);
        }

        invalidate();
    }
}
