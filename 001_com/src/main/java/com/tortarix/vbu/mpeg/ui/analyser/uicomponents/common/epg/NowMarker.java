package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.ContinuousGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.ContinuousGridScaleRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridComponent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridOverlay;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridScale;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * 
 * A grid overlay which shows a passed date/time on the scale.
 * 
 */
public class NowMarker implements GridOverlay
{
    
    private Date now;
    private GridComponent target;
    private Rectangle2D lastPainted;
    private GridScale.Orientation orientation;
    private Font boldFont;
    
    // Painting properties.
    
    private Color arrowColor;
    private Color backgroundColor;
    private Color foregroundColor;
    
    public NowMarker()
    {
        // Default colours.
        this(UIConstants.getColor(UIConstants.Colours.TestStatusRed), null, UIConstants.getColor(UIConstants.Colours.TestStatusRed), Color.white);
    }
    
    public NowMarker(Color arrows, Color foreground, Color edge, Color text)
    {
        super();
        now = null;
        this.arrowColor = arrows;
        this.backgroundColor = edge;
        this.foregroundColor = text;
    }
    
    public void setTime(Date now)
    {
        // The date is copied so that later changes to the caller's object cannot move the marker
        // without a repaint.
        this.now = (now != null) ? (Date) now.clone() : null;
        repaintGrid();
    }
    
