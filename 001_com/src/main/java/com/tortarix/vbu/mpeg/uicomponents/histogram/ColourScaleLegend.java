/*
 * An axis element that adds a title and a coloured bar to a colour-scale axis on one side of the
 * chart. getSpaceRequired grows the axis's own insets by the bar thickness and padding and makes
 * room for the title. paint draws the title, fills and outlines the bar, then lets the axis paint
 * against the bar rectangle. The title follows the associated axis's description, taken when the
 * legend is added to a chart and again whenever that axis changes. Title bounds are cached and
 * cleared on every layout change.
 */
package com.tortarix.vbu.mpeg.uicomponents.histogram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class ColourScaleLegend extends ChartAxis {
    public static final String LABEL_TEXT_PROPERTY = "labelText";
    public static final String LEGEND_HEIGHT_PROPERTY = "legendHeight";
    public static final String COLOUR_SCALE_PROPERTY = "colourScale";
    public static final String PADDING_PROPERTY = "padding";

    /**
     * Null means the title uses whatever font the graphics already holds.
     */
    private Font titleFont = null;
    /**
     * Replaced by the associated axis's description once the legend is added to a chart that has
     * that axis.
     */
    private String labelText = "Legend";
    private ColourScale colourScale;

    /**
     * Cached title size. It is null until getLabelBounds measures it, and again after any layout
     * change.
     */
    private Rectangle2D cachedLabelBounds;
    /**
     * Thickness in pixels of the coloured bar across the axis direction.
     */
    private int legendAreaHeight = 16;
    /**
     * Gap in pixels added beside the bar and around the title.
     */
    private int padding = 8;

    public ColourScaleLegend(ChartArea.AxisKey forAxis, ColourScale colourScale, Location location) {
        this(forAxis, colourScale, location, getDefaultName(forAxis));
    }

    public ColourScaleLegend(ChartArea.AxisKey forAxis, ColourScale colourScale, Location location, String name) {
        super(forAxis, location, name);
        setPlottingGridlines(false);
        this.colourScale = colourScale;
    }

    public Font getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(Font titleFont) {
        Font oldTitleFont = this.titleFont;
        this.titleFont = titleFont;
        // Null-aware comparison, so listeners hear only of a real change.
        if (this.titleFont != null ? !this.titleFont.equals(oldTitleFont) : oldTitleFont != null) {
            firePropertyChange("font", oldTitleFont, this.titleFont);
            fireLayoutChanged();
        }
    }

    public String getText() {
        return labelText;
    }

    public void setText(String labelText) {
        // A null argument throws NullPointerException from this equals call.
        if (!labelText.equals(this.labelText)) {
            String oldLabelText = this.labelText;
            this.labelText = labelText;
            firePropertyChange(LABEL_TEXT_PROPERTY, oldLabelText, this.labelText);
            // A layout change, because the title size feeds the space reserved in
            // getSpaceRequired.
            fireLayoutChanged();
        }
    }

    public ColourScale getColourScale() {
        return colourScale;
    }

    public void setColourScale(ColourScale colourScale) {
        if (!colourScale.equals(this.colourScale)) {
            ColourScale oldColourScale = this.colourScale;
            this.colourScale = colourScale;
            firePropertyChange(COLOUR_SCALE_PROPERTY, oldColourScale, this.colourScale);
            // Only a content change, since the colours do not affect the reserved space.
            fireContentChanged();
        }
    }

    public int getLegendAreaHeight() {
        return legendAreaHeight;
    }

    public void setLegendAreaHeight(int legendAreaHeight) {
        if (legendAreaHeight != this.legendAreaHeight) {
            int oldLegendAreaHeight = this.legendAreaHeight;
            this.legendAreaHeight = legendAreaHeight;
            firePropertyChange(LEGEND_HEIGHT_PROPERTY, oldLegendAreaHeight, this.legendAreaHeight);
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
            firePropertyChange(PADDING_PROPERTY, oldPadding, this.padding);
            fireLayoutChanged();
        }
    }

    @Override
    protected void fireLayoutChanged() {
        // Cleared before notifying so any layout that follows measures the current title.
        cachedLabelBounds = null;
        super.fireLayoutChanged();
    }

    @Override
    public Insets getSpaceRequired(ChartArea area, Graphics2D graphics) {
        Insets size = super.getSpaceRequired(area, graphics);
        Rectangle2D labelBounds = getLabelBounds(graphics);

        // On the legend's side, the inset becomes the axis inset plus the bar thickness, raised to
        // at least the title size plus padding, then plus padding. For example, at EAST with an
        // axis inset of 30, a bar of 16, a title 50 wide and padding 8: 30 + 16 = 46, max(46, 58)
        // = 58, 58 + 8 = 66. The crosswise inset is widened so the title fits. PLOT keeps the axis
        // insets unchanged.
        switch (getLocation()) {
            case NORTH:
                size.top = size.top + legendAreaHeight;
                size.top = Math.max(size.top, (int) Math.ceil(labelBounds.getHeight() + padding));
                size.top = size.top + padding;
                size.left = Math.max(size.left, (int) Math.ceil(labelBounds.getWidth() + padding));
                break;
            case EAST:
                size.right = size.right + legendAreaHeight;
                size.right = Math.max(size.right, (int) Math.ceil(labelBounds.getWidth() + padding));
                size.right = size.right + padding;
                size.top = Math.max(size.top, (int) Math.ceil(labelBounds.getHeight() + padding));
                break;
            case SOUTH:
                size.bottom = size.bottom + legendAreaHeight;
                size.bottom = Math.max(size.bottom, (int) Math.ceil(labelBounds.getHeight() + padding));
                size.bottom = size.bottom + padding;
                size.left = Math.max(size.left, (int) Math.ceil(labelBounds.getWidth() + padding));
                break;
            case WEST:
                size.left = size.left + legendAreaHeight;
                size.left = Math.max(size.left, (int) Math.ceil(labelBounds.getWidth() + padding));
                size.left = size.left + padding;
                size.top = Math.max(size.top, (int) Math.ceil(labelBounds.getHeight() + padding));
                break;
        }

        return size;
    }

    @Override
    public void paint(ChartArea area, Graphics2D graphics, Rectangle2D plotRect, Rectangle2D fullRect) {
        // The original colour and font are restored before the axis paints, so the title font does
        // not leak into the tick labels.
        Color oldColor = graphics.getColor();
        Font oldFont = graphics.getFont();
        if (getColor() != null)
        {
            graphics.setColor(getColor());
        }
        if (getTitleFont() != null)
        {
            graphics.setFont(getTitleFont());
        }

        Point2D labelOffset;
        Rectangle2D labelBounds = getLabelBounds(graphics);
        // With the location's isVertical flag set, the title is centred above the plot centre,
        // halfway between the tops of plotRect and fullRect. Otherwise it is right-aligned just
        // left of plotRect and centred vertically.
        if (getLocation().isVertical)
        {
            labelOffset = getTextPlotOrigin(
                labelBounds,
                new Point2D.Double(plotRect.getCenterX(), (plotRect.getMinY() + fullRect.getMinY()) / 2.0),
                HorizontalAlign.CENTRE,
                VerticalAlign.MIDDLE);
        }
        else
        {
            labelOffset = getTextPlotOrigin(
                labelBounds,
                new Point2D.Double(plotRect.getMinX() + padding / 2.0, plotRect.getCenterY()),
                HorizontalAlign.RIGHT,
                VerticalAlign.MIDDLE);
        }
        graphics.drawString(labelText, (float) labelOffset.getX(), (float) labelOffset.getY());

        // Tick labels use the axis font, not the title font, so sizes below are measured with it.
        graphics.setFont(getFont());
        // Cloned so that placing the bar leaves fullRect untouched; the bar keeps fullRect's
        // extent along the axis.
        Rectangle2D legendRect = (Rectangle2D) fullRect.clone();

        // The largest tick label plus the bar thickness plus 5 pixels gives the depth of the bar
        // and its labels, so the pair can be centred in plotRect.
        Dimension labels = getMaxLabelSize(area, graphics);
        labels.width = labels.width + legendAreaHeight + 2 + 3;
        labels.height = labels.height + legendAreaHeight + 2 + 3;

        // Each side places the bar so that bar and labels sit centred in plotRect, then cuts
        // plotRect in place, which changes the caller's rectangle, to the part beyond the bar. For
        // example, SOUTH with a centre y of 200 and a depth of 20 + 16 + 5 = 41: the bar top is
        // 200 − 20.5 = 179.5, its bottom is 195.5, and plotRect then starts at 195.5.
        switch (getLocation()) {
            case NORTH:
                legendRect.setRect(
                    legendRect.getX(),
                    plotRect.getCenterY() + labels.height / 2.0 - (legendAreaHeight),
                    legendRect.getWidth(),
                    legendAreaHeight);

                plotRect.setRect(plotRect.getX(), plotRect.getY(), plotRect.getWidth(), legendRect.getMinY() - plotRect.getY());
                break;
            case EAST:
                legendRect.setRect(
                    plotRect.getCenterX() - labels.width / 2.0,
                    legendRect.getY(),
                    legendAreaHeight,
                    legendRect.getHeight());

                plotRect.setRect(legendRect.getMaxX(), plotRect.getY(), plotRect.getMaxX() - legendRect.getMaxX(), plotRect.getHeight());
                break;
            case SOUTH:
                legendRect.setRect(
                    legendRect.getX(),
                    plotRect.getCenterY() - labels.height / 2.0,
                    legendRect.getWidth(),
                    legendAreaHeight);

                plotRect.setRect(plotRect.getX(), legendRect.getMaxY(), plotRect.getWidth(), plotRect.getMaxY() - legendRect.getMaxY());
                break;
            case WEST:
                legendRect.setRect(
                    plotRect.getCenterX() + labels.width / 2.0 - (legendAreaHeight),
                    legendRect.getY(),
                    legendAreaHeight,
                    legendRect.getHeight());

                plotRect.setRect(plotRect.getX(), plotRect.getY(), legendRect.getMinX() - plotRect.getX(), plotRect.getHeight());
                break;
            // PLOT places the bar as SOUTH does but leaves plotRect unchanged.
            case PLOT:
                legendRect.setRect(
                    legendRect.getX(),
                    plotRect.getCenterY() - labels.height / 2.0,
                    legendRect.getWidth(),
                    legendAreaHeight);
        }

        // Filled first, then outlined in the current colour, which is the element colour when one
        // is set.
        paintColourScale(graphics, legendRect, getLocation().isVertical);
        graphics.draw(legendRect);

        graphics.setFont(oldFont);
        graphics.setColor(oldColor);
        // The axis receives the trimmed plotRect and the bar rectangle as its outer bounds.
        super.paint(area, graphics, plotRect, legendRect);
    }

    protected void paintColourScale(Graphics2D graphics, Rectangle2D legendRect, boolean verticalOrientation) {
        Paint oldPaint = graphics.getPaint();
        int colourCount = colourScale.getDiscreteColourCount();

        // Skip colours so that each drawn band is at least one pixel wide.
        int colourWidth = 1;
        // With a colour count of 1 or less the loop below is skipped and pixels stays 0.
        double pixels = 0;
        // colourWidth doubles until that many colours span at least a pixel. For example, a
        // 100-pixel bar with 256 colours gives 0.39 at 1, 0.78 at 2 and 1.56 at 4, so every 4th
        // colour is drawn as a 1.56-pixel band.
        while (colourWidth < colourCount && pixels < 1.0) {
            pixels = (verticalOrientation ? legendRect.getHeight() : legendRect.getWidth())
                * colourWidth / colourCount;
            if (pixels >= 1.0) {
                break;
            } else {
                colourWidth = colourWidth * 2;
            }
        }

        // Vertical bars start at the bottom and grow upward, so the first colour sits at the low
        // end; horizontal bars start at the left.
        Rectangle2D colourRegion = new Rectangle2D.Double(
            legendRect.getX(),
            verticalOrientation ? legendRect.getMaxY() - pixels : legendRect.getY(),
            verticalOrientation ? legendRect.getWidth() : pixels,
            verticalOrientation ? pixels : legendRect.getHeight());

        // Steps by colourWidth, drawing ceil(colourCount / colourWidth) bands of size pixels that
        // together cover the bar's length.
        for (int i = 0; i < colourCount; i += colourWidth) {
            graphics.setPaint(colourScale.getColour(i));
            graphics.fill(colourRegion);
            colourRegion.setRect(
                verticalOrientation ? colourRegion.getX() : colourRegion.getX() + pixels,
                verticalOrientation ? colourRegion.getY() - pixels : colourRegion.getY(),
                colourRegion.getWidth(), colourRegion.getHeight());
        }

        graphics.setPaint(oldPaint);
    }

    /**
     * Uses the title font if one is set, otherwise the graphics' current font. The result is
     * cached until the next layout change.
     */
    protected Rectangle2D getLabelBounds(Graphics2D graphics) {
        if (cachedLabelBounds == null) {
            Font labelFont = (this.titleFont != null ? this.titleFont : graphics.getFont());
            cachedLabelBounds = calculateTextBounds(graphics, labelFont, labelText);
        }

        return cachedLabelBounds;
    }

    @Override
    public void addedToChart(ChartArea area) {
        super.addedToChart(area);
        // Takes the title from the associated axis's description when the chart has that axis;
        // otherwise the current text stays.
        setTextFromAxis(area.getAxis(getAssociatedAxis()));
    }

    @Override
    public void chartAxisChanged(ChartArea.AxisKey axis, ChartAxisInfo newValue) {
        super.chartAxisChanged(axis, newValue);
        // Only changes to this legend's own axis update the title.
        if (axis == getAssociatedAxis()) {
            setTextFromAxis(newValue);
        }
    }

    protected void setTextFromAxis(ChartAxisInfo axis) {
        if (axis != null) {
            setText(axis.getDescription());
        }
    }
}
