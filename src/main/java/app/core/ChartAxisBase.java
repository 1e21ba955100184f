/*
 * Holds shared axis settings for a chart: whether labels, grid lines and the axis itself are
 * drawn, their colors and stroke widths, an optional dash effect, and a list of entries. The
 * constructor converts a 10 dp text size and 5 dp x and y offsets to pixels with ViewUtils.dpToPx.
 * It also starts the entries list empty.
 */
package app.core;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartAxisBase extends ChartBase {

    /**
     * Raw list; getEntries hands out this same instance, so callers' changes show up here.
     */
    public List entries;

    public boolean drawLabels = true;
    public boolean enabled = true;
    /**
     * Null until set, so getDashPathEffect can return null.
     */
    public DashPathEffect dashPathEffect = null;
    public boolean highlightEnabled = false;
    public boolean drawGridLines = true;
    public float gridWidth = 1f;
    public int gridColor = Color.GRAY;
    public float axisWidth = 1f;
    public int axisColor = Color.GRAY;

    public ChartAxisBase() {
        // textSize, xOffset and yOffset are fields of ChartBase, overwritten here with pixel
        // values.
        this.textSize = ViewUtils.dpToPx(10f);
        this.xOffset = ViewUtils.dpToPx(5f);
        this.yOffset = ViewUtils.dpToPx(5f);

        this.entries = new ArrayList();
    }


    public boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    public void clearEntries(){
        this.entries.clear();
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public int getGridColor() {
        return this.gridColor;
    }

    public float getGridWidth() {
        return this.gridWidth;
    }

    public int getAxisColor() {
        return this.axisColor;
    }

    public DashPathEffect getDashPathEffect() {
        return this.dashPathEffect;
    }

    public float getAxisWidth() {
        return this.axisWidth;
    }

    public List getEntries() {
        return this.entries;
    }

    public boolean isDrawLabels() {
        return this.drawLabels;
    }

    public boolean isDrawGridLines() {
        return this.drawGridLines;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
