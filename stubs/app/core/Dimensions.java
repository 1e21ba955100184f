// Stand-in for MPAndroidChart's FSize (the chart library is not served): a width and a height in pixels.
package app.core;

public class Dimensions {
    public final float width;
    public final float height;

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
