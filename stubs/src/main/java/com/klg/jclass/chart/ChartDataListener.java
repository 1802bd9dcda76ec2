// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** Told when a chart data source changes. */
public interface ChartDataListener {
    void chartDataChange(ChartDataEvent event);
}
