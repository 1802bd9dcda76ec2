/*
 * A JLabel that switches on antialiasing for its own painting; every constructor passes its
 * arguments unchanged to the matching JLabel constructor.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

public class AntialiasedLabel extends JLabel
{
   public AntialiasedLabel()
   {
      super();
   }


   public AntialiasedLabel(Icon image, int horizontalAlignment)
   {
      super(image, horizontalAlignment);
   }


   public AntialiasedLabel(Icon image)
   {
      super(image);
   } 
    

   public AntialiasedLabel(String text, Icon icon,
      int horizontalAlignment)
   {
      super(text, icon, horizontalAlignment);
   }


   public AntialiasedLabel(String text, int horizontalAlignment)
   {
      super(text, horizontalAlignment);
   } 


   public AntialiasedLabel(String text)
   {
      super(text);
   } 
      

   /**
    * The hint is set before the superclass paints, so the label's text and icon are drawn with
    * antialiasing; the cast expects Swing to hand in a Graphics2D.
    */
   protected void paintComponent(Graphics g)
   {
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
         RenderingHints.VALUE_ANTIALIAS_ON);
      super.paintComponent(g);
   }
}
