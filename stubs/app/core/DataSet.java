// Stand-in for MPAndroidChart's DataSet (the chart library is not served): a labelled series of entries, ordered by x index, with its value bounds and style.
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class DataSet {

    public final List<ChartEntry> entries;
    public String label;
    public float yMin = 0f;
    public float yMax = 0f;
    public int color = Color.rgb(140, 234, 255);
    public boolean drawValues = true;
    public boolean highlightEnabled = true;
    public boolean visible = true;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 17f;
    public Typeface valueTypeface;

    public DataSet(List<ChartEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        calcMinMax(0, entries.size());
    }

    public int getEntryCount() {
        return entries.size();
    }

    /** Bounds of the entries at list positions start to end (both included, end clamped). */
    public void calcMinMax(int start, int end) {
        if (entries.isEmpty()) {
            return;
        }
        int last = (end == 0 || end >= entries.size()) ? entries.size() - 1 : end;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (int i = start; i <= last; i++) {
            float v = entries.get(i).getValue();
            yMin = Math.min(yMin, v);
            yMax = Math.max(yMax, v);
        }
    }

    public float getMin() {
        return yMin;
    }

    public float getMax() {
        return yMax;
    }

    /**
     * Always LEFT here; MPAndroidChart keeps a settable dependency that only defaults to LEFT.
     */
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    /** The entry at that x index, or the nearest one; null for an empty set. */
    public ChartEntry getEntryForXIndex(int xIndex) {
        ChartEntry nearest = null;
        for (ChartEntry e : entries) {
            if (nearest == null || Math.abs(e.getXIndex() - xIndex) < Math.abs(nearest.getXIndex() - xIndex)) {
                nearest = e;
            }
        }
        return nearest;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = ViewUtils.dpToPx(size);
    }

    /** How an x index between entries is resolved. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    /** The value at exactly that x index, NaN when no entry has it. */
    public float getYValue(int xIndex) {
        ChartEntry e = getEntryForXIndex(xIndex);
        return e != null && e.getXIndex() == xIndex ? e.getValue() : Float.NaN;
    }
}
