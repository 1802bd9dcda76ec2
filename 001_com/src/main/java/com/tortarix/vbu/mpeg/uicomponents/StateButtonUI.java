package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Button UI that fills an enabled button with the background of the state held in its
 * TestStateButton.STATE_PROPERTY client property. A state without a background, or a disabled
 * button, paints as a plain button.
 */
public class StateButtonUI extends BasicButtonUI
{
   public static ComponentUI createUI(JComponent c)
   {
      return new StateButtonUI();
   }

   /**
    * Public so that a button painting extras (a dropdown arrow) can shift them with the text.
    */
   @Override
   public int getTextShiftOffset()
   {
      return super.getTextShiftOffset();
   }

   @Override
   public void update(Graphics g, JComponent c)
   {
      Color background = getStateBackground(c);
      if (background != null)
      {
         g.setColor(background);
         g.fillRect(0, 0, c.getWidth(), c.getHeight());
         paint(g, c);
      }
      else
      {
         super.update(g, c);
      }
   }

   private Color getStateBackground(JComponent c)
   {
      Object state = c.getClientProperty(TestStateButton.STATE_PROPERTY);
      if (state instanceof TestStateButton.State && c.isEnabled())
      {
         Color background = ((TestStateButton.State) state).background;
         // A pressed button is drawn a shade darker.
         if (background != null && c instanceof AbstractButton && ((AbstractButton) c).getModel().isPressed())
         {
            background = background.darker();
         }
         return background;
      }
      return null;
   }
}
