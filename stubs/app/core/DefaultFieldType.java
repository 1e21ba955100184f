// Stand-in for MPAndroidChart's DefaultValueFormatter (the chart library is not served): the formatter a chart uses when none is set.
package app.core;

public class DefaultFieldType implements FieldType {
}
