// Stand-in for MPAndroidChart's SelectionDetail (the chart library is not served): a data set's value in pixels at a touched x index, with the set's index.
package app.core;

public class DataPoint {
    public float value;
    public int index;
    public DataSet series;

    public DataPoint(float value, int index, DataSet series) {
        this.value = value;
        this.index = index;
        this.series = series;
    }
}
