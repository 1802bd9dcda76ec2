/*
 * Covers a busy panel with an overlay filled with the background colour, holding a centred,
 * bordered box. The box has an optional content panel above an elapsed-time label. showGlassPane
 * makes the overlay visible with a wait cursor and starts or restarts the timer. showNoClock shows
 * it with the timer hidden. hideGlassPane stops the timer, hides the pane, and removes and
 * disposes the content.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.TimerLabel;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A glass pane to add UI protection over a panel while it is busy.
 */

public class GlassPane extends JPanel {
   /**
    * Elapsed-time label prefixed with the localised ElapsedTime text; showNoClock hides it.
    */
   private final TimerLabel timerLabel;
   private final JPanel mainPanel = new JPanel();
   /**
    * Content panel in the centre of the box; setContents replaces it, and removeContents and
    * hideGlassPane take it out.
    */
   private JPanel contents = new JPanel();

   public GlassPane() {
      timerLabel = new TimerLabel(true,
                    UiString.getString("ElapsedTime")
                    + ": ");
      new FontUpdater("_STANDARD_FONT", timerLabel, .8f, Font.PLAIN);
      // Non-opaque, so Swing paints the components beneath first; paintComponent then lays the
      // background colour over the whole area.
      setOpaque(false);
      setBackground(UIConstants.getColor(UIConstants.Colours.GlassPaneBackgroundWhite));
      setLayout(new GridBagLayout());
      // Black outline around the box, with 10 pixels of space above its contents.
      mainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
                                         BorderFactory.createEmptyBorder(10, 0, 0, 0)));
      mainPanel.setBackground(UIConstants.getColor(UIConstants.Colours.Cream));
      mainPanel.setForeground(UIConstants.getColor(UIConstants.Colours.TekNearlyBlack));
      mainPanel.setLayout(new BorderLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.CENTER;
      // With one child, zero weights and no fill, GridBagLayout keeps the box at its preferred
      // size and centred in the pane.
      add(mainPanel, constraints);
      timerLabel.setOpaque(true);
      timerLabel.setBackground(UIConstants.getColor(UIConstants.Colours.Cream));
      timerLabel.setForeground(UIConstants.getColor(UIConstants.Colours.StrongCoffeeBrown));
      timerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      // A 1-pixel line above the timer separates it from the content, with 4 pixels of padding at
      // each side.
      timerLabel.setBorder(
                           BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(
                                                                            1,
                                                                            0,
                                                                            0,
                                                                            0,
                                                                            UIConstants.getColor(UIConstants.Colours.StrongCoffeeBrown)),
                                                                            BorderFactory.createEmptyBorder(
                                                                                      0,
                                                                                      4,
                                                                                      0,
                                                                                      4)));
      constraints.anchor = GridBagConstraints.EAST;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.BOTH;
      // Swallow mouse events so the covered components cannot be used
      addMouseListener(new MouseAdapter() {
      });
      mainPanel.add(timerLabel, BorderLayout.SOUTH);
      // The initial empty panel fills the centre until setContents swaps it.
      mainPanel.add(contents, BorderLayout.CENTER);
   }

   /**
    * Show the glass pane in the form of this component being displayed.
    *
    * @param restartClock  True to restart the pane's clock, otherwise False
    */
   public void showGlassPane(boolean restartClock) {
      if (restartClock) {
         restartClock();
      } else {
         startClock();
      }

      timerLabel.setVisible(true);
      super.setVisible(true);
      // The wait cursor is set only here; showNoClock leaves the cursor as it was.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
   }

   /**
    * Show the glass pane with no timer clock running.
    */
   public void showNoClock() {
      // Does not stop a running timer; it only hides the label.
      timerLabel.setVisible(false);
      super.setVisible(true);
   }

   /**
    * Hide the glass pane
    */
   public void hideGlassPane() {
      // The timer is stopped even when the pane is already hidden. Hiding, resetting the cursor
      // and removing the content happen only if the pane was visible.
      stopClock();

      if (isVisible()) {
         super.setVisible(false);
         setCursor(Cursor.getDefaultCursor());
         removeContents();
      }
   }

   /**
    * Set the contents of this glass pane.
    *
    * @param newContents  The contents to set
    */
   public void setContents(JPanel newContents) {
      // The previous content is removed first, and is disposed if it is Disposable.
      removeContents();
      contents = newContents;
      // The new panel gets 10 pixels of padding at the sides and bottom. Added without a
      // constraint, BorderLayout places it in the centre.
      contents.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      mainPanel.add(contents);
   }

   /**
    * Remove any currently set contents.
    */
   public void removeContents() {
      if (contents != null) {
         mainPanel.remove(contents);

         if (contents instanceof Disposable) {
            ((Disposable) contents).dispose();
         }
      }
   }

   /**
    * Restart the clock
    */
   public void restartClock() {
      timerLabel.restart();
   }

   /**
    * Start the clock.
    */
   public void startClock() {
      timerLabel.start(false);
   }

   /**
    * Stop the clock.
    */
   public void stopClock() {
      timerLabel.stop();
   }

   /**
    * Fills the whole pane with the background colour on every paint, because being non-opaque
    * means Swing does not clear it.
    */
   @Override
   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
   }

   /**
    * Stops the timer when the pane leaves the component hierarchy, so the timer does not keep
    * running for a pane that is no longer shown.
    */
   @Override
   public void removeNotify() {
      super.removeNotify();
      stopClock();
   }
}
