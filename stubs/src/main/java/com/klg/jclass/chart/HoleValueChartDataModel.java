// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** A data source whose points equal to the hole value are gaps in the line. */
public interface HoleValueChartDataModel extends ChartDataModel {
    double getHoleValue();
}
