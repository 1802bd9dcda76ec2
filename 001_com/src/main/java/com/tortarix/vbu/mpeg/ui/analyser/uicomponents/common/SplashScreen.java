package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * Shows a splash image in an undecorated window that closes itself after a timeout.
 */
public class SplashScreen
{
  private SplashWindow splashWindow;
  private Image splashImage;
  private int timeout;
  private Frame tempParent;
  private MediaTracker mediaTracker;

  /**
   * Opens a splash screen for the given parent frame with a
   * timeout of ten seconds. The image is fetched from the resources.
   * @param parent parent frame
   * @return the SplashScreen instance
   */
  public static SplashScreen showSplash(Frame parent )
  {
    // create an image instance
    URL src = Images.class.getResource((AppAvailability.isMtmViewer()) ? "splash.png" : "mts/mtssplash.png");
    Image image = new ImageIcon(src).getImage();

    return new SplashScreen(parent, image, 10);
  }

  /**
   * Opens a splash screen for the given parent frame with the
   * given image and timeout.
   * @param parent parent frame
   * @param image the splash screen image
   * @param timeout the timeout in seconds
   */
  private SplashScreen(Frame parent, Image image, int timeout)
  {
    // A Window needs an owner frame; without a parent a temporary Frame is created and disposed in
    // kill.
    if (parent == null)
    {
      tempParent = new Frame();
      parent = tempParent;
    }

    splashWindow = new SplashWindow(parent);
    // The parent stays disabled while the splash shows; kill re-enables it.
    parent.setEnabled(false);
    splashImage = image;
    this.timeout = timeout;

    // Width and height are only read after loading, since Image reports -1 while the size is still
    // unknown.
    awaitImage(image, parent);

    int width = image.getWidth(parent);
    int height = image.getHeight(parent);

    splashWindow.setSize(width, height);

    // A null reference centres the window on the screen.
    splashWindow.setLocationRelativeTo(null);

    splashWindow.setVisible(true);
    splashWindow.toFront();
  }

  /**
   * Waits for the image to be fully loaded.
   * @param image the image to wait for
   * @param parent the parent for the MediaTracker
   */
  private void awaitImage(Image image, Frame parent)
  {
    mediaTracker = new MediaTracker(parent);
    mediaTracker.addImage(image, 0);
    try
    {
      // Blocks the caller until the image loads. An interrupt ends the wait early and is ignored.
      mediaTracker.waitForAll();
    }
    catch (InterruptedException ex)
    {
    }
  }

  /**
   * Kills the splash screen.
   */
  public void kill()
  {
      // After the first kill the window is no longer visible, so a second call from the timer or a
      // caller does not re-enable or dispose it again.
      if (splashWindow.isVisible())
      {
	  splashWindow.getParent().setEnabled(true);
	  splashWindow.setVisible(false);
	  splashWindow.dispose();
      }
      if (tempParent != null)
      {
	  tempParent.dispose();
      }
  }

  /**
   * The window that displays the splash image
   * on the screen
   */
  private class SplashWindow extends Window
  {
    SplashWindow( Frame parent )
    {
      super(parent);
    }

    public void paint(Graphics g)
    {
      if (splashImage != null)
      {
        g.drawImage(splashImage, 0, 0, this);
      }
      else
      {
        super.paint(g);
      }

      // The auto-close timer is armed on the first paint only. Zeroing timeout stops repaints from
      // starting more timers, and a timeout of 0 never closes automatically.
      if (SplashScreen.this.timeout != 0)
      {
        // setup the remove timer
        Timer autoKill = new Timer (SplashScreen.this.timeout * 1000,
                                    new ActionListener() 
                                    {
                                      public void actionPerformed(ActionEvent e)
                                      {
                                        kill();
                                      }
                                    }
        );

        autoKill.setRepeats(false);
        autoKill.start();

        SplashScreen.this.timeout = 0;
      }
    }
  }
}
