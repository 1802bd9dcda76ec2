/*
 * Draws one line of text centred on the plot bounds, reserves a strip for it on the side named by
 * its location, and turns it a quarter turn when it sits east or west. The text bounds are
 * measured on first use and cached. Every setter that can change their size clears the cache
 * through fireLayoutChanged before notifying. Flipping fires only a content change. paint saves
 * the graphics transform, font and colour, draws, then restores all three so later elements are
 * unaffected.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ChartLabel extends TextElement {
    public static final String TEXT_PROPERTY = "text";
    public static final String TEXT_FLIPPED_PROPERTY = "flipped";
    public static final String PADDING_PROPERTY = "padding";

    private String text;
    private boolean flipText = false;
    private int padding = 4;

    /**
     * Null until getTextBounds measures the text, and set back to null by fireLayoutChanged. It is
     * package-visible, so other classes in this package can read or clear it.
     */
    Rectangle2D cachedTextBounds;

    protected ChartLabel(Location location, String name) {
        super(location, name);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null-aware comparison: it notifies only on a real change, including a change to or from
        // null.
        if (text == null ? this.text != null : !text.equals(this.text)) {
            String oldText = this.text;
            this.text = text;
            firePropertyChange(TEXT_PROPERTY, oldText, this.text);
            // A layout change, not just a content change, because the reserved strip depends on
            // the text size; the override below also drops the cached bounds.
            fireLayoutChanged();
        }
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        if (this.padding != padding) {
            int oldPadding = this.padding;
            this.padding = padding;
            firePropertyChange(PADDING_PROPERTY, oldPadding, padding);
            fireLayoutChanged();
        }
    }

    public boolean isTextFlipped() {
        return flipText;
    }

    public void setTextFlipped(boolean flipText) {
        boolean oldFlipText = this.flipText;
        this.flipText = flipText;
        // Only a content change is fired, because flipping turns the text about its own centre and
        // the strip from getSpaceRequired keeps its size.
        if (this.flipText != oldFlipText) {
            firePropertyChange(TEXT_FLIPPED_PROPERTY, oldFlipText, this.flipText);
            fireContentChanged();
        }
    }

    @Override
    public Insets getSpaceRequired(ChartArea area, Graphics2D graphics) {
        // The strip is the text height rounded up plus padding. For example, 13.2-pixel-high text
        // with the default padding of 4 needs 14 + 4 = 18 pixels. Height is used on every side
        // because east and west labels are drawn turned a quarter turn.
        int size = (int) Math.ceil(getTextBounds(graphics).getHeight()) + padding;
        switch (getLocation()) {
            case NORTH: return new Insets(size, 0, 0, 0);
            case EAST: return new Insets(0, 0, 0, size);
            case SOUTH: return new Insets(0, 0, size, 0);
            case WEST: return new Insets(0, size, 0, 0);
        }
        // PLOT, or any other location, reserves no margin.
        return new Insets(0, 0, 0, 0);
    }

    @Override
    public void paint(ChartArea area, Graphics2D graphics, Rectangle2D plotBounds, Rectangle2D outerBounds) {
        super.paint(area, graphics, plotBounds, outerBounds);
        Rectangle2D textBounds = getTextBounds(graphics);

        // Counted in quarter turns for getQuadrantRotateInstance: 0 is upright, 2 is upside down,
        // -1 reads bottom-to-top and 1 reads top-to-bottom.
        int rotation = 0;
        switch (getLocation()) {
            case NORTH:
            case SOUTH:
            case PLOT:
                rotation = flipText ? 2 : 0;
                break;
            case EAST:
            case WEST:
                rotation = flipText ? 1 : -1;
                break;
        }

        AffineTransform oldTransform = graphics.getTransform();
        Font oldFont = graphics.getFont();
        Color oldColor = graphics.getColor();

        Point2D alignPoint = getLabelAlignmentPoint(plotBounds, outerBounds);
        // Rotating about the alignment point keeps that point fixed, so the text centred on it
        // below stays centred whatever the rotation.
        AffineTransform labelTransform = AffineTransform.getQuadrantRotateInstance(rotation, alignPoint.getX(), alignPoint.getY());
        graphics.transform(labelTransform);
        if (textFont != null) {
            graphics.setFont(textFont);
        }
        if (color != null) {
            graphics.setColor(color);
        }

        Point2D offset = getTextPlotOrigin(
            textBounds,
            alignPoint,
            HorizontalAlign.CENTRE,
            VerticalAlign.MIDDLE);
        graphics.drawString(text, (float) offset.getX(), (float) offset.getY());

        graphics.setColor(oldColor);
        graphics.setFont(oldFont);
        // The transform is restored last, which undoes the rotation for elements painted after
        // this one.
        graphics.setTransform(oldTransform);
    }

    /**
     * Protected hook. The default ignores outerBounds and the location and returns the centre of
     * the plot bounds.
     */
    protected Point2D getLabelAlignmentPoint(Rectangle2D plotBounds, Rectangle2D outerBounds) {
        return new Point2D.Double(plotBounds.getCenterX(), plotBounds.getCenterY());
    }

    /**
     * The cached value is reused until fireLayoutChanged clears it, so later calls do not
     * re-measure with their own graphics.
     */
    protected Rectangle2D getTextBounds(Graphics2D graphics) {
        if (cachedTextBounds == null) {
            cachedTextBounds = calculateTextBounds(graphics, text);
        }

        return cachedTextBounds;
    }

    @Override
    protected void fireLayoutChanged() {
        // The cache is cleared before notifying, so listeners that lay out again at once measure
        // the current text.
        cachedTextBounds = null;
        super.fireLayoutChanged();
    }
}
