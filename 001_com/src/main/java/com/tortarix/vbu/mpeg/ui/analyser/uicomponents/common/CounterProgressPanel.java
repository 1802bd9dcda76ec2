/*
 * Shows a long value as a zero-padded counter label next to a thin progress bar, with a 0%, 50%
 * and 100% scale above the bar, marking where the value sits in a settable range. setValue and
 * setRange keep the value inside the range, refresh the label text, repaint the bar and notify
 * registered listeners. Clicks on the label or on the bar are also passed to listeners, and a bar
 * click carries the range value under the pointer. The inner bar measures its scale labels once,
 * and each paint recomputes the pixel span that click mapping then reuses. The listener set is
 * guarded by a lock, but callbacks run outside it on a copied snapshot.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants.Colours;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.event.MouseInputAdapter;

public class CounterProgressPanel extends JPanel {
   /**
    * Leading zeros are cut from this string, so its length of 10 caps the digit count that
    * setDisplayedDigits accepts.
    */
   public static final String MAX_COUNTER_STRING = "0000000000";
   /**
    * Shown in place of the number while the panel is disabled, cut to numDigits characters.
    */
   public static final String DISABLED_COUNTER_STRING = "----------";
   private JLabel counter;
   private ProgressBar progress;
   private boolean progressClickable;
   /**
    * Holds CounterProgressEventListener instances, and every access locks on the set itself.
    */
   private Set listeners;
   /**
    * Minimum width of the number part: shorter values get leading zeros, and longer ones are shown
    * in full.
    */
   private int numDigits = 8;
   private long rangeHigh = Long.MAX_VALUE, rangeLow = 0;
   /**
    * Volatile so that a value written on one thread is seen by readers on another, such as the
    * bar's paint code.
    */
   private volatile long value = 0;
   private String prefix = "";
   private String suffix = "";
   
   private static final int PROGRESS_BAR_THICKNESS = 4;
   private static final int SCALE_PROGRESS_BAR_GAP = 2;
   private static final int PREFERRED_SCALE_SPACING = 32;
   /**
    * Parallel to SCALE_POS: each label is centred at its fraction of the span between the centres
    * of the first and last labels.
    */
   private static final String[] SCALE_TEXT = {"0%", "50%", "100%"};
   private static final double[] SCALE_POS = {0.0, 0.5, 1.0};
   
   /**
    * orientation goes straight to BoxLayout, so it takes that layout's axis constants.
    * progressClickable only controls the hand cursor, and bar clicks are forwarded either way.
    */
   public CounterProgressPanel(int orientation, boolean progressClickable) {
      this.progressClickable = progressClickable;
      listeners = new HashSet();
      
      setLayout(new BoxLayout(this, orientation));
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.gray), 
                                                   BorderFactory.createEmptyBorder(2, 2, 2, 2)));
      
      counter = new JLabel();
      counter.addMouseListener(new MouseInputAdapter() {
         public void mouseClicked(MouseEvent mouseEvent) {
            if (isEnabled()) {
               // The event's point is relative to the label, and translating it by the label's
               // position makes it relative to this panel before listeners see it.
               mouseEvent.translatePoint(counter.getX(), counter.getY());
               fireCounterMouseClicked(mouseEvent);
            }
         }
      });
      
      progress = new ProgressBar();
      if (progressClickable)
         progress.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      progress.addMouseListener(new MouseInputAdapter() {
         public void mouseClicked(MouseEvent mouseEvent) {
            if (isEnabled()) {
               // Both the hit test and the scale lookup need bar-local coordinates, so they run
               // before the point is translated into panel coordinates.
               boolean progClicked = progress.contains(mouseEvent.getPoint());
               
               long clickVal = progress.getScaleValue(mouseEvent.getPoint());
               
               mouseEvent.translatePoint(progress.getX(), progress.getY());
               fireProgressMouseClicked(mouseEvent, progClicked, clickVal);
            }
         }
      });
      
      add(counter);
      add(Box.createRigidArea(new Dimension(5, 5)));
      progress.setToolTipText(UiString.getString("tt_ProgressBarClick"));
      add(progress);
      
      // Add the default look
      setBackground(UIConstants.getColor(Colours.LcdBackground));
      setForeground(UIConstants.getColor(Colours.LcdForeground));
      setFont(new Font("SansSerif", Font.BOLD, 24));
      setProgressBackground(UIConstants.getColor(Colours.LcdInactiveForeground));
      setProgressForeground(UIConstants.getColor(Colours.LcdForeground2));
      setProgressFont(new Font("SansSerif", Font.BOLD, 9));
      setProgressTextColor(UIConstants.getColor(Colours.LcdForeground));
   }

   public JComponent getCounterComponent() {
      return counter;
   }
   
   public void setPrefix(String prepend) {
      prefix = prepend;
      updateCounterString();
   }
   
   public void setSuffix(String append) {
      suffix = append;
      updateCounterString();
   }
   /*
    (non-Javadoc)
    Overridden so that the counter component has the same background colour as the panel.
    @see java.awt.Component#setBackground(java.awt.Color)
    */
   public void setBackground(Color color) {
      super.setBackground(color);
      // These overrides can run from the JPanel constructor before counter is assigned, hence the
      // null check.
      if (counter != null) {
         counter.setBackground(color);
      }
   }
   
   public void setDisplayedDigits(int digits) {
      // Counts above 10 are ignored, and so is a repeat of the current count, which skips a
      // needless text refresh.
      if (digits > MAX_COUNTER_STRING.length() || numDigits == digits) 
         return;
      numDigits = digits;
      updateCounterString();
   }
   
   public void setEnabled(boolean enable) {
      super.setEnabled(enable);
      
      progress.setEnabled(enable);
      // The hand cursor shows only when the bar is both clickable and enabled.
      progress.setCursor(enable && progressClickable ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
      // Refreshes the text so the dashes replace the number, or the number replaces the dashes, at
      // once.
      updateCounterString();
   }
   
   /* (non-Javadoc)
    * Overridden so that the counter component uses the same font as the panel.
    * @see java.awt.Component#setFont(java.awt.Font)
    */
   public void setFont(Font font) {
      super.setFont(font);
      
      if (counter != null)
         counter.setFont(font);
   }
   
   public void setForeground(Color color) {
      super.setForeground(color);
      
      if (counter != null)
         counter.setForeground(color);
   }
   
   public void setProgressBackground(Color color) {
      progress.setBackground(color);
   }
   
   public void setProgressFont(Font font) {
      progress.setFont(font);
   }
   
   public void setProgressForeground(Color color) {
      progress.setForeground(color);
   }
   
   public void setProgressTextColor(Color color) {
      progress.setTextColor(color);
   }
   
   /**
    * Applies the range only when low <= high; otherwise nothing changes and false is returned. If
    * the current value falls outside the new range, it is clamped through setValue, which also
    * updates the text and fires a value change, and true is returned. Example: with value 500,
    * setRange(0, 100) sets the value to 100 and returns true.
    */
   public boolean setRange(long low, long high) {
      boolean valReset = false;
      
      if (low <= high) {
         rangeLow = low;
         rangeHigh = high;
         
         if (value < rangeLow) {
            setValue(rangeLow);
            valReset = true;
         }
         else if (value > rangeHigh) {
            setValue(rangeHigh);
            valReset = true;
         }
         else {
            // repaint the progress bar because the range changed
            progress.repaint();
         }
      }
      
      return valReset;
   }
   
   public long getRangeLowerLimit() {
      return rangeLow;
   }
   
   public long getRangeUpperLimit() {
      return rangeHigh;
   }
   
   /**
    * Out-of-range values are dropped silently with no event. An in-range value fires
    * counterValueChanged even when it equals the current one.
    */
   public void setValue(long newVal) {
      if (newVal < rangeLow || newVal > rangeHigh) 
         return;
      
      value = newVal;
      updateCounterString();
      progress.repaint();
      fireValueChanged();
   }
   
   public long getValue() {
      return value;
   }
   
   public void addEventListener(CounterProgressEventListener listener) {
      synchronized (listeners) {
         listeners.add(listener);
      }
   }
   
   public void removeEventListener(CounterProgressEventListener listener) {
      synchronized (listeners) {
         listeners.remove(listener);
      }
   }
   
   protected void updateCounterString() {
      // Example with 8 digits: 42 gives "42", which the padding below turns into "00000042".
      // Disabled gives "--------", which is already full length.
      String valString = isEnabled() ? Long.toString(value) : DISABLED_COUNTER_STRING.substring(0, numDigits);
      
      if (valString.length() < numDigits) {
         // Pad with leading zeros
         valString = 
            MAX_COUNTER_STRING.substring(0, numDigits - valString.length()) + valString; 
      }
      
      // The prefix and suffix sit outside the padded digits, so they do not count toward
      // numDigits.
      counter.setText(prefix + valString + suffix);
   }
   
   private void fireCounterMouseClicked(MouseEvent mouseEvent) {
      // Listeners are copied under the lock and called after it is released, so a callback may add
      // or remove listeners without disturbing the loop. Call order follows HashSet iteration and
      // is not fixed.
      CounterProgressEventListener[] asynchListeners = null;
      synchronized (listeners) {
         asynchListeners = new CounterProgressEventListener[listeners.size()];
         listeners.toArray(asynchListeners);
      }
      for (int i = 0; i < asynchListeners.length; ++i) {
         asynchListeners[i].counterMouseClicked(this, mouseEvent);
      }
   }
   
   private void fireProgressMouseClicked(MouseEvent mouseEvent, boolean progClicked, long clickVal) {
      CounterProgressEventListener[] asynchListeners = null;
      synchronized (listeners) {
         asynchListeners = new CounterProgressEventListener[listeners.size()];
         listeners.toArray(asynchListeners);
      }
      for (int i = 0; i < asynchListeners.length; ++i) {
         asynchListeners[i].progressMouseClicked(this, mouseEvent, progClicked, clickVal);
      }
   }
   
   private void fireValueChanged() {
      CounterProgressEventListener[] asynchListeners = null;
      synchronized (listeners) {
         asynchListeners = new CounterProgressEventListener[listeners.size()];
         listeners.toArray(asynchListeners);
      }
      
      // The value is read once, so every listener receives the same number even if another thread
      // changes it during the loop.
      long newVal = getValue();
      
      for (int i = 0; i < asynchListeners.length; ++i) {
         asynchListeners[i].counterValueChanged(this, newVal);
      }
   }
   
   
   /**
    * Draws the scale labels and the bar. Text measurement needs a Graphics context, so it is
    * deferred until one is available.
    */
   private class ProgressBar extends JComponent {
      private Rectangle2D[] textBounds;
      private boolean sizesValid = false;
      /**
       * maxX and minX are the x positions of the first and last label centres in bar coordinates;
       * they are set on each paint and reused by getScaleValue.
       */
      private double maxX;
      private double minX;
      private Color textColor = null;

      public ProgressBar() {
         super();
         setOpaque(false);
      }
      
      public void setTextColor(Color color) {
         textColor = color;
      }

      public Dimension getMinimumSize() {
         if (!sizesValid) {
            // getGraphics can return null before the component is displayable; calculateSizes then
            // does nothing and the superclass size is used.
            calculateSizes((Graphics2D)getGraphics());
         }
         if (!sizesValid)
            return super.getMinimumSize();
         
         Insets insets = getInsets();
         
         // Need to know the minimum size of:
         //  * the progress bar itself
         //  * the space to place the scale values
         //  * insets
         // Total size is then sum of these three for vertical
         // components, and sum of the largest colum for the
         // horizontal components.
         
         // Progress bar and gaps are fixed, so get size of text bounds
         // to determine the size.
         double height = 0, width = 0;
         
         for (int i = 0; i < textBounds.length; ++i) {
            if (textBounds[i].getHeight() > height)
               height = textBounds[i].getHeight();
            // Example: labels 10, 15 and 20 pixels wide give 10+2+15+2+20+2 = 51 before insets.
            width += textBounds[i].getWidth() + SCALE_PROGRESS_BAR_GAP;
         }
         
         // Add in the minimum height of the progress and text bars + insets
         height += insets.top + insets.bottom +
                   PROGRESS_BAR_THICKNESS + SCALE_PROGRESS_BAR_GAP;
         // Add insets onto the width (the text width should be no less than the
         // progress bar width)
         width += insets.left + insets.right;
         
         return new Dimension((int)(width + 0.5), (int)(height + 0.5));
      }
      
      public Dimension getPreferredSize() {
         Dimension pref = new Dimension(getMinimumSize());
         
         // With three labels this adds 32 * 2 = 64 pixels of room between adjacent labels.
         pref.width += PREFERRED_SCALE_SPACING * (SCALE_TEXT.length - 1);
         return pref;
      }
      
      /**
       * Maps an x position in this bar's coordinates linearly onto the range, returning rangeLow
       * left of minX and rangeHigh right of maxX, using minX and maxX from the latest paint.
       * Example: minX 10, maxX 110, range 0 to 1000 and x 60 give 50 / 100 * 1000 = 500.
       */
      public long getScaleValue(Point point) {
         if (point.getX() < minX)
            return rangeLow;
         else if (point.getX() > maxX)
            return rangeHigh;
         return (long)((point.x - minX) / (maxX - minX) * (rangeHigh - rangeLow)) +
                rangeLow;
      }

      protected void paintComponent(Graphics g) {
         Insets insets = getInsets();
         Graphics2D g2 = (Graphics2D)g;
         
         if (!sizesValid) {
            calculateSizes(g2);
         }
         
         // textColor, when set, colours only the scale labels; the bar uses the background and
         // foreground colours.
         g2.setColor(textColor != null ? textColor : getForeground());
         // Know the centre of the first and last characters
         minX = insets.left + textBounds[0].getWidth() / 2.0;
         // The bar's ends sit under the centres of the first and last labels, so the 0% and 100%
         // marks line up with them.
         maxX = getWidth() - insets.right - textBounds[textBounds.length - 1].getWidth() / 2.0;
         
         double y = textBounds[0].getHeight() + SCALE_PROGRESS_BAR_GAP +
                 PROGRESS_BAR_THICKNESS;
         // The top and bottom insets are overwritten so the label row, gap and bar are centred
         // vertically in whatever height the layout gives.
         insets.top = (int)((((double)getHeight() - y) / 2.0));
         insets.bottom = insets.top;

         // Draw the scale
         y = insets.top - textBounds[0].getY();

         // String bounds are measured from the baseline, with the part above it negative, so the
         // baseline set just above lies one ascent below the top inset. Each label's x is
         // interpolated between minX and maxX, then shifted left by half the label's width to
         // centre it.
         for (int i = 0; i < textBounds.length; i++) {
            g2.drawString(SCALE_TEXT[i], 
                          (float)((1.0 - SCALE_POS[i]) * minX + SCALE_POS[i] * maxX -
                                  textBounds[i].getWidth() / 2.0),
                                  (float)y);
         }

         // draw the progress
         double progress = (double)(value - rangeLow) / (rangeHigh - rangeLow);
         // draw the progress bar
         Stroke stroke = g2.getStroke();
         // The stroke is swapped for a 4-pixel one, and the original is restored at the end so
         // later painting with this Graphics is unaffected.
         g2.setStroke(new BasicStroke(PROGRESS_BAR_THICKNESS));

         // draw background line
         g2.setColor(getBackground());
         // The line runs along the bottom of the centred block, half a stroke above the bottom
         // inset so its full thickness stays inside.
         Point2D startPoint = new Point2D.Double(minX + 0.5, getHeight() - insets.bottom - (double)PROGRESS_BAR_THICKNESS / 2.0);
         Point2D endPoint = new Point2D.Double(maxX - 0.5, startPoint.getY());
         
         if (isEnabled()) {
            // progress is the covered fraction of the range; for range 0 to 200 and value 50 it is
            // 0.25, placing midPoint a quarter of the way along.
            Point2D.Double midPoint = new Point2D.Double((1.0 - progress) * startPoint.getX() + 
                                                         progress * endPoint.getX() - 0.5, 
                                                         startPoint.getY());
            Point2D.Double offsetPoint = new Point2D.Double(midPoint.getX() + 1.0, midPoint.getY());
            
            // The unfilled part is drawn in the background colour from one pixel past midPoint, so
            // it does not overlap the filled part.
            g2.draw(new Line2D.Double(offsetPoint, endPoint));

            // draw foreground line
            if (midPoint.getX() - startPoint.getX() > 0.1) {
               // The filled part is skipped when it would be under a tenth of a pixel long, as at
               // the low end of the range.
               g2.setColor(getForeground());
               g2.draw(new Line2D.Double(startPoint, midPoint));
            }
         }
         else {
            // While disabled, the whole line is drawn in the background colour and shows no
            // progress.
            g2.draw(new Line2D.Double(startPoint, endPoint));
         }

         g2.setStroke(stroke);
      }
      
      /**
       * Measures each scale label with the current font. Nothing in this class clears sizesValid,
       * so the bounds are taken once, with the font in use at that time.
       */
      private void calculateSizes(Graphics2D g2) {
         // Calculate the sizes of the various elements
         if (g2 == null) return;
         
         // Get the bounds of all the scale text (in order to be able to centre
         // the gaps around them)
         textBounds = new Rectangle2D[SCALE_TEXT.length];
         
         for (int i = 0; i < SCALE_TEXT.length; ++i) {
            textBounds[i] = getFont().getStringBounds(SCALE_TEXT[i], g2.getFontRenderContext());
         }
         
         sizesValid = true;
      }
   }
}
