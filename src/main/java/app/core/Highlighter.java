/*
 * Turns a touch position in pixels into a Highlight. getXIndex converts x to chart units through
 * the left-axis transformer and rounds it to the nearest index. getHighlightsAtXIndex collects the
 * pixel y of each visible data set at that index. getClosestDataSetIndex then chooses the axis
 * with the nearest point and, on that axis, the data set closest to y.
 */
package app.core;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class Highlighter {

  public LineChart chart;

  public Highlighter(LineChart chart) {
    this.chart = chart;
  }


  public Highlight getHighlight(float x, float y) {

    int xIndex = getXIndex(x);

    // -2147483647 marks that no index was found
    if (xIndex == -2147483647) return null;

    int dataSetIndex = getClosestDataSetIndex(xIndex, x, y);

    if (dataSetIndex == -2147483647)
      return null;

    return new Highlight(xIndex, dataSetIndex);
  }


  public int getXIndex(float x) {

    // Only pts[0] carries input; pts[1] stays 0 because only the x conversion is read.
    float[] pts = new float[2];
    pts[0] = x;
    chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);

    // x的选中位置，就是像素点转换成坐标系的x轴上距离最近的整数
    return Math.round(pts[0]);
  }


  public int getClosestDataSetIndex(int xIndex, float x, float y) {

    // 获取到指定X坐标上可高亮的点
    List vals = getHighlightsAtXIndex(xIndex);

    float distToYLeft = ViewUtils.findMinDistance(vals, y, YAxis.AxisDependency.LEFT);
    float distToYRight = ViewUtils.findMinDistance(vals, y, YAxis.AxisDependency.RIGHT);

    // 属于哪个轴。。。
    YAxis.AxisDependency axis = distToYLeft < distToYRight ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;

    return ViewUtils.findNearestIndex(vals, y, axis);
  }


  public List getHighlightsAtXIndex(int xIndex) {

    List vals = new ArrayList();

    // The array is reused for every data set; only pts[1] is read after each transform.
    float[] pts = new float[2];

    for (int i = 0; i < chart.getData().getDataSetCount(); i++) {

      DataSet dataSet = chart.getData().getDataSetByIndex(i);

      if (!dataSet.isVisible()) continue;

      float yValue = dataSet.getYValue(xIndex);
      if (yValue == Float.NaN) continue;

      pts[1] = yValue;

      // calculate the position of this value in the pixels
      chart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);

      // Values the transformer maps to NaN are left out of the candidates.
      if (Float.isNaN(pts[1])) continue;

      // i counts hidden data sets too, so it matches getDataSetByIndex positions.
      vals.add(new DataPoint(pts[1], i, dataSet));
    }

    return vals;
  }


}
