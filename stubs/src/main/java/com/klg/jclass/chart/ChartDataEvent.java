// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.util.EventObject;

/** A change in a chart data source: its type, series and point (-1 for all). */
public class ChartDataEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final int type;
    private final int series;
    private final int point;

    public ChartDataEvent(Object source, int type, int series, int point) {
        super(source);
        this.type = type;
        this.series = series;
        this.point = point;
    }
}
