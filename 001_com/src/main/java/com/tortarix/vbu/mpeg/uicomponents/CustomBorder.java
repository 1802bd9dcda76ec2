/*
 * Paints a Swing border whose four sides each have their own width, style and colour. Each side is
 * drawn as a stroked line, centred half its width inside the component bounds. Constructors copy
 * the supplied side descriptions into a four-slot array indexed by TOP, RIGHT, BOTTOM and LEFT.
 * They then normalise the copies, so INSET and OUTSET become shaded SOLID lines and thin DOUBLE,
 * GROOVE and RIDGE become plain SOLID. Painting sends each side to a horizontal or vertical
 * routine, which either sets a stroke and draws one line or splits the side into two thinner SOLID
 * lines and recurses. Insets and opacity are derived from the same array.
 */
package com.tortarix.vbu.mpeg.uicomponents;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;

import javax.swing.border.Border;

public class CustomBorder implements Border
{
   /**
    * Indices into borders; the loop in fixUpBorders depends on them running 0 to 3 from TOP to
    * LEFT.
    */
   protected static final int TOP = 0;
   protected static final int RIGHT = 1;
   protected static final int BOTTOM = 2;
   protected static final int LEFT = 3;
   
   /**
    * Border styles, for passing to the BorderInfo constructor.
    */
   public static final int NONE = 0;
   public static final int DOTTED = 1;
   public static final int DASHED = 2;
   public static final int SOLID = 3;
   public static final int DOUBLE = 4;
   public static final int GROOVE = 5;
   public static final int RIDGE = 6;
   public static final int INSET = 7;
   public static final int OUTSET = 8;

   /**
    * A zero-width NONE side; the constructors copy whatever they are given, so passing this shared
    * instance never changes it.
    */
   public static final BorderInfo NULL_BORDER = 
      new BorderInfo(0.0F, CustomBorder.NONE, Color.BLACK);

   /**
    * On/off lengths for a 1-pixel line; scalePattern multiplies them by the side width, so a
    * 3-wide DASHED side uses 12 on, 6 off.
    */
   private static final float[] DOT_PATTERN = {1.0F, 1.0F};
   private static final float[] DASH_PATTERN = {4.0F, 2.0F};

   /**
    * The default slots are width-2 NONE sides, which report width 0, so until the slots are filled
    * the border draws nothing and has zero insets.
    */
   protected BorderInfo[] borders = {new BorderInfo(), new BorderInfo(),
      new BorderInfo(), new BorderInfo()};

   public CustomBorder(BorderInfo borderInfo)
   {
      this(borderInfo, borderInfo, borderInfo, borderInfo);
   }


   /**
    * Parameters come in top, left, bottom, right order, which differs from the index order. Each
    * one is copied, so later edits to the caller's objects do not reach this border, and the style
    * changes made by fixUpBorders do not reach the caller.
    */
   public CustomBorder(BorderInfo topBorder, BorderInfo leftBorder, 
      BorderInfo bottomBorder, BorderInfo rightBorder)
   {
      borders[TOP] = new BorderInfo(topBorder);
      borders[LEFT] = new BorderInfo(leftBorder);
      borders[BOTTOM] = new BorderInfo(bottomBorder);
      borders[RIGHT] = new BorderInfo(rightBorder);
      fixUpBorders();
   }

   /**
    * Keeps the default slots and does not call fixUpBorders; code using it must fill the slots and
    * call fixUpBorders itself to get the INSET, OUTSET and thin-style conversions.
    */
   protected CustomBorder()
   {
   }

   
   /**
    * INSET and OUTSET styles are turned into SOLID borders with adjusted
    * colours; DOUBLE, GROOVE and RIDGE become SOLID when too thin.
    */
   protected void fixUpBorders()
   {
      for(int i = TOP; i <= LEFT; i++)
      {
         fixUpBorderInfo(borders[i], i);
      }
   }