    /**
     * Marks a region of the grid for repainting.
     */
    protected void repaintGrid()
    {
        if (target == null)
        {
            return;
        }
        // The repaint area covers the marker at the new time plus whatever was last painted, so
        // the old marker is erased and the new one drawn in one pass.
        Rectangle2D damaged = getRepaintRectangle(target, now);
        if (lastPainted != null)
        {
            if (damaged == null)
            {
                damaged = lastPainted;
            }
            else
            {
                // This grows the fresh rectangle from getRepaintRectangle in place; lastPainted
                // itself is left unchanged.
                damaged.add(lastPainted);
            }
        }
        
        if ((damaged == null) || (damaged.isEmpty()))
        {
            return;
        }
        // And clip to the local bounds.
        Rectangle bounds = SwingUtilities.getLocalBounds(target).intersection(damaged.getBounds());
        if (!bounds.isEmpty())
        {
            target.repaint(bounds);
        }
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(GridComponent grid, Graphics2D g, Shape gridArea, Rectangle2D damagedArea)
    {
        // This is cleared first so that any early return leaves no stale area for the next
        // repaintGrid to damage.
        lastPainted = null;
        if ((grid == null) || (!(grid instanceof ContinuousGridScale)))
        {
            return;
        }
        // Note the guard against non-continuous grid scales is so that we can
        // just pass the whole object when constructing an area to check, rather
        // than having to check if that object is of the right type.
        ContinuousGridScale scale = (ContinuousGridScale) grid;
        ContinuousGridScaleRenderer renderer = scale.getContinuousRenderer();
        // Both the label text and its position depend on TimeScaleRenderer's date conversion, so
        // other renderers get no marker.
        if ((renderer == null) || (!(renderer instanceof TimeScaleRenderer)))
        {
            return;
        }
        Paint originalPaint = g.getPaint();
        Font originalFont = g.getFont();
        updateBoldFont(grid);
        g.setFont(boldFont);
        
        // Calculate the bounding box for the label.
        Rectangle2D labelArea = getLabelRectangle(g, scale, now);
        // Stop processing now if there's nothing to see.
        if (labelArea == null)
        {
            // The marker is skipped when there is no time set; the clip test below skips a marker
            // lying wholly outside the repainted area.
            return;
        }

        String label = renderer.getTooltipText(((TimeScaleRenderer) renderer).dateToScaleValue(now));
        // Draw an arrow next to the marker.
        final double arrowEnd = ARROW_SIZE;
        // The arrowhead's base extends half its length to each side of the centre line, e.g.
        // ARROW_SIZE 4 gives a base 4 px wide.
        final double arrowHeadWidth = arrowEnd / 2.0;
        
        Path2D.Double arrowOutline = new Path2D.Double();
        if (orientation == GridScale.HORIZONTAL_SCALE)
        {
            // Down-pointing arrow.
            arrowOutline.moveTo(labelArea.getCenterX(), grid.getHeight());
            arrowOutline.lineTo(labelArea.getCenterX() + arrowHeadWidth, grid.getHeight() - arrowEnd);
            arrowOutline.lineTo(labelArea.getCenterX() - arrowHeadWidth, grid.getHeight() - arrowEnd);
            arrowOutline.closePath();
            // At this point, we don't know where the bottom of the label box
            // should be;
            // that's the arrow bounds minus the box height and a small gap to
            // stop
            // the box touching the arrow.
            labelArea.setRect(labelArea.getX(), Math.max(0.0, arrowOutline.getBounds2D().getMinY() - labelArea.getHeight() - 1.0), labelArea.getWidth(), labelArea.getHeight());
        }
        else
        {
            // Rightwards-pointing arrow.
            arrowOutline.moveTo(grid.getWidth(), labelArea.getCenterY());
            arrowOutline.lineTo(grid.getWidth() - arrowEnd, labelArea.getCenterY() + arrowHeadWidth);
            arrowOutline.lineTo(grid.getWidth() - arrowEnd, labelArea.getCenterY() - arrowHeadWidth);
            arrowOutline.closePath();
            // The label's right edge sits 1 px before the arrow base, clamped at 0. For example,
            // grid width 100 with a 40 px label puts the base at 96 and the label at x 55.
            labelArea.setRect(Math.max(0.0, arrowOutline.getBounds2D().getMinX() - labelArea.getWidth() - 1.0), labelArea.getY(), labelArea.getWidth(), labelArea.getHeight());
        }
        // This records the exact area drawn, which repaintGrid unions in when the marker next
        // moves.
        lastPainted = labelArea.createUnion(arrowOutline.getBounds2D());
        // Stop here if we're not actually painting this bit.
        if (!g.getClip().intersects(lastPainted))
        {
            return;
        }
        // The order matters: arrow first, then the label box, then the text on top of the box.
        g.setPaint(arrowColor);
        g.fill(arrowOutline);
        g.setPaint(backgroundColor);
        g.fill(labelArea);
        g.setPaint((foregroundColor != null) ? foregroundColor : grid.getForeground());
        
        Rectangle2D textSize = g.getFontMetrics().getStringBounds(label, g);
        // The text bounds are relative to the baseline, so subtracting their centre centres the
        // glyphs in the box.
        g.drawString(label, (float) (labelArea.getCenterX() - textSize.getCenterX()), (float) (labelArea.getCenterY() - textSize.getCenterY()));
        
        // Tidy up the graphics object again.
        g.setPaint(originalPaint);
        g.setFont(originalFont);
    }
    
    @Override
    public void setGridComponent(GridComponent component)
    {
        target = component;
        // A target that is not a GridScale is laid out as a horizontal scale.
        orientation = (target instanceof GridScale) ? ((GridScale) target).getOrientation() : GridScale.HORIZONTAL_SCALE;
        updateBoldFont(component);
    }
    
    
    /**
     * Ensures the cached version of the scale label font is present and current.
     * 
     * @param grid
     *            The grid component from which the font should be taken.
     */
    protected void updateBoldFont(GridComponent grid)
    {
        if (grid == null)
        {
            return;
        }
        if (boldFont == null)
        {
            // The font is derived only while none is cached. A null grid font leaves boldFont
            // null, so the next call tries again.
            boldFont = grid.getFont();
            if (boldFont != null)
            {
                boldFont = boldFont.deriveFont(Font.BOLD);
            }
        }
    }
    
    
    /**
     * Works out the area to be repainted if the marker is moved from the
     * current time to another point.
     * 
     * @param grid
     *            The display area.
     * @param newNow
     *            The new time to which the marker will be moved, or
     *            <code>null</code> to work out the damaged area for removing the
     *            marker from the current time.
     * @return A rectangle in view coordinates which bounds the region around the
     *         old marker which needs repainting.
     */
    protected Rectangle2D getRepaintRectangle(GridComponent grid, Date newNow)
    {
        if (!(grid instanceof ContinuousGridScale))
        {
            return null;
        }
        // With no graphics context there are no font metrics, so no area can be computed.
        Graphics2D g = (Graphics2D) grid.getGraphics();
        if (g == null)
        {
            return null;
        }
        
        updateBoldFont(grid);
        g.setFont(boldFont);
        Rectangle2D label = getLabelRectangle(g, (ContinuousGridScale) grid, newNow);
        g.dispose();
        
        if (label != null)
        {
            if (orientation == GridScale.HORIZONTAL_SCALE)
            {
                // The label is stretched across the whole height because paint moves it away from
                // this nominal position, next to the arrow.
                label.setRect(label.getX(), 0.0, label.getWidth(), grid.getHeight());
            }
            else
            {
                label.setRect(0.0, label.getY(), grid.getWidth(), label.getHeight());
            }
        }
        
        return label;
    }
    
    /**
     * Returns the bounds of the label for the given time in view coordinates.
     */
    protected Rectangle2D getLabelRectangle(Graphics2D g, ContinuousGridScale grid, Date when)
    {
        if (when == null)
        {
            return null;
        }
        
        ContinuousGridScale.ContinuousScaleModel model = (ContinuousGridScale.ContinuousScaleModel) grid.getModel();
        ContinuousGridScaleRenderer renderer = grid.getContinuousRenderer();
        if ((renderer == null) || (!(renderer instanceof TimeScaleRenderer)))
        {
            return null;
        }
        double scaleTime = ((TimeScaleRenderer) renderer).dateToScaleValue(when);
        Rectangle2D label = g.getFontMetrics().getStringBounds(renderer.getTooltipText(scaleTime), g);
        Point2D where = grid.modelToComponent(model.scaleToModel(scaleTime));
        
        // This adds 1 px of padding on each side horizontally and 0.5 px vertically. For example,
        // a 30x12 text box at x 100 becomes x 84, width 32.
        label.setRect( //
                where.getX() - label.getWidth() / 2.0 - 1.0, //
                where.getY() - label.getHeight() / 2.0 - 0.5, //
                label.getWidth() + 2.0, //
                label.getHeight() + 1.0);
        
        return label;
    }
	
	// Length of the arrow to draw (the distance from its tip to its base).
    private static final double ARROW_SIZE = 4.0;
}
