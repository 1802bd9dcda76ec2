// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.util.EventObject;

/** A pick on the chart, carrying the point found. */
public class JCPickEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final JCDataIndex pickResult;

    public JCPickEvent(Object source, JCDataIndex pickResult) {
        super(source);
        this.pickResult = pickResult;
    }

    public JCDataIndex getPickResult() {
        return pickResult;
    }
}