   /**
    * Mutates info in place. Example: an OUTSET red top side becomes SOLID red.brighter(), while
    * the same OUTSET on the bottom becomes SOLID red.darker(); INSET swaps the two. A DOUBLE of
    * width 1.0 becomes SOLID because 1.0 < 1.1.
    */
   protected void fixUpBorderInfo(BorderInfo info, int pos)
   {
      // DOUBLE, GROOVE, RIDGE etc are all SOLID styles if width < 1.1
      if((info.style == DOUBLE || info.style == GROOVE ||
         info.style == RIDGE) && info.width < 1.1)
      {
         info.style = SOLID;
      }

      // OUTSET, INSET styles - these are handled here by rendering them
      // as SOLID borders, but with different colours.
      if(info.style == OUTSET || info.style == INSET)
      {
         if((info.style == OUTSET && (pos == TOP || pos == LEFT)) ||
            (info.style == INSET && (pos == BOTTOM || pos == RIGHT)))
         {
            info.color = info.color.brighter();
         }
         else
         {
            info.color = info.color.darker();
         }

         info.style = SOLID;
      }
   }


   public void paintBorder(Component c, Graphics g, int x, int y,
      int width, int height)
   {
      // Works on a copy of the Graphics, so the stroke and colour set below do not remain on the
      // caller's Graphics.
      Graphics2D g2 = (Graphics2D)g.create();

      // Don't think we can get negative values, but just in case...
      if(width < 0)
      {
         // Example: x=10, width=-4 becomes x=6, width=4, covering the same span.
         x += width;
         width = -width;
      }

      if(height < 0)
      {
         y += height;
         height = -height;
      }

      // Each line sits half its own width in from the edge, so the centred stroke stays inside the
      // bounds, and is inset at its ends by half the adjoining side widths. Example: x=0, y=0,
      // width=100 with top 2, left 4 and right 6 gives a top line from (2,1) running 95 pixels.
      paintHorizontalBorder(g2, borders[TOP], TOP,
         x + borders[LEFT].getWidth()/2.0F,
         y + borders[TOP].getWidth()/2.0F, 
         width - (borders[LEFT].getWidth() + borders[RIGHT].getWidth())/2.0F);

      paintVerticalBorder(g2, borders[RIGHT], RIGHT,
         x + width - borders[RIGHT].getWidth()/2.0F,
         y + borders[TOP].getWidth()/2.0F,
         height - (borders[TOP].getWidth() + borders[BOTTOM].getWidth())/2.0F);

      paintHorizontalBorder(g2, borders[BOTTOM], BOTTOM,
         x + borders[LEFT].getWidth()/2.0F,
         y + height - borders[BOTTOM].getWidth()/2.0F, 
         width - (borders[LEFT].getWidth() + borders[RIGHT].getWidth())/2.0F);

      // Sides are drawn top, right, bottom, left, so where strokes overlap at the corners the
      // later side paints over the earlier one.
      paintVerticalBorder(g2, borders[LEFT], LEFT,
         x + borders[LEFT].getWidth()/2.0F, 
         y + borders[TOP].getWidth()/2.0F,
         height - (borders[TOP].getWidth() + borders[BOTTOM].getWidth())/2.0F);
   }


