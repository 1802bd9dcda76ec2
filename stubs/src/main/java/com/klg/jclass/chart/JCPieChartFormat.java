// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** Settings of the pie chart type (11). */
public class JCPieChartFormat extends JCChartTypeFormat {
    private int sortOrder;
    private double startAngle;

    public JCPieChartFormat(int chartType) {
        super(chartType);
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
    }
}
