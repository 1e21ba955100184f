// Stands in for MPAndroidChart's internals: ILineDataSet, a line series as its renderer reads it.
package app.core;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public interface ILineDataSet {
    int getEntryCount();

    ChartEntry getEntryForIndex(int index);

    ChartEntry getEntryForXIndex(int xIndex, DataSet.Rounding rounding);

    int getEntryIndex(ChartEntry entry);

    float getYValForXIndex(int xIndex);

    YAxis.AxisDependency getAxis();

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    FieldType getValueFormatter();

    int getValueTextColor(int index);

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    boolean isDrawCubicEnabled();

    float getCubicIntensity();

    boolean isDrawOnBitmap();

    boolean isDrawFilled();

    FillFormatter getFillFormatter();

    Drawable getFillDrawable();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor(int index);

    int getCircleHoleColor();

    boolean isDrawCircleHole();
}
