// Stand-in for MPAndroidChart's ComponentBase (the chart library is not served): the text style and offsets of the chart's axes and legend.
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ChartBase {

    public float xOffset = 5f;
    public float yOffset = 5f;
    public Typeface typeface = null;
    /** In pixels. */
    public float textSize = 10f;
    public int textColor = Color.BLACK;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** The size in dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        size = Math.max(6f, Math.min(24f, size));
        this.textSize = ViewUtils.dpToPx(size);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
