// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** A data source that hands out its listener manager. */
public interface ChartDataManageable {
    ChartDataManager getChartDataManager();
}
