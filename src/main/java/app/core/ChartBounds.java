/*
 * Read-only view of a chart's y maximum, y minimum and x maximum.
 */
package app.core;

public interface ChartBounds {
  float getYChartMax();
  float getYChartMin();
  float getXChartMax();
}
