// Stand-in for MPAndroidChart's LineDataSet (the chart library is not served): a series drawn as a line, with optional circles and fill.
package app.core;

import android.graphics.Color;

import java.util.List;

public class GraphLineDataSet extends DataSet {

    public float lineWidth = 1f;
    public boolean drawFilled = false;
    public boolean drawCircles = true;
    public int circleColor = Color.rgb(140, 234, 255);
    public float circleRadius = 8f;

    public GraphLineDataSet(List<ChartEntry> entries, String label) {
        super(entries, label);
    }

    /** Width in dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        // Stays in dp; MPAndroidChart converts the clamped width to pixels.
        this.lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** Radius in dp. */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }
}
