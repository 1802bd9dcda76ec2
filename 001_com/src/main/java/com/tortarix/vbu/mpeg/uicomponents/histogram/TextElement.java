package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Specialization of ChartElement that allows for customized fonts.
 */
public class TextElement extends ChartElement {
    public static enum HorizontalAlign {
        // Text is left aligned at the anchor point.
        LEFT,
        // Text is center aligned at the anchor point.
        CENTRE,
        // Text is right aligned at the anchor point.
        RIGHT};

    public static enum VerticalAlign {
        // Text is top aligned at the anchor point.
        TOP,
        // Text's middle is aligned at the anchor point.
        MIDDLE,
        // Text's baseline is aligned at the anchor point.
        BASELINE,
        // Text's bottom is aligned at the anchor point.
        BOTTOM};

    /**
     * This name also identifies font changes in property events sent on to markers.
     */
    public static final String FONT_PROPERTY = "font";

    protected Font textFont;

    public TextElement(Location location, String text) {
        super(location, text);
    }

    public Font getFont() {
        return textFont;
    }

    public void setFont(Font textFont) {
        Font oldTextFont = this.textFont;
        this.textFont = textFont;
        // The new value is compared with the saved old one, so the events fire only on a real
        // change, including to or from null.
        if ((this.textFont != null) ? !this.textFont.equals(oldTextFont) : oldTextFont != null) {
            firePropertyChange(FONT_PROPERTY, oldTextFont, this.textFont);
            fireLayoutChanged();
        }
    }

    protected Rectangle2D calculateTextBounds(Graphics2D g, String text) {
        // Null or empty text gives an empty rectangle at the origin, and no font metrics are
        // queried.
        if (text == null || text.isEmpty()) {
            return new Rectangle2D.Double();
        }

        Font font = textFont;
        if (font == null) {
            font = g.getFont();
        }

        return calculateTextBounds(g, font, text);
    }

    public static Rectangle2D calculateTextBounds(Graphics2D g, Font font, String text) {
        FontMetrics fontMetrics = g.getFontMetrics(font);
        // The bounds are relative to the baseline origin, so y is negative by the ascent.
        return fontMetrics.getStringBounds(text, g);
    }

    /**
     * Computes the point (in plot units) at which text should be drawn so that it is placed
     * relative to an anchor point at a given alignment.
     * @param bounds bounding rect of text, obtained by calling a method such as
     * getStringBounds on a FontMetrics object.
     * @param anchor location in plot units at which the anchor is located.
     * @param hAlign horizontal alignment relative to the anchor point.
     * @param vAlign vertical alignment relative to the anchor point.
     */
    public static Point2D getTextPlotOrigin(Rectangle2D bounds, Point2D anchor, HorizontalAlign hAlign, VerticalAlign vAlign) {
        double x = anchor.getX();
        double y = anchor.getY();

        switch (hAlign) {
            case LEFT:
                break;
            case CENTRE:
                // For example, a width of 40 at anchor x 100 starts the text at 80.
                x -= bounds.getWidth() / 2;
                break;
            case RIGHT:
                x -= bounds.getWidth();
                break;
        }

        switch (vAlign) {
            case TOP:
                // For example, bounds y -12 at anchor y 50 put the baseline at 62, so the top of
                // the text touches the anchor.
                y -= bounds.getY();
                break;
            case MIDDLE:
                // maxY minus half the height is the centre's offset from the baseline. For
                // example, y -12 and height 16 give centre -4, so anchor y 50 puts the baseline at
                // 54.
                y -= bounds.getMaxY() - bounds.getHeight() / 2;
                break;
            case BASELINE:
                break;
            case BOTTOM:
                // The descent is lifted above the anchor, so the bottom of the text touches it.
                y -= bounds.getMaxY();
                break;
        }

        // A clone keeps the anchor's Point2D subclass for the result.
        Point2D origin = (Point2D) anchor.clone();
        origin.setLocation(x, y);
        return origin;
    }
}
