package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A marker represented as a line on the plot, but with an additional shading on the plot
 * for the situation where the data does not meet the limit.
 * @see LineMarker
 */
public class LimitBandMarker extends LineMarker {
    /**
     * Only AXIS_NEGATIVE and AXIS_POSITIVE produce a band; CENTRE turns it off.
     */
    private AxisAlign limitBandDirection;
    private Color bandColor;

    /**
     * Create a marker at the given starting value and with direction shading.
     * @param value the initial value of the marker.
     * @param limitBandDirection the direction (AXIS_NEGATIVE or AXIS_POSITIVE) of positive
     * magnitude on the axis at which the graph data should not typically go. The band is not shown
     * if set to CENTRE.
     */
    public LimitBandMarker(double value, AxisAlign limitBandDirection) {
        super(value);
        this.limitBandDirection = limitBandDirection;
    }

    /**
     * Get the axis direction for which data should not meet the limit.
     */
    public AxisAlign getLimitBandDirection() {
        return limitBandDirection;
    }

    /**
     * Set the axis direction in which data should not reach the limit.
     */
    public void setLimitBandDirection(AxisAlign limitBandDirection) {
        if (limitBandDirection != this.limitBandDirection) {
            this.limitBandDirection = limitBandDirection;
            fireContentChanged();
        }
    }

    /**
     * Get the color of the band drawn.
     * @return the color for the band, or null to use an image of the line color
     * at half alpha.
     */
    public Color getLimitBandColor() {
        return bandColor;
    }

    /**
     * Set the color to use for the shaded band.
     * @param bandColor the color for the band or null to use the line color at half alpha.
     */
    public void setLimitBandColor(Color bandColor) {
        // Null-safe comparison, so listeners are told only when the colour really changes,
        // including to or from null.
        if ((bandColor != null) ? !bandColor.equals(this.bandColor) : this.bandColor != null) {
            this.bandColor = bandColor;
            fireContentChanged();
        }
    }

    @Override
    protected void plotGridline(ChartArea area, ChartAxis axis, Graphics2D g, double gridValue,
            Point2D point, Rectangle2D dataArea, Color color) {
        // The tick and gridline are drawn first, and the translucent band is then filled over
        // them.
        super.plotGridline(area, axis, g, gridValue, point, dataArea, color);

        if (limitBandDirection == AxisAlign.CENTRE) {
            return;
        }

        Color bandColor = this.bandColor;
        if (bandColor == null) {
            // The alpha is halved with integer division, so an opaque line colour with alpha 255
            // gives a band with alpha 127.
            bandColor = new Color(color.getRed(), color.getGreen(), color.getBlue(),
                    color.getAlpha() / 2);
        }

        // The sign is flipped for AXIS_NEGATIVE, so a negative value means the shaded side lies
        // towards smaller screen coordinates.
        int positiveScaleDir = getPositiveScaleDir(area, axis);
        if (limitBandDirection == AxisAlign.AXIS_NEGATIVE) {
            positiveScaleDir = -positiveScaleDir;
        }

        Rectangle2D band = new Rectangle2D.Double();
        // On a vertical axis the band spans the full data width from the marker's y to the top or
        // bottom edge. On a horizontal axis it spans the full height from the marker's x to the
        // left or right edge.
        if (axis.getLocation().isVertical) {
            if (positiveScaleDir < 0) {
                band.setFrameFromDiagonal(dataArea.getMinX(), dataArea.getMinY(), dataArea.getMaxX(), point.getY());
            } else {
                band.setFrameFromDiagonal(dataArea.getMinX(), point.getY(), dataArea.getMaxX(), dataArea.getMaxY());
            }
        } else {
            if (positiveScaleDir < 0) {
                band.setFrameFromDiagonal(dataArea.getMinX(), dataArea.getMinY(), point.getX(), dataArea.getMaxY());
            } else {
                band.setFrameFromDiagonal(point.getX(), dataArea.getMinY(), dataArea.getMaxX(), dataArea.getMaxY());
            }
        }

        // The caller's paint is restored so that later drawing is not tinted by the band colour.
        Paint paint = g.getPaint();
        g.setPaint(bandColor);
        g.fill(band);
        g.setPaint(paint);
    }
}
