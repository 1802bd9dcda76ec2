package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A simple marker for use on chart axes.
 *
 * The marker is characterized by a general anchor point in data-units; a font and foreground color
 * for text, a line color, a background color; optional label override; and several options to
 * determine the final appearance of the marker.
 */
public class LineMarker implements Marker, PropertyChangeListener {
    /**
     * Label placement relative to the tick. The two axis values follow the axis's scale direction,
     * not the screen direction.
     */
    public enum AxisAlign {
        AXIS_NEGATIVE,
        CENTRE,
        AXIS_POSITIVE
    };

    private Listener callback = null;
    private boolean visible = true;
    private double value;
    private String textOverride = null;
    private Color textForeground = null;
    private Color lineForeground = null;
    private Color textBackground = null;
    private Font font = null;
    private AxisAlign labelAlign = AxisAlign.CENTRE;

    /**
     * Tick length in pixels. A negative value draws a line across the whole plot instead, and the
     * label then sits 2 pixels from the anchor.
     */
    private int tickExtent = 2;

    private boolean drawGridline = true;

    /**
     * Label size relative to its text origin, or null when it must be measured again. It is
     * cleared whenever the text or font can change.
     */
    private Rectangle2D cachedLabelBounds = null;
    /**
     * A unit rectangle used only to compare where min and max fall, never to get pixel positions.
     */
    private static final Rectangle2D IDENTITY_RECT = new Rectangle2D.Double(0,0,1,1);

    /**
     * Constructs a marker at a given value. The marker will initially be visible.
     */
    public LineMarker(double value) {
        this.value = value;
    }

    /**
     * Get the value of the marker's anchor point in data units.
     */
    @Override
    public double getValue() {
        return value;
    }

    /**
     * Set the value of the marker in data units.
     */
    @Override
    public void setValue(double value) {
        // The default label text comes from the axis for this value, so the cached size is stale.
        if (value != this.value) {
            this.value = value;
            cachedLabelBounds = null;
            fireValueChanged(value);
        }
    }

