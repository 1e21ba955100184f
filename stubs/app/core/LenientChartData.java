// Stand-in for the chart library's marker of chart data whose sets may hold more entries than there are x labels (its scatter data); no data of this app is such.
package app.core;

public interface LenientChartData {
}
