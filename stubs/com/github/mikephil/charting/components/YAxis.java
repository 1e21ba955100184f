// Stand-in for MPAndroidChart's YAxis (the chart library is not served): a value axis on the left or right of the chart.
package com.github.mikephil.charting.components;

import app.core.ChartAxisBase;

public class YAxis extends ChartAxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    /** NaN while the lower end follows the data. */
    private float axisMinValue = Float.NaN;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }
}
