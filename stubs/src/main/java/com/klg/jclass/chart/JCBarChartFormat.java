// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** Settings of the bar chart type (9). */
public class JCBarChartFormat extends JCChartTypeFormat {
    private int clusterWidth;

    public JCBarChartFormat(int chartType) {
        super(chartType);
    }

    public void setClusterWidth(int clusterWidth) {
        this.clusterWidth = clusterWidth;
    }
}