    /**
     * Get whether this marker will be painted.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Set whether the marker will be visible when the chart is painted.
     */
    @Override
    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            fireVisibilityChanged(visible);
        }
    }

    /**
     * Get the fixed text used to label this marker or null if the marker uses the string from
     * the axis labelling provider for its label text.
     */
    public String getTextOverride() {
        return textOverride;
    }

    /**
     * Set the label text for the marker. If set to something other than null, the marker's label will
     * always be the string provided by the method, regardless of the value set.
     *
     * Set to null to have the marker determine its label text by querying the associated axis's
     * labeling provider.
     */
    public void setTextOverride(String textOverride) {
        // There is no equality check, so this always clears the cache and fires a layout change.
        this.textOverride = textOverride;
        cachedLabelBounds = null;
        fireLayoutChanged();
    }

    /**
     * Get the foreground color used for the marker's label.
     */
    public Color getTextForeground() {
        return textForeground;
    }

    /**
     * Set the foreground color used for the marker's label.
     */
    public void setTextForeground(Color textForeground) {
        if ((textForeground != null) ? !textForeground.equals(this.textForeground) : this.textForeground != null) {
            this.textForeground = textForeground;
            fireContentChanged();
        }
    }

    /**
     * Get the color used to draw the marker's line in the axis.
     */
    public Color getLineForeground() {
        return lineForeground;
    }

    /**
     * Set the color used to draw the marker's line in the axis.
     */
    public void setLineForeground(Color lineForeground) {
        if ((lineForeground != null) ? !lineForeground.equals(this.lineForeground) : this.lineForeground != null) {
            this.lineForeground = lineForeground;
            fireContentChanged();
        }
    }

    /**
     * Get the color used as the background to the marker's label.
     */
    public Color getTextBackground() {
        return textBackground;
    }

    /**
     * Set the color used as the background to the marker's label.
     */
    public void setTextBackground(Color textBackground) {
        if ((textBackground != null) ? !textBackground.equals(this.textBackground) : this.textBackground != null) {
            this.textBackground = textBackground;
            fireContentChanged();
        }
    }

    /**
     * Get the text label position relative to the tick.
     */
    public AxisAlign getLabelAlign() {
        return labelAlign;
    }

    /**
     * Set the text label position with respect to the tick.
     */
    public void setLabelAlign(AxisAlign labelAlign) {
        // A null alignment throws here.
        if (!labelAlign.equals(this.labelAlign)) {
            this.labelAlign = labelAlign;
            fireLayoutChanged();
        }
    }

    /**
     * Gets the length of the tick to add to the marker. This can be a negative number
     * if the marker is positioned on an in-plot axis, in which case a line will be plotted across
     * the entire plot region.
     */
    public int getTickExtent() {
        return tickExtent;
    }

    /**
     * Sets the length of the tick to add to the marker. A positive number will be interpreted as
     * the number of pixels back into the plot the line should go before turning in towards the
     * plot (and in-plot axes). This too defines the margin for the axis.
     *
     * A negative number will be interpreted to mean that a gridline should be drawn across the
     * plot at this marker, and the plot's margin *not* adjusted.
     */
    public void setTickExtent(int tickExtent) {
        if (tickExtent != this.tickExtent) {
            this.tickExtent = tickExtent;
            fireLayoutChanged();
        }
    }

    /**
     * Get whether a gridline should be drawn in the plot area by the marker.
     *
     * Note: this line will be painted only if the marker is set to be visible.
     */
    public boolean isDrawingGridline() {
        return drawGridline;
    }

    /**
     * Set whether the marker should draw a gridline at its position over the plot area.
     *
     * Note: this line will be painted only if the marker is set to be visible.
     */
    public void setDrawGridline(boolean drawGridline) {
        if (drawGridline != this.drawGridline) {
            this.drawGridline = drawGridline;
            fireContentChanged();
        }
    }

    /**
     * Gets the font to use for the marker's label.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Sets the font the marker uses for its label.
     * @param font the desired font, or null to use the font of the axis for which the marker
     * is associated.
     */
    public void setFont(Font font) {
        if ((font != null) ? !font.equals(this.font) : this.font != null) {
            this.font = font;
            cachedLabelBounds = null;
            fireLayoutChanged();
        }
    }

    /**
     * Returns the text used to label the marker on a chart. This may be overriden and obtain the
     * text from somewhere other than the axis.
     * @param area the chart area being painted
     * @param axis the axis being used for the label.
     * @return the desired label.
     */
    protected String getLabelText(ChartArea area, ChartAxis axis) {
        if (textOverride != null) {
            return textOverride;
        }

        return axis.getLabelForValue(area, value);
    }

    /**
     * Returns the font to use for drawing text labels.
     * The font is determined by searching for the first non-null instance
     * of font among: this marker, its axis, and the area.
     */
    protected Font getFontToUse(ChartArea area, ChartAxis axis) {
        // Fallback order is marker, then axis, then area; the result can still be null.
        Font font = getFont();
        if (font == null) {
            font = axis.getFont();
        }
        if (font == null) {
            font = area.getFont();
        }
        return font;
    }

    /**
     * Used by the container of the marker to receive paint change information.
     */
    @Override
    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    protected void fireValueChanged(double newValue) {
        if (callback != null) {
            callback.valueChanged(this, newValue);
        }
    }

    protected void fireVisibilityChanged(boolean newVisible) {
        if (callback != null) {
            callback.visibilityChanged(this, newVisible);
        }
    }

    protected void fireLayoutChanged() {
        if (callback != null) {
            callback.layoutChanged(this);
        }
    }

    protected void fireContentChanged() {
        if (callback != null) {
            callback.contentChanged(this);
        }
    }

    /**
     * Returns the bounding box for a marker, relative to its anchor position. Needed by axes
     * to determine required margin, and by a parent axis to determine where to draw markers.
     */
    @Override
    public Rectangle2D getAnchorRelativeBounds(ChartArea area, ChartAxis axis, Graphics2D g) {
        Point2D.Double anchor = new Point2D.Double();
        // The anchor stays at the origin and scratch points are created, so the result is relative
        // to the anchor. Adding the anchor keeps the origin inside the box.
        Rectangle2D bounds = calculateBoundsAndPoints(anchor, area, axis, g, null, null);
        bounds.add(anchor);
        return bounds;
    }

    /**
     * Internal helper function to get the label bounds, and the tick line end and label points,
     * given an anchor point.
     */
    protected Rectangle2D calculateBoundsAndPoints(Point2D anchor, ChartArea area, ChartAxis axis, Graphics2D g, Point2D lineEnd, Point2D labelPoint) {
        if (lineEnd == null) {
            // A copy is taken so the caller's anchor is never moved.
            lineEnd = (Point2D) anchor.clone();
        }
        if (labelPoint == null) {
            labelPoint = new Point2D.Double();
        }
        TextElement.HorizontalAlign hAlign = TextElement.HorizontalAlign.CENTRE;
        TextElement.VerticalAlign vAlign = TextElement.VerticalAlign.MIDDLE;

        int offset = (tickExtent >= 0) ? tickExtent : 2;
        int dir = 0;
        // CENTRE leaves dir at 0, so the label is centred on the tick and its points get no
        // sideways shift.
        switch (labelAlign) {
            case AXIS_NEGATIVE:
                dir = -getPositiveScaleDir(area, axis);
                break;
            case AXIS_POSITIVE:
                dir = getPositiveScaleDir(area, axis);
                break;
        }
        // Only the cross-axis half of this alignment survives, because each location case below
        // overrides the other half.
        if (dir < 0) {
            hAlign = TextElement.HorizontalAlign.RIGHT;
            vAlign = TextElement.VerticalAlign.BASELINE;
        } else if (dir > 0) {
            hAlign = TextElement.HorizontalAlign.LEFT;
            vAlign = TextElement.VerticalAlign.TOP;
        }

        switch (axis.getLocation()) {
            case NORTH:
                lineEnd.setLocation(anchor.getX(), anchor.getY() - offset);
                // For example, with anchor (100, 50), offset 2 and dir 1, lineEnd is (100, 48) and
                // labelPoint is (103, 45).
                labelPoint.setLocation(lineEnd.getX() + dir * 3, lineEnd.getY() - 3);
                vAlign = TextElement.VerticalAlign.BOTTOM;
                break;
            // An in-plot axis lays out its marker like a SOUTH axis.
            case PLOT:
            case SOUTH:
                lineEnd.setLocation(anchor.getX(), anchor.getY() + offset);
                labelPoint.setLocation(lineEnd.getX() + dir * 3, lineEnd.getY() + 3);
                vAlign = TextElement.VerticalAlign.TOP;
                break;
            case EAST:
                lineEnd.setLocation(anchor.getX() + offset, anchor.getY());
                labelPoint.setLocation(lineEnd.getX() + 3, lineEnd.getY() + dir * 3);
                hAlign = TextElement.HorizontalAlign.LEFT;
                break;
            case WEST:
                lineEnd.setLocation(anchor.getX() - offset, anchor.getY());
                labelPoint.setLocation(lineEnd.getX() - 3, lineEnd.getY() + dir * 3);
                hAlign = TextElement.HorizontalAlign.RIGHT;
                break;
        }

        Rectangle2D labelBounds = getLabelBounds(area, axis, g);
        // String bounds are relative to the baseline origin. The label point is turned into the
        // drawString origin, and the bounds are then moved to absolute coordinates.
        Point2D textPlotOrigin = TextElement.getTextPlotOrigin(labelBounds, labelPoint, hAlign, vAlign);
        labelPoint.setLocation(textPlotOrigin.getX(), textPlotOrigin.getY());
        labelBounds.setRect(labelBounds.getX() + labelPoint.getX(),
                labelBounds.getY() + labelPoint.getY(),
                labelBounds.getWidth(),
                labelBounds.getHeight());

        return labelBounds;
    }

    /**
     * Determines which direction on the axis means the "positive" direction of the axis.
     */
    protected int getPositiveScaleDir(ChartArea area, ChartAxis axis) {
        // Returns 1 when the axis max lies at a larger screen coordinate than its min, otherwise
        // -1; equal positions also give -1.
        ChartAxisInfo info = area.getAxis(axis.getAssociatedAxis());
        return (axis.scale(area, axis.getAssociatedAxis(), axis.getLocation().isVertical,
                info.getMin(), IDENTITY_RECT)
                < axis.scale(area, axis.getAssociatedAxis(), axis.getLocation().isVertical,
                info.getMax(), IDENTITY_RECT)) ? 1 : -1;
    }

    /**
     * Draws the marker using the provided graphics context.
     * @param area marker chart area.
     * @param axis axis in which the marker should be drawn.
     * @param g marker graphics context.
     * @param anchor location in plot-units of the origin (left-top) of the axis (which can be drawn
     * off-plot).
     * @param plotArea area of the entire plot, to which ticks should be drawn inside. (will reserve
     * space outside of the plot area, taking away from the margin).
     * @param dataArea the area within the plot over which the gridline is drawn.
     */
    @Override
    public void paintMarker(ChartArea area, ChartAxis axis, Graphics2D g,
            Point2D anchor, Rectangle2D plotArea, Rectangle2D dataArea)  {

        // The graphics state is saved here and restored at the end, because colour, paint and font
        // are all changed below.
        Color color = g.getColor();
        Paint paint = g.getPaint();
        Font font = g.getFont();

        // Copies are used because calculateBoundsAndPoints overwrites both points.
        Point2D lineEnd = (Point2D) anchor.clone();
        Point2D labelPoint = (Point2D) anchor.clone();
        Rectangle2D labelBounds = calculateBoundsAndPoints(anchor, area, axis, g, lineEnd, labelPoint);

        Line2D line = new Line2D.Double(anchor, lineEnd);
        // A negative extent replaces the tick with a line across the whole plotArea, keeping the
        // anchor's position along the axis.
        if (tickExtent < 0) {
            if (axis.getLocation().isVertical) {
                line.setLine(plotArea.getMinX(), line.getY1(), plotArea.getMaxX(), line.getY2());
            } else {
                line.setLine(line.getX1(), plotArea.getMinY(), line.getX2(), plotArea.getMaxY());
            }
        }

        // Colour falls back from marker, to axis, to the current graphics colour. The resolved
        // colour is also handed to the gridline, which is where LimitBandMarker takes its default
        // band colour from.
        Color textForeground = getTextForeground();
        if (textForeground == null) {
            textForeground = axis.getColor();
        }
        if (textForeground != null) {
            g.setColor(textForeground);
        } else {
            textForeground = g.getColor();
        }

        g.draw(line);

        // The gridline is drawn before the label background, so the label stays on top.
        plotGridline(area, axis, g, value, anchor, dataArea, textForeground);

        Color textBackground = getTextBackground();
        if (textBackground != null) {
            g.setPaint(textBackground);
            g.fill(labelBounds);
            g.setColor(textForeground);
        }

        g.setFont(getFontToUse(area, axis));

        // labelPoint is already the baseline origin that drawString expects.
        g.drawString(getLabelText(area, axis), (float) labelPoint.getX(), (float) labelPoint.getY());

        g.setFont(font);
        g.setPaint(paint);
        g.setColor(color);
    }

    protected void plotGridline(ChartArea area, ChartAxis axis, Graphics2D g, double gridValue,
            Point2D point, Rectangle2D dataArea, Color color) {
        if (drawGridline) {
            axis.plotGridline(area, g, value, axis.getLocation().isVertical
                    ? point.getY()
                    : point.getX(), dataArea, color);
        }
    }

    protected Rectangle2D getLabelBounds(ChartArea area, ChartAxis axis, Graphics2D g) {
        if (cachedLabelBounds == null) {
            String labelText = getLabelText(area, axis);
            cachedLabelBounds = TextElement.calculateTextBounds(g, getFontToUse(area, axis), labelText);
        }

        // A copy is returned because callers translate the rectangle in place, which would
        // otherwise corrupt the cache.
        return (Rectangle2D) cachedLabelBounds.clone();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getSource() instanceof ChartAxis) {
            // The cache is dropped only if this marker actually takes its font or text from the
            // axis.
            if (font == null && event.getPropertyName() == "font" ||
                    textOverride == null && event.getPropertyName() == "labelProvider") {
                cachedLabelBounds = null;
            }
        }
    }
}
