// Stand-in for MPAndroidChart's MPPointF (the chart library is not served): an x/y offset in pixels.
package app.core;

public class PointOffset {
    public float x;
    public float y;
}
