// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** A point in data units. */
public class JCDataCoord {
    private final double x;
    private final double y;

    public JCDataCoord(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
