package com.tortarix.vbu.mpeg.ui.analyser.uicomponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Displays an image scaled to fit and centred on a coloured frame.
 */

public class ImagePanel extends JLabel
{
   private Image image;

   /**
    * The frame is drawn as a rounded rectangle that extends BORDER_SIZE past the image on each
    * side.
    */
   static final int BORDER_SIZE = 6;
   static final int SPACER = 3;

   Color backgroundColor;


   public ImagePanel(Icon icon, Color backgroundColor)
   {
      super();
      setIcon(icon);
      this.backgroundColor = backgroundColor;
      setOpaque(true);
   }


   @Override
   public void setIcon(Icon icon)
   {
      super.setIcon(icon);

      // A null icon leaves the image and size hints unchanged.
      if (null != icon)
      {
         if (icon instanceof ImageIcon)
         {
            image = ((ImageIcon)icon).getImage();
         }
         else
         {
            // Icons that are not ImageIcons are painted through the icon itself, at their natural
            // size.
            image = null;
         }

         // The panel prefers and caps at the icon's size, but may shrink to 10x10.
         setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
         setMaximumSize(getPreferredSize());
         setMinimumSize(new Dimension(10, 10));
      }

      repaint();
   }


   /**
    * Resizes a rectangle like one you'd get as a thumbnail, preserving the aspect ratio.
    * When given a rectangle that fits into the frame it is not resized.
    */
   private Dimension resizePreservingAspect(Rectangle sourceRect, Rectangle targetRect)
   {
      // Width is clamped first, then height, so the result fits both. For example, 400x200 into
      // 300x300 gives 300x150, and 200x400 gives 150x300.
      double aspectRatio = (double)sourceRect.width / sourceRect.height;

      int resizedWidth = sourceRect.width;
      int resizedHeight = sourceRect.height;

      if (resizedWidth > targetRect.width)
      {
         resizedWidth = targetRect.width;
         resizedHeight = (int) (resizedWidth / aspectRatio);
      }

      if (resizedHeight > targetRect.height)
      {
         resizedHeight = targetRect.height;
         resizedWidth = (int) (resizedHeight * aspectRatio);
      }

      return new Dimension(resizedWidth, resizedHeight);
   }


   @Override
   protected void paintComponent(Graphics g)
   {
      // Area available for the image inside the frame margins
      int targetAreaWidth = getWidth() - (ImagePanel.SPACER * 4) - BORDER_SIZE;
      int targetAreaHeight = getHeight() - (ImagePanel.SPACER * 4) - BORDER_SIZE;

      if (image != null)
      {
         int imageWidth = image.getWidth(this);
         int imageHeight = image.getHeight(this);

         Rectangle imageRect = new Rectangle(imageWidth, imageHeight);
         Rectangle targetAreaRect = new Rectangle(targetAreaWidth, targetAreaHeight);

         Dimension displaySize = resizePreservingAspect(imageRect, targetAreaRect);

         // Start drawing the image inside the border
         int xPos = ( (targetAreaWidth - displaySize.width) / 2 ) + ImagePanel.SPACER + BORDER_SIZE;
         int yPos = ( (targetAreaHeight - displaySize.height) / 2 ) + ImagePanel.SPACER + BORDER_SIZE;

         // Draw background
         g.setColor(backgroundColor);
         // Starts 6 before the image and is 12 wider, so it extends 6 past each side. The corner
         // arc is SPACER.
         g.fillRoundRect(xPos - BORDER_SIZE, yPos - BORDER_SIZE, displaySize.width + (ImagePanel.SPACER * 4),
            displaySize.height + (ImagePanel.SPACER * 4), ImagePanel.SPACER, ImagePanel.SPACER);

         // Fill image area with the component background so it stands out from the frame
         Color imageBgnd = getBackground();
         g.setColor(imageBgnd);
         g.fillRect(xPos, yPos, displaySize.width, displaySize.height);

         // Draw image
         g.drawImage(image, xPos, yPos, displaySize.width, displaySize.height, this);
      }
      else if (getIcon() != null)
      {
         int w = getIcon().getIconWidth();
         int h = getIcon().getIconHeight();
         Dimension displaySize = new Dimension(w, h);

         // Centred in the target area without the frame offset used for images.
         int xPos = (targetAreaWidth - displaySize.width) / 2;
         int yPos = (targetAreaHeight - displaySize.height) / 2;

         getIcon().paintIcon(this, g, xPos, yPos);
      }
   }

   /**
    * Changes the colour of the frame on which the image sits.
    */

   public void setFrameColor(Color aFrameColor)
   {
      // No repaint is requested, so the new colour appears on the next paint.
      this.backgroundColor = aFrameColor;
   }
}
