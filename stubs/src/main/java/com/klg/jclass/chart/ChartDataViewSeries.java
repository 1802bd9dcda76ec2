// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** One series of a data view: the data source series at its index, with a name and style. */
public class ChartDataViewSeries {
    private final ChartDataView dataView;
    private final int index;
    private String name;
    private String label;
    private JCChartStyle style = new JCChartStyle();

    ChartDataViewSeries(ChartDataView dataView, int index) {
        this.dataView = dataView;
        this.index = index;
    }

    /** @return the index of this series in the data source */
    int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public JCChartStyle getStyle() {
        return style;
    }

    public void setStyle(JCChartStyle style) {
        this.style = style;
    }

    /** @return the x value of the given point */
    public double getX(int point) {
        double[] x = dataView.getXValues(index);
        return x[point];
    }
}
