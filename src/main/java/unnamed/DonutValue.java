/*
 * Holds one chart slice. Only the value can change, so a slice can be updated in place, while the
 * colour, the label's visibility and the text colour are set once, and the text colour is always
 * white.
 */
package unnamed;

import android.graphics.Color;

/**
 * One slice of a DonutChart: its value, its colour and how its label is drawn.
 */
public class DonutValue {
    private float value;
    private final int color;
    private final boolean valueVisible;
    private final int textColor;

    public DonutValue(float value, int color) {
        // The two-argument form shows the value label.
        this(value, color, true);
    }

    public DonutValue(float value, int color, boolean valueVisible) {
        this.value = value;
        this.color = color;
        this.valueVisible = valueVisible;
        this.textColor = Color.WHITE;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public boolean isValueVisible() {
        return valueVisible;
    }

    public int getTextColor() {
        return textColor;
    }
}
