/*
 * Draws each tick as a short line ending at the inner edge of the scale and centres a label on the
 * tick point. Labels are formatted with a grouped, two-decimal DecimalFormat. Label size is
 * measured from the formatted value 0 plus fixed padding, and the same formatting produces
 * tooltips. Subclasses can change the format, padding, tick length or value object through the
 * protected hooks.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.Format;

public class DefaultContinuousRenderer implements ContinuousGridScaleRenderer
{
    protected Format formatter;
    protected static final Dimension PADDING = new Dimension(4, 4);

    public DefaultContinuousRenderer()
    {
        this.formatter = constructFormatter();
    }

    protected Format constructFormatter()
    {
        // Example: 1234.5 formats as 1,234.50.
        return new DecimalFormat("#,##0.00");
    }
    
    public void prepareGraphics(ContinuousGridScale scale, Graphics2D g)
    {
        g.setColor(scale.getForeground());
        g.setFont(scale.getFont());
        g.setStroke(new BasicStroke(1.0f));
    }

    public Dimension getTickLabelSize(ContinuousGridScale scale)
    {
        String sizingString = getSizingString();
        Graphics2D g = (Graphics2D)scale.getGraphics();
        // Without a Graphics to measure with, the size is the padding alone, 4 by 4.
        if (g == null)
            return getLabelPadding();

        prepareGraphics(scale, g);
        Rectangle2D textSize = g.getFontMetrics().getStringBounds(sizingString, g);
        // The graphics were obtained here, so they are disposed here once measuring is done.
        g.dispose();
          
        Dimension labelSize = new Dimension();
        labelSize.setSize(textSize.getWidth() + getLabelPadding().getWidth(),
                          textSize.getHeight() + getLabelPadding().getHeight());
        return labelSize;
    }

    protected Dimension getLabelPadding()
    {
        return PADDING;
    }

    public void paintValue(ContinuousGridScale scale,
                           Graphics2D g, Point2D componentPoint, double scalePoint)
    {
        paintTick(scale, g, componentPoint, scalePoint);
        paintLabel(scale, g, componentPoint, scalePoint);
    }

    protected void paintTick(ContinuousGridScale scale,
                             Graphics2D g, Point2D p, double scalePoint)
    {
        Point2D end = new Point2D.Double(scale.getWidth(), scale.getHeight());
        Insets scaleInsets = scale.getDisplayAreaInsets();
        // Only the far corner inside the insets is kept. The line is then replaced by a segment of
        // getTickLength ending on the bottom inset edge for a horizontal scale, or on the right
        // inset edge for a vertical one. Example: height 30 and bottom inset 2 give a horizontal
        // tick from y 25 to y 28.
        Line2D tick = new Line2D.Double(p.getX(), p.getY(),
                                        end.getX() - scaleInsets.right,
                                        end.getY() - scaleInsets.bottom);

        if (scale.getOrientation() == GridScale.HORIZONTAL_SCALE)
            tick.setLine(tick.getX1(), tick.getY2() - getTickLength(),
                         tick.getX1(), tick.getY2());
        else
            tick.setLine(tick.getX2() - getTickLength(), tick.getY1(),
                         tick.getX2(), tick.getY1());

        g.draw(tick);
    }

    protected double getTickLength()
    {
        return 3.0;
    }

    protected void paintLabel(ContinuousGridScale scale,
                              Graphics2D g, Point2D componentPoint, double scalePoint)
    {
        String labelString = getStringForValue(scalePoint);
        Rectangle2D labelSize = g.getFontMetrics().getStringBounds(labelString, g);
        Point2D labelLocation = (Point2D)componentPoint.clone();
        // getStringBounds gives a negative y for the ascent, so subtracting it moves the baseline
        // down and centres the text box on the point. Example: a 16 px box with y -12 at point y
        // 20 puts the baseline at 20 - 8 + 12 = 24.
        labelLocation.setLocation(labelLocation.getX() - (labelSize.getWidth() / 2.0),
                                  labelLocation.getY() - (labelSize.getHeight() / 2.0) - labelSize.getY());
        g.drawString(labelString,
                         (float)labelLocation.getX(), (float)labelLocation.getY());
    }

    public String getTooltipText(double scalePoint)
    {
        return getStringForValue(scalePoint);
    }

    protected String getStringForValue(double scalePoint)
    {
        Object o = valueToObject(scalePoint);
        return formatter.format(o);
    }

    protected Object valueToObject(double scalePoint)
    {
        // Boxes the value for the formatter; a subclass can return another type that its own
        // formatter accepts.
        return new Double(scalePoint);
    }

    protected String getSizingString()
    {
        // With the default format the label size is measured from the text "0.00".
        return getStringForValue(0);
    }
}
