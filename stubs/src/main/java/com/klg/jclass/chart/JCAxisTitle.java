// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

/** The title of an axis. */
public class JCAxisTitle {
    private final String text;
    private boolean visible = true;
    private int placement;
    private int rotation;

    public JCAxisTitle(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
