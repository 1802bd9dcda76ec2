// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** Settings a data view keeps for one chart type. */
public class JCChartTypeFormat {
    private final int chartType;

    public JCChartTypeFormat(int chartType) {
        this.chartType = chartType;
    }
}
