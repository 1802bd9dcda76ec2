/*
 * A value marker that an axis can measure and paint; the axis registers a Listener through
 * setCallback and receives the marker's value, visibility, layout and content change
 * notifications.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A value marker that can be painted on a chart axis.
 */
public interface Marker {
    public interface Listener {
        void valueChanged(Marker marker, double value);
        void visibilityChanged(Marker marker, boolean visible);
        void layoutChanged(Marker marker);
        void contentChanged(Marker marker);
    }

    double getValue();
    void setValue(double value);

    boolean isVisible();
    void setVisible(boolean visible);

    /**
     * Bounds are relative to the anchor later passed to paintMarker; callers add that anchor to
     * get screen coordinates.
     */
    Rectangle2D getAnchorRelativeBounds(ChartArea area, ChartAxis axis, Graphics2D g);

    void paintMarker(ChartArea area, ChartAxis axis, Graphics2D g,
            Point2D anchor, Rectangle2D plotArea, Rectangle2D dataArea);

    void setCallback(Listener callback);
}