   /**
    * Sets a stroke for the style and draws one line rightward from (x1,y1) for length. DOUBLE,
    * GROOVE and RIDGE instead recurse with two SOLID sub-sides and return before the final draw.
    * NONE, or any style not listed, draws nothing.
    */
   protected void paintHorizontalBorder(Graphics2D g2, BorderInfo info, 
      int pos, float x1, float y1, float length)
   {
      switch(info.style)
      {
         case(DOTTED):
         {
            // Butt caps keep each dot exactly the scaled pattern length, and phase 0 starts every
            // side on an opaque segment.
            g2.setStroke(new BasicStroke(info.width, BasicStroke.CAP_BUTT,
               BasicStroke.JOIN_BEVEL,
               1.0F, scalePattern(DOT_PATTERN, info.width), 0.0F));
            break;
         }
         case(DASHED):
         {
            g2.setStroke(new BasicStroke(info.width, BasicStroke.CAP_BUTT,
               BasicStroke.JOIN_BEVEL,
               1.0F, scalePattern(DASH_PATTERN, info.width), 0.0F));
            break;
         }
         case(SOLID):
         {
            g2.setStroke(new BasicStroke(info.width));
            break;
         }
         case(DOUBLE):
         {
            // Splits the width into thirds: two lines, each a third wide, shifted a third outward
            // and a third inward, leaving the middle third empty; the sign flips for BOTTOM so the
            // first line is always the outer one. Example: a width-6 TOP side at y1=3 draws lines
            // centred at y=1 and y=5, covering 0 to 2 and 4 to 6; the inner line is shortened by 4
            // at each end.
            BorderInfo subBorder = 
               new BorderInfo(info.width/3.0F, SOLID, info.color);
            paintHorizontalBorder(g2, subBorder, pos, x1, 
               y1 - (pos == TOP ? subBorder.width : -subBorder.width), length);
            paintHorizontalBorder(g2, subBorder, pos, x1 + 2.0F*subBorder.width, 
               y1 + (pos == TOP ? subBorder.width : -subBorder.width),
               length - 4.0F * subBorder.width);

            return; // this call does the drawing
         }
         case(GROOVE):
         case(RIDGE):
         {
            // Two half-width lines, offset a quarter of the full width either side of the centre;
            // GROOVE draws the outer one darker and the inner one brighter, and RIDGE the reverse.
            // Example: a width-4 TOP side at y1=2 draws lines at y=1 and y=3, each 2 wide, with
            // the inner one shortened by 2 at each end.
            BorderInfo subBorder = 
               new BorderInfo(info.width/2.0F, SOLID, info.color);

            subBorder.color = (info.style == GROOVE ? 
               info.color.darker() : info.color.brighter());
            paintHorizontalBorder(g2, subBorder, pos, x1, y1 - 
               (pos == TOP ? subBorder.width : -subBorder.width)/2.0F, length);

            subBorder.color = (info.style == GROOVE ? 
               info.color.brighter() : info.color.darker());
            paintHorizontalBorder(g2, subBorder, pos, x1 + subBorder.width, 
               y1 + (pos == TOP ? subBorder.width : -subBorder.width)/2.0F, 
               length - 2.0F*subBorder.width);

            return; // this call does the drawing
         }
         default:
         {
            return; // NONE
         }
      }
      
      // Only SOLID, DOTTED and DASHED reach this point, each with its stroke already set.
      g2.setColor(info.color);
      g2.draw(new Line2D.Float(x1, y1, x1 + length, y1));
   }
   

