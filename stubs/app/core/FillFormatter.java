// Stands in for MPAndroidChart's internals: FillFormatter, the value down to which a line's fill reaches.
package app.core;

public interface FillFormatter {
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider provider);
}
