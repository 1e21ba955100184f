// Stand-in for MPAndroidChart's ViewPortHandler (the chart library is not served): how far the chart is zoomed and which x index is at its left edge.
package app.core;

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
}
