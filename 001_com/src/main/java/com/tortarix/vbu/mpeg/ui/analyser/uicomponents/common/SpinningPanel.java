/*
 * Draws an icon rotated by an angle that steps forward between paints. Each paint starts a
 * one-shot timer, and its tick advances the angle and asks for a repaint. Painting and the timer
 * therefore keep driving each other for as long as the panel is painted.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.Timer;

public class SpinningPanel extends JPanel
{
  /**
   * Current rotation in radians, kept in the range 0 inclusive to 2π exclusive by the modulo in
   * the timer.
   */
  private double theta = 0;
  /**
   * Twenty steps per turn, so at 250 ms a step one full revolution takes about five seconds.
   */
  private final static double INCREMENT = Math.PI/10;
  private final static double TWO_PI = 2 * Math.PI;
  private Timer timer;
  private Icon image;

  public SpinningPanel(Icon i)
  {
    image = i;

    timer = new Timer(250, new ActionListener() {
                                                 public void actionPerformed(ActionEvent e)
                                                 {
                                                     theta = (theta + INCREMENT) % TWO_PI;
                                                     repaint();
                                                 }
                                             });
    // One-shot; `paintComponent` restarts it, so animation stops once the panel is no longer
    // painted.
    timer.setRepeats(false);
  }

  public Dimension getMinimumSize()
  {
      Insets insets = getInsets();
      // A square sized by the larger icon side plus insets: a 16x24 icon with 2-pixel insets gives
      // 28x28.
      int w = image.getIconWidth();
      if (image.getIconHeight() > w)
      {
          w = image.getIconHeight();
      }
      return new Dimension(w+insets.left+insets.right, w+insets.top+insets.bottom);
  }

  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Graphics2D g2d = (Graphics2D)g;
    Insets insets = getInsets();
    Rectangle r = new Rectangle(insets.left, insets.top,                               // position
                       getWidth()-insets.left-insets.right, getHeight()-insets.top-insets.bottom); // size
    // Rotation is about the centre of the inner area, where the icon is then drawn centred, so it
    // spins in place.
    g2d.rotate(theta, r.getCenterX(), r.getCenterY());
    image.paintIcon(this, g2d, (int)(r.getCenterX()-image.getIconWidth()/2.0), (int)(r.getCenterY()-image.getIconHeight()/2.0));
    timer.start();
  }
}
