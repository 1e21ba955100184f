// Stand-in for MPAndroidChart's ViewPortHandler (the chart library is not served): how far the chart is zoomed and which x index is at its left edge.
package app.core;

import android.graphics.RectF;

public class ViewPortHandler {

    public float scaleX = 1f;
    public float scaleY = 1f;
    /** The x index at the left edge of the drawn area. */
    public float lowestVisibleX = 0f;

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** The area the data is drawn in, in pixels, and the whole chart's size. */
    public final RectF contentRect = new RectF();
    public float chartWidth;
    public float chartHeight;

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        return contentRect.right >= (int) (x * 100f) / 100f - 1;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        return contentRect.bottom >= (int) (y * 100f) / 100f;
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }
}
