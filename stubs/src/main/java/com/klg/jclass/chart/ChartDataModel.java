// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** A source of series of x and y values for a chart data view. */
public interface ChartDataModel {
    int getNumSeries();

    double[] getXSeries(int series);

    double[] getYSeries(int series);
}
