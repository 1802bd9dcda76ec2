package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * A panel painting a two-colour gradient behind its children, and optionally a caption in the
 * foreground colour at its bottom left. The gradient points are proportions of the panel's width
 * and height, so (0, 0.5) is the middle of the left edge.
 */
public class GradientPanel extends JPanel
{
   private Point2D startPoint = new Point2D.Double(0.0, 0.5);
   private Point2D endPoint = new Point2D.Double(1.0, 0.5);
   private Color startColour;
   private Color endColour;
   private String text;
   /** The caption is scaled down to fit in this proportion of the width. */
   private double maxTextWidthProportion = 1.0;

   public GradientPanel()
   {
      this(null, null);
   }

   public GradientPanel(Color startColour, Color endColour)
   {
      this.startColour = startColour;
      this.endColour = endColour;
   }

   public void setGradientBackground(Color startColour, Color endColour)
   {
      this.startColour = startColour;
      this.endColour = endColour;
      repaint();
   }

   public void setGradientBackground(Point2D startPoint, Color startColour, Point2D endPoint, Color endColour)
   {
      this.startPoint = startPoint;
      this.endPoint = endPoint;
      setGradientBackground(startColour, endColour);
   }

   /**
    * A null or empty text paints no caption.
    */
   public void setText(String text)
   {
      this.text = text;
      repaint();
   }

   public void setMaxTextWidthProportion(double proportion)
   {
      this.maxTextWidthProportion = proportion;
      repaint();
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      // Without both colours the panel paints as a plain JPanel.
      if (startColour == null || endColour == null)
      {
         super.paintComponent(g);
      }
      else
      {
         Graphics2D g2 = (Graphics2D) g.create();
         int w = getWidth();
         int h = getHeight();
         g2.setPaint(new GradientPaint(
            (float) (startPoint.getX() * w), (float) (startPoint.getY() * h), startColour,
            (float) (endPoint.getX() * w), (float) (endPoint.getY() * h), endColour));
         g2.fillRect(0, 0, w, h);
         g2.dispose();
      }
      paintText(g);
   }

   private void paintText(Graphics g)
   {
      if (text == null || text.isEmpty())
      {
         return;
      }
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g2.setFont(getFont());
      g2.setColor(getForeground());
      FontMetrics fm = g2.getFontMetrics();
      Insets insets = getInsets();
      double maxWidth = (getWidth() - insets.left - insets.right) * maxTextWidthProportion;
      int textWidth = fm.stringWidth(text);
      double scale = (textWidth > maxWidth && textWidth > 0) ? Math.max(maxWidth, 0) / textWidth : 1.0;
      g2.translate(insets.left, getHeight() - insets.bottom - fm.getDescent() * scale);
      g2.transform(AffineTransform.getScaleInstance(scale, scale));
      g2.drawString(text, 0, 0);
      g2.dispose();
   }
}
