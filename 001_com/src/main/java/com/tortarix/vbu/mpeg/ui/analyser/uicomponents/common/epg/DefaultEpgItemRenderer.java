/*
 * Renders an EPG event as a grid item inside a rounded border. The background is filled only
 * within the border's outline so the corners stay transparent, which is why the component is
 * non-opaque. Selected items get a 2-pixel border instead of a 1-pixel one, and the title shows
 * the event name.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RoundedBorder;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultGridItemRenderer;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

@SuppressWarnings("serial")
public class DefaultEpgItemRenderer extends DefaultGridItemRenderer implements EpgItemRenderer {
   protected RoundedBorder border;
   
   public DefaultEpgItemRenderer() {
      setOpaque(false);
      border = new RoundedBorder(10.0);
      setBorder(border);
   }
   
   
   public Component getEpgItemRendererComponent(
         EpgView      epgView,
         EpgModel.EventItem  eventItem, 
         boolean      isSelected)
   {
      Component c = getRendererComponent(epgView.getEventComponent(), eventItem, isSelected);
      // One border instance serves every item this renderer paints, so the thickness is set again
      // on each call.
      border.setThickness(isSelected ? 2f : 1f);
      return c;
   }
   
   
   @Override
   protected void paintBackground(Graphics2D g) {
      Paint oldPaint = g.getPaint();
      Shape viewportShape = border.getOutlineShape(this);
      g.setPaint(getBackground());
      g.fill(viewportShape);
      g.setPaint(oldPaint);
   }
   
   
   @Override
   protected String getTitleText(Object value) {
      if(value instanceof EpgModel.EventItem)
         return ((EpgModel.EventItem)value).getName();
      return super.getTitleText(value);
   }
   
}
