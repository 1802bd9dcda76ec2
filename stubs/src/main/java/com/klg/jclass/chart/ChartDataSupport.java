// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps chart data listeners and sends them events. */
public class ChartDataSupport implements ChartDataManager {
    private final List<ChartDataListener> listeners = new CopyOnWriteArrayList<ChartDataListener>();

    public void addChartDataListener(ChartDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChartDataListener(ChartDataListener listener) {
        listeners.remove(listener);
    }

    public void fireChartDataEvent(int type, int series, int point) {
        ChartDataEvent event = new ChartDataEvent(this, type, series, point);
        for (ChartDataListener listener : listeners) {
            listener.chartDataChange(event);
        }
    }
}
