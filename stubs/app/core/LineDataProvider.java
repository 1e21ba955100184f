// Stands in for MPAndroidChart's internals: LineDataProvider, what a line renderer reads from its chart.
package app.core;

import com.github.mikephil.charting.components.YAxis;

public interface LineDataProvider {
    LineChartData getLineData();

    int getMaxVisibleCount();

    float getXChartMax();

    ValueTransformer getTransformer(YAxis.AxisDependency axis);
}
