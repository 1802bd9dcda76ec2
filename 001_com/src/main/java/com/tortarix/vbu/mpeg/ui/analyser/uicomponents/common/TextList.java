/*
 * Paints a stack of text lines, each with its own colour, horizontal alignment and visibility, in
 * three vertical groups placed at the top, centre and bottom of the panel. addEntry stores each
 * entry in textItems, whose order gives the index callers use, and also in the group list chosen
 * by its vertical alignment; paintComponent lays out only the groups. Each entry caches its string
 * bounds, recomputed on text or font changes when a Graphics is available and otherwise measured
 * lazily while painting. Preferred and minimum sizes come from those bounds, and hidden entries
 * still take up space.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TextList extends JPanel
{
   /**
    * All entries in insertion order; positions here are the indexes returned by addEntry and taken
    * by the setters.
    */
   protected List textItems;
   /**
    * Index 0 holds TOP entries, 1 CENTER and 2 BOTTOM; paintComponent relies on that order for
    * placement.
    */
   protected List [] groups = { new LinkedList(), new LinkedList(), new LinkedList() };

   public TextList()
   {
      super();
      textItems = new ArrayList();

      setFont(new Font("SansSerif", Font.BOLD, 14));
   }

   public int addEntry(String text, Color color, int horizontalAlign, int verticalAlign, boolean visible)
   {
      TextEntry newEntry = new TextEntry(text, color, horizontalAlign, verticalAlign, visible);
      // getGraphics returns null until the panel is displayable, in which case the bounds stay
      // unset until the first paint or font change.
      newEntry.recalculateBounds(getFont(), (Graphics2D) getGraphics());

      textItems.add(newEntry);

      switch (verticalAlign)
      {
         case SwingConstants.TOP:
            groups[0].add(newEntry);
            break;
         case SwingConstants.BOTTOM:
            groups[2].add(newEntry);
            break;
         case SwingConstants.CENTER:
            groups[1].add(newEntry);
            break;
         // An alignment outside these three is kept in textItems, and so can count toward
         // getMinimumSize, but joins no group and is never painted.
         default:
            break;
      }

      // The index stays valid because this class never removes entries.
      return textItems.size() - 1;
   }

   public int addEntry(String text, boolean visible)
   {
      // Defaults to the foreground colour, right alignment and the top group.
      return addEntry(text, getForeground(), SwingConstants.RIGHT, SwingConstants.TOP, visible);
   }

   public int addEntry(String text, int horizontalAlign, int verticalAlign, boolean visible)
   {
      return addEntry(text, getForeground(), horizontalAlign, verticalAlign, visible);
   }

   protected TextEntry getEntry(int index)
   {
      return (TextEntry) textItems.get(index);
   }

   protected int indexOf(String searchString)
   {
      for (int i = 0; i < textItems.size(); i++)
      {
         // Returns the first entry whose text equals the search string exactly, or -1; the
         // string-based setters need a match, since getEntry(-1) throws.
         if ( ((TextEntry) textItems.get(i)).getText().equals(searchString) )
         {
            return i;
         }
      }

      return -1;
   }

   public void setEntryVisible(int index, boolean visible)
   {
      getEntry(index).setVisible(visible);
      repaint();
   }

   public void setEntryVisible(String searchString, boolean visible)
   {
      setEntryVisible(indexOf(searchString), visible);
   }

   public void setEntryText(int index, String newText)
   {
      TextEntry entry = getEntry(index);
      entry.setText(newText);
      // New text changes the size, so the bounds are remeasured and layout is revalidated before
      // any repaint.
      entry.recalculateBounds(getFont(), (Graphics2D) getGraphics());
      revalidate();
      if (entry.getVisible() == true)
      {
         repaint();
      }
   }

   public void setEntryText(String searchString, String newText)
   {
      setEntryText(indexOf(searchString), newText);
   }

   public void setEntryColor(int index, Color color)
   {
      TextEntry entry = getEntry(index);
      entry.setColor(color);
      // Colour does not affect size, so no revalidate is needed and only a visible entry is
      // repainted.
      if (entry.getVisible() == true)
      {
         repaint();
      }
   }

   public void setEntryColor(String searchString, Color color)
   {
      setEntryColor(indexOf(searchString), color);
   }

   public Dimension getPreferredSize()
   {
      // the preferred width and height for a text list is its minimum width and height
      return getMinimumSize();
   }

   public Dimension getMinimumSize()
   {
      // Width is the widest entry and height the sum of all entry heights, hidden ones included,
      // each rounded to the nearest pixel, plus insets; entries with no bounds yet add nothing.
      // Example: entries 40x14 and 60x14 with 2-pixel insets give 64 by 32.
      Dimension preferredSize = new Dimension();
      Iterator itr = textItems.iterator();
      TextEntry currEntry;
      Graphics2D graphics = (Graphics2D) getGraphics();
      Font font = getFont();

      while (itr.hasNext())
      {
         currEntry = (TextEntry) itr.next();
         Rectangle2D bounds = currEntry.getBounds(font, graphics);
         if (bounds != null)
         {
            if (bounds.getWidth() > preferredSize.width)
            {
               preferredSize.width = (int) (bounds.getWidth() + 0.5);
            }
            preferredSize.height += (int) (bounds.getHeight() + 0.5);
         }
      }

      Insets clientInsets = getInsets();
      preferredSize.width  += clientInsets.left + clientInsets.right;
      preferredSize.height += clientInsets.top + clientInsets.bottom;

      return preferredSize;
   }

   public Dimension getMaximumSize()
   {
      Dimension maxSize = getPreferredSize();
      // Width stays at the preferred width while height is unbounded, so a layout can stretch the
      // list only vertically.
      maxSize.height = Integer.MAX_VALUE;

      return maxSize;
   }

   public void setFont(Font f)
   {
      super.setFont(f);

      // The look and feel sets the font from inside the JPanel constructor, before textItems is
      // assigned, so there are no entries to remeasure then.
      if (textItems == null)
      {
         return;
      }

      Iterator itr = textItems.iterator();
      Graphics2D graphics = (Graphics2D) getGraphics();

      while (itr.hasNext())
      {
         TextEntry currItem = (TextEntry) itr.next();
         // Cached bounds depend on the font, so every entry is remeasured; without a Graphics they
         // keep their old bounds.
         currItem.recalculateBounds(f, graphics);
      }
   }

   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);

      Graphics2D g2d = (Graphics2D) g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      Font font = getFont();

      Insets thisBorder = getInsets();
      Rectangle2D.Double paintBounds = new Rectangle2D.Double(thisBorder.left,
                                                              thisBorder.top,
                                                              getSize().width - thisBorder.left - thisBorder.right,
                                                              getSize().height - thisBorder.top - thisBorder.bottom);

      Rectangle2D.Double [] groupBoundsArray = new Rectangle2D.Double[groups.length];
      for (int i = 0; i < groups.length; i++)
      {
         groupBoundsArray[i] = new Rectangle2D.Double(0.0, 0.0, paintBounds.getWidth(), 0.0);
         Iterator itr = groups[i].iterator();
         TextEntry currEntry;

         // the height of the group bounds is the total height of all entries in the group
         // note that groups must have an x and y location of 0 initially
         while (itr.hasNext())
         {
            currEntry = (TextEntry) itr.next();
            groupBoundsArray[i].height += currEntry.getBounds(font, g2d).getHeight();
         }
      }

      // now move the group panels to the correct positions
      // the top group begins at the top of the panel
      // the bottom group ends at the bottom of the panel
      // the center group is centered, but will never be above the top group
      groupBoundsArray[2].y = paintBounds.getY() + paintBounds.getHeight() - groupBoundsArray[2].getHeight();
      // Example: with no insets and height 100, a 20-high bottom group starts at 80, and a 60-high
      // centre group would start at 20 but moves down to 30 when the top group is 30 high.
      groupBoundsArray[1].y = paintBounds.getCenterY() - (groupBoundsArray[1].getHeight() / 2.0);
      if (groupBoundsArray[1].y < groupBoundsArray[0].height)
      {
         groupBoundsArray[1].y = groupBoundsArray[0].height;
      }

      for (int i = 0; i < groups.length; i++)
      {
         // Running offset within the group, so each entry is drawn directly below the one before
         // it.
         double totalHeightOfPreviousEntries = 0.0;
         Iterator itr = groups[i].iterator();
         TextEntry currEntry;

         while (itr.hasNext())
         {
            currEntry = (TextEntry) itr.next();
            // if the entry is invisible, then we still need to calculate space for it
            // so that it is vertically in the correct position
            // but we can skip ahead to next if we don't need to actually paint it
            if (currEntry.getVisible() == true)
            {
               g2d.setColor(currEntry.getColor());

               // now align the entries correctly
               double xOffset = 0.0;
               // Example: in a 200-wide group a 50-wide entry starts at 75 when centred and at 150
               // when right aligned; left alignment keeps 0.
               switch (currEntry.getHorizontalAlignment())
               {
                  case SwingConstants.CENTER:
                     xOffset = groupBoundsArray[i].getCenterX() - (currEntry.getBounds(font, g2d).getWidth() / 2.0);
                     break;

                  case SwingConstants.RIGHT:
                     xOffset = groupBoundsArray[i].getWidth() - currEntry.getBounds(font, g2d).getWidth();
                     break;

                  case SwingConstants.LEFT:
                  default:
                     break;
               }

               // Note: when drawing the string, we must do an additional negative offset of the rectangle's y position.
               // This is because the drawString function uses the baseline of the text, so text will actually be drawn
               // below y.  Adding the offset (which is negative) keeps the text within the bounds.
               g2d.drawString(currEntry.getText(),
                              (float) (groupBoundsArray[i].x + xOffset),
                              (float) (groupBoundsArray[i].y + totalHeightOfPreviousEntries - currEntry.getBounds(font, g2d).getY()));
            }

            // even if not visible, the total height of previous entries need to be incremented
            totalHeightOfPreviousEntries += currEntry.getBounds(font, g2d).getHeight();
         }

      }
   }

   /**
    * One line's text, colour, alignments and visibility, plus its cached string bounds.
    */
   protected static class TextEntry
   {
      private String text;
      private Color color = Color.BLACK;
      private int hAlign = SwingConstants.CENTER;
      private int vAlign = SwingConstants.TOP;
      private boolean visible = true;

      /**
       * Stays null until measured with a non-null Graphics2D, so getBounds can still return null
       * when no graphics context is available.
       */
      private Rectangle2D bounds = null;

      public TextEntry(String text, Color color, int horizontalAlign, int verticalAlign, boolean visible)
      {
         this.text = text;
         this.color = color;
         setHorizontalAlignment(horizontalAlign);
         setVerticalAlignment(verticalAlign);
         this.visible = visible;
      }

      public void setText(String text)
      {
         this.text = text;
      }

      public String getText()
      {
         return text;
      }

      public void setColor(Color color)
      {
         this.color = color;
      }

      public Color getColor()
      {
         return color;
      }

      public void setHorizontalAlignment(int alignment)
      {
         // Only LEFT, CENTER and RIGHT are stored; any other value trips the assert when
         // assertions are enabled and otherwise keeps the previous alignment, CENTER by default.
         switch (alignment)
         {
            case SwingConstants.LEFT:
            case SwingConstants.CENTER:
            case SwingConstants.RIGHT:
               hAlign = alignment;
               break;

            default:
               assert false;
               break;
         }
      }

      public int getHorizontalAlignment()
      {
         return hAlign;
      }

      public void setVerticalAlignment(int alignment)
      {
         // Same rule for TOP, CENTER and BOTTOM, with TOP as the default; group placement in
         // addEntry uses the argument, not this field.
         switch (alignment)
         {
            case SwingConstants.TOP:
            case SwingConstants.CENTER:
            case SwingConstants.BOTTOM:
               vAlign = alignment;
               break;

            default:
               assert false;
               break;
         }
      }

      public int getVerticalAlignment()
      {
         return vAlign;
      }

      public void setVisible(boolean visible)
      {
         this.visible = visible;
      }

      public boolean getVisible()
      {
         return visible;
      }

      public Rectangle2D getBounds(Font font, Graphics2D g2d)
      {
         // Measures on first use and keeps the result until recalculateBounds is called again.
         if (bounds == null)
         {
            recalculateBounds(font, g2d);
         }
         return bounds;
      }

      public void recalculateBounds(Font font, Graphics2D g2d)
      {
         if (g2d == null)
         {
            return;
         }
         bounds = font.getStringBounds(text, g2d.getFontRenderContext());
      }
   }

}
