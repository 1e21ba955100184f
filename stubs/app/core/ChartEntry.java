// Stand-in for MPAndroidChart's Entry (the chart library is not served): one value at an x index, with an optional tag.
package app.core;

public class ChartEntry {

    private final float value;
    private final int xIndex;
    private final Object data;

    public ChartEntry(float value, int xIndex, Object data) {
        this.value = value;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }

    public Object getData() {
        return data;
    }

    /** The x index, as the renderer reads it. */
    public int getX() {
        return xIndex;
    }

    /** The value, as the renderer reads it. */
    public float getY() {
        return value;
    }
}