   /**
    * Mirror of paintHorizontalBorder for the left and right sides, drawing downward from (x1,y1).
    * LEFT plays the role TOP plays there, so the first recursive line is again the outer one.
    */
   protected void paintVerticalBorder(Graphics2D g2, BorderInfo info, 
      int pos, float x1, float y1, float length)
   {
      switch(info.style)
      {
         case(DOTTED):
         {
            g2.setStroke(new BasicStroke(info.width, BasicStroke.CAP_BUTT,
               BasicStroke.JOIN_BEVEL, 
               1.0F, scalePattern(DOT_PATTERN, info.width), 0.0F));
            break;
         }
         case(DASHED):
         {
            g2.setStroke(new BasicStroke(info.width, BasicStroke.CAP_BUTT,
               BasicStroke.JOIN_BEVEL, 
               1.0F, scalePattern(DASH_PATTERN, info.width), 0.0F));
            break;
         }
         case(SOLID):
         {
            g2.setStroke(new BasicStroke(info.width));
            break;
         }
         case(DOUBLE):
         {
            BorderInfo subBorder = 
               new BorderInfo(info.width/3.0F, SOLID, info.color);
        
            paintVerticalBorder(g2, subBorder, pos, 
               x1 - (pos == LEFT ? subBorder.width : -subBorder.width), 
               y1, length);
            paintVerticalBorder(g2, subBorder, pos, 
               x1 + (pos == LEFT ? subBorder.width : -subBorder.width), 
               y1 + 2.0F*subBorder.width, length - 4.0F*subBorder.width);

            return; // this call does the drawing
         }
         case(GROOVE):
         case(RIDGE):
         {
            BorderInfo subBorder = 
               new BorderInfo(info.width/2.0F, SOLID, info.color);

            subBorder.color = (info.style == GROOVE ? 
               info.color.darker() : info.color.brighter());
            paintVerticalBorder(g2, subBorder, pos, x1 - 
               (pos == LEFT ? subBorder.width : -subBorder.width)/2.0F, 
               y1, length);

            subBorder.color = (info.style == GROOVE ? 
               info.color.brighter() : info.color.darker());
            paintVerticalBorder(g2, subBorder, pos, x1 + 
               (pos == LEFT ? subBorder.width : -subBorder.width)/2.0F, 
               y1 + subBorder.width, length - 2.0F * subBorder.width);

            return; // this call does the drawing
         }
         default:
         {
            return; // NONE
         }
      }

      g2.setColor(info.color);
      g2.draw(new Line2D.Float(x1, y1, x1, y1 + length));
   }


   /**
    * Returns a new array, so the shared static patterns are never scaled in place.
    */
   protected float[] scalePattern(float[] pattern, float scale)
   {
      float[] newPattern = new float[pattern.length];
      for(int i = 0; i < pattern.length; i++)
      {
         newPattern[i] = pattern[i] * scale;
      }
      return newPattern;
   }


   /**
    * Float widths are truncated, so a 2.5-wide side reserves 2 pixels; NONE sides reserve 0
    * through getWidth.
    */
   public Insets getBorderInsets(Component c)
   {
      return new Insets((int)borders[TOP].getWidth(),
         (int)borders[LEFT].getWidth(), (int)borders[BOTTOM].getWidth(),
         (int)borders[RIGHT].getWidth());
   }


   /**
    * True only if no side is DASHED, DOTTED or DOUBLE; a NONE side counts as opaque because
    * isOpaque does not exclude it.
    */
   public boolean isBorderOpaque()
   {
      return (borders[TOP].isOpaque() && borders[RIGHT].isOpaque() &&
         borders[BOTTOM].isOpaque() && borders[LEFT].isOpaque());
   }


   /**
    * A mutable description of one side with public fields; CustomBorder keeps and changes its own
    * copies.
    */
   public static class BorderInfo
   {
      public Color color;
      public float width;
      public int style;

      public BorderInfo()
      {
         this.width = 2.0F;
         this.style = CustomBorder.NONE;
         this.color = Color.BLACK;
      }


      public BorderInfo(float width, int style)
      {
         this(width, style, Color.BLACK);
      }


      public BorderInfo(float width, int style, Color color)
      {
         // Checked only when assertions are enabled; otherwise any width and style are stored as
         // given.
         assert width >= 0.0F;
         assert style >= CustomBorder.NONE && style <= CustomBorder.OUTSET;
                  
         this.width = width;
         this.style = style;
         this.color = color;
      }


      /**
       * Shares the Color object, which cannot change because java.awt.Color is immutable.
       */
      public BorderInfo(BorderInfo other)
      {
         this.width = other.width;
         this.style = other.style;
         this.color = other.color;
      }


      /**
       * A NONE side reports 0 whatever width it stores, so it takes no space in the insets or in
       * the line positions worked out by paintBorder.
       */
      public float getWidth()
      {
         return (style == CustomBorder.NONE ? 0.0F : width);
      }


      public boolean isOpaque()
      {
         return (style != DASHED && style != DOUBLE && style != DOTTED);
      }

   }
}
