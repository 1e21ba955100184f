// Stand-in for MPAndroidChart's LineData (the chart library is not served): the x labels and line data sets of a line chart; the bounds come from ChartData, as in the library.
package app.core;

import java.util.List;

public class LineChartData extends ChartData {

    public LineChartData(List<String> xVals, List<? extends DataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** The set's position in this data, -1 when it is not in it. */
    public int getIndexOfDataSet(ILineDataSet set) {
        return getDataSets().indexOf(set);
    }
}
