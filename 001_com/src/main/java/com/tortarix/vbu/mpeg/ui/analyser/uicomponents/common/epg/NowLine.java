package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridComponent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridOverlay;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridScale;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Draws a line representing a timestamp on an {@link EpgView}.
 */
public class NowLine implements GridOverlay {
   /**
    * Null means no line is drawn.
    */
   private Date now = null;
   
   private Color lineColor;
   private Color trailingColor;
   private int width;
   
   private GridComponent target;
   
   private Rectangle2D lastPainted;
   
   public NowLine() {
      this(Color.red);
   }
   /**
    * Keeps the colour's RGB. For an opaque colour the line gets alpha 0xc0 and the trailing colour
    * alpha 0, e.g. red 0xffff0000 gives 0xc0ff0000 and 0x00ff0000, so the gradient fades to
    * transparent.
    */
   public NowLine(Color color) {
      this(
         new Color(color.getRGB() & 0xc0ffffff, true), 
         new Color(color.getRGB() & 0x00ffffff, true), 
         4);
   }
   
   public NowLine(Color lineColor, Color trailingColor, int width) {
      setColor(lineColor, trailingColor);
      setWidth(width);
   }
   
   /** 
    * Keeps a reference to the grid component to repaint when the line changes.
    */
   public void setGridComponent(GridComponent target) {
      this.target = target;
   }
   
   public void setColor(Color lineColor, Color trailingColor) {
      this.lineColor = lineColor;
      this.trailingColor = trailingColor;
      
      repaintGrid();
   }
   public void setWidth(int width) {
      this.width = width;
      
      repaintGrid();
   }
   
   public void setTime(Date now) {
      // Cloned because Date is mutable; a caller changing its own Date would otherwise move the
      // line without a repaint.
      this.now = now != null ? (Date)now.clone() : null;
      
      repaintGrid();
   }
   
   /**
    * Does nothing until a grid component is set.
    */
   protected void repaintGrid() {
      if(target == null) {
         return;
      }
      
      // Repaint the union of the current line area and the last painted line area, clipped to the component.
      
      Rectangle2D currentBounds = getLineRectangle(target, now);
      
      // The previous area is included so the old line is erased when the time moves or is cleared.
      if(lastPainted != null)
         if(currentBounds == null)
            currentBounds = lastPainted;
         else
            currentBounds.add(lastPainted);
      
      if(currentBounds == null || currentBounds.isEmpty())
         return;
      
      // Limited to the component's own bounds; an empty intersection triggers no repaint.
      Rectangle invalidated = SwingUtilities.getLocalBounds(target).intersection(currentBounds.getBounds());
      if(!invalidated.isEmpty())
         target.repaint(invalidated);
   }

   /**
    * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridOverlay#paint(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridComponent, 
    *         java.awt.Graphics2D, java.awt.Shape, java.awt.geom.Rectangle2D)
    */
   public void paint(GridComponent component, Graphics2D g, Shape componentVisarea, Rectangle2D componentBounds) {
      // Reset on every paint and set only once the line is actually drawn (kept when the clip
      // misses the line), so repaintGrid always knows the last drawn area.
      Rectangle2D previous = lastPainted;
      lastPainted = null;
      
      if(now == null)
         return;
      
      // Get the rectangle representing the area we want to paint

      Rectangle2D lineRect = getLineRectangle(component, now);
      if(lineRect == null)
         return;
      
      if(!g.getClip().intersects(lineRect)) {
         lastPainted = previous;
         return;
      }
      
      lastPainted = lineRect;
      
      // Fill the area using a gradient, starting from 1px abutting the leading edge of the line

      Paint oldPaint = g.getPaint();
            
      // The gradient runs along the time axis, from the transparent trailing edge to full line
      // colour at the time position.
      if(!isHorizontalTimeEpg(component))
         g.setPaint(
            new GradientPaint(
               (float)lineRect.getX(), (float)lineRect.getMinY() + 1, trailingColor,
               (float)lineRect.getX(), (float)lineRect.getMaxY(), lineColor));
      else
         g.setPaint(
            new GradientPaint(
               (float)lineRect.getMinX() + 1, (float)lineRect.getY(), trailingColor,
               (float)lineRect.getMaxX(), (float)lineRect.getY(), lineColor));
      
      g.fill(lineRect);
      g.setPaint(oldPaint);
   }
   
   /**
    *  Returns the Shape which would be filled to represent the NowLine in the specified epg.
    * The graphics context calling fill with this shape should have their Paint object set outside.
    */
   protected Rectangle2D getLineRectangle(GridComponent component, Date now) {
      // Returns null when there is no time or the model is not an EpgView.EpgModelAdapter.
      if(now == null)
         return null;
      
      // Get the rectangle representing the area we want to paint

      GridModel model = component.getModel();
      if(!(model instanceof EpgView.EpgModelAdapter))
         return null;
      
      Rectangle2D lineRect = component.modelToComponent(((EpgView.EpgModelAdapter)model).epgToGrid(0, this.now, 0L));
      
      // Make it a line 'width' px thick
      if(lineRect.getHeight() == 0) {
         // Zero height means time runs vertically: the line spans the full width and reaches width
         // px above the time position, e.g. y=200 and width 4 gives 196 to 200.
         double lineY = lineRect.getY() - width;
         lineRect.add(0, lineY);
         lineRect.add(component.getWidth(), lineY);
      }
      else {
         // Time runs horizontally: the line spans the full height and reaches width px to the
         // left, e.g. x=100 gives 96 to 100.
         double lineX = lineRect.getX() - width;
         lineRect.add(lineX, 0);
         lineRect.add(lineX, component.getHeight());
      }
      
      return lineRect;
   }
   
   protected boolean isHorizontalTimeEpg(GridComponent component) {
      GridModel model = component.getModel();
      
      // Without an EPG adapter the horizontal gradient is used.
      if(!(model instanceof EpgView.EpgModelAdapter))
         return true;
      return ((EpgView.EpgModelAdapter)model).getTimeOrientation() == GridScale.HORIZONTAL_SCALE;
   }
}
