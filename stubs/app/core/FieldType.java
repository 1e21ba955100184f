// Stand-in for MPAndroidChart's ValueFormatter (the chart library is not served): formats the values drawn on the chart.
package app.core;

public interface FieldType {
}
