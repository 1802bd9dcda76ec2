// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** Told when a point of the chart is picked. */
public interface JCPickListener {
    void pick(JCPickEvent event);
}
