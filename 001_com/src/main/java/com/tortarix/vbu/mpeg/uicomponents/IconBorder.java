package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * A border drawing an icon, vertically centred, at a horizontal alignment from 0 (left edge)
 * to 1 (right edge). At the left or right it reserves the icon's width so the content does not
 * run under it; a centred icon reserves nothing. Without an icon it takes no space.
 */
public class IconBorder implements Border
{
   /** Gap kept between the icon and the content. */
   private static final int GAP = 2;

   private Icon icon;
   private float horizontalAlignment = 0.0f;

   public IconBorder()
   {
   }

   public void setIcon(Icon icon)
   {
      this.icon = icon;
   }

   public void setHorizontalAlignment(float alignment)
   {
      this.horizontalAlignment = alignment;
   }

   @Override
   public Insets getBorderInsets(Component c)
   {
      Insets insets = new Insets(0, 0, 0, 0);
      if (icon != null)
      {
         if (horizontalAlignment < 0.5f)
         {
            insets.left = icon.getIconWidth() + GAP;
         }
         else if (horizontalAlignment > 0.5f)
         {
            insets.right = icon.getIconWidth() + GAP;
         }
      }
      return insets;
   }

   @Override
   public boolean isBorderOpaque()
   {
      return false;
   }

   @Override
   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
   {
      if (icon != null)
      {
         int iconX = x + Math.round((width - icon.getIconWidth()) * horizontalAlignment);
         int iconY = y + (height - icon.getIconHeight()) / 2;
         icon.paintIcon(c, g, iconX, iconY);
      }
   }
}
