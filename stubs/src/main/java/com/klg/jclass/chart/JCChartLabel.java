// Stand-in for the charting library (com.klg.jclass.chart), which cannot be had: only the members
// the project calls, written from its callers.
package com.klg.jclass.chart;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A component shown on the chart: attach method 1 places it at a pixel coordinate, 2 at a data
 * coordinate of data view 0, 3 at a point of a data view series.
 */
public class JCChartLabel {
    private JComponent component;
    private int attachMethod;
    private int anchor;
    private boolean connected;
    private Point offset = new Point();
    private Point coord;
    private JCDataCoord dataCoord;
    private JCDataIndex dataIndex;

    /** A label showing an empty JLabel until given text or another component. */
    public JCChartLabel() {
        this("");
    }

    public JCChartLabel(String text) {
        component = new JLabel(text);
    }

    public JComponent getComponent() {
        return component;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    /** @return the text shown by the label component */
    public String getSetText() {
        return (component instanceof JLabel) ? ((JLabel) component).getText() : null;
    }

    public int getAttachMethod() {
        return attachMethod;
    }

    public void setAttachMethod(int attachMethod) {
        this.attachMethod = attachMethod;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public Point getOffset() {
        return offset;
    }

    public void setOffset(Point offset) {
        this.offset = offset;
    }

    public Point getCoord() {
        return coord;
    }

    public void setCoord(Point coord) {
        this.coord = coord;
    }

    public JCDataCoord getDataCoord() {
        return dataCoord;
    }

    public void setDataCoord(JCDataCoord dataCoord) {
        this.dataCoord = dataCoord;
    }

    public JCDataIndex getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(JCDataIndex dataIndex) {
        this.dataIndex = dataIndex;
    }
}
