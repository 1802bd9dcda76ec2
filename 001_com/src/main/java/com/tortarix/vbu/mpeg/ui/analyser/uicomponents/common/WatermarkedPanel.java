/*
 * Paints an optional icon at the bottom-right of the panel. When the watermark is floating and the
 * parent is a JViewport, the icon goes at the bottom-right of the visible view rectangle instead,
 * so it stays fixed while the content scrolls. The ancestor listener and setBackgroundIcon both
 * reapply the viewport's scroll mode, because the right mode depends on the icon and the floating
 * flag.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * A panel which, after painting its background, paints a watermark icon in the bottom-right corner of the panel
 * (or of the visible area, if the watermark is floating inside a viewport).
 */
@SuppressWarnings("serial")
public class WatermarkedPanel extends JPanel {
   protected Icon backgroundIcon;
   protected boolean floatingWatermark;
   
   public WatermarkedPanel() {
      this(null, false);
   }
   
   public WatermarkedPanel(Icon backgroundIcon, boolean floatingWatermark) {
      this.backgroundIcon = backgroundIcon;
      this.floatingWatermark = floatingWatermark;
      
      addAncestorListener(new AncestorListener() {
         public void ancestorAdded(AncestorEvent event) {
            fixScrollMode();
         }
         
         public void ancestorMoved(AncestorEvent event) {
            fixScrollMode();
         }
         
         public void ancestorRemoved(AncestorEvent event) {}
      });
   }
   
   /**
    * Blit scrolling copies pixels that are already painted, which would carry a floating watermark
    * along with the content. Simple scroll mode repaints the whole view, so it is used only when a
    * floating icon is present.
    */
   protected void fixScrollMode() {
      if(getParent() instanceof JViewport) {
         ((JViewport)getParent()).setScrollMode(
             backgroundIcon != null && floatingWatermark
             ? JViewport.SIMPLE_SCROLL_MODE
             : JViewport.BLIT_SCROLL_MODE);
      }
   }
   
   @Override
   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      
      if(backgroundIcon != null) {
         Rectangle clipBounds = null;
         
         // For example, with a view rectangle at (100, 50) sized 400 by 300 and a 64 by 32 icon,
         // the icon is drawn at (436, 318).
         if(floatingWatermark && getParent() instanceof JViewport)
            clipBounds = ((JViewport)getParent()).getViewRect();
         else
            clipBounds = new Rectangle(new Point(0, 0), getSize());
         
         if(backgroundIcon != null)
            backgroundIcon.paintIcon(this, g,
               clipBounds.x + clipBounds.width - backgroundIcon.getIconWidth(),
               clipBounds.y + clipBounds.height - backgroundIcon.getIconHeight());
      }
   }
   
   public void setBackgroundIcon(Icon backgroundIcon, boolean floatingWatermark) {
      this.backgroundIcon = backgroundIcon;
      this.floatingWatermark = floatingWatermark;
      
      fixScrollMode();
      repaint();
   }
}
