package com.tortarix.vbu.mpeg.uicomponents.histogram;

import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;

/**
 * Provides the ability to define a discreet colour palette based on pixels from
 * a bitmap.
 * 
 *
 */
public final class BitmapColourScale extends ColourScale {

	/**
	 * The default palette is loaded from palette.png beside this class on the classpath.
	 */
	public static final ColourScale DEFAULT_FALSE_COLOUR = new BitmapColourScale(
			new ImageIcon(BitmapColourScale.class.getResource("palette.png"))
					.getImage());

	private Color[] map;

	public BitmapColourScale(final Image img) {
		// load the palette on a separate thread
		new Thread(new Runnable() {
			public void run() {
				// This single-green palette is used if the image has no size, the grab fails, or
				// the thread is interrupted.
				Color[] colors = new Color[] { Color.green };

				try {
					int i = 0;
					int width = img.getWidth(null);
					int height = img.getHeight(null);

					// wait up to 5 seconds for the image to load (they should
					// be local, but
					// not that local ...
					while (i++ < 10 && (width <= 0 || height <= 0)) {
						Thread.sleep(500);
						width = img.getWidth(null);
						height = img.getHeight(null);
					}

					if (width > 0 && height > 0) {
						// Colours are indexed in row-major order, one per pixel. A 16×2 image
						// gives 32 colours, and pixel (x, y) is index y*16+x.
						int[] rgb = new int[width * height];

						PixelGrabber pg = new PixelGrabber(img, 0, 0, width,
								height, rgb, 0, width);
						// not sure if this is a good idea ...
						boolean loaded = pg.grabPixels(60000);

						if (loaded) {
							colors = new Color[rgb.length];

							for (int y = 0; y < height; y++)
								for (int x = 0; x < width; x++)
									colors[y * width + x] = new Color(
											rgb[y * width + x]);
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// This runs in finally so waiting readers are always released, even when
					// loading fails.
					setColorMap(colors);
				}
			}
		}, "BitmapColourScale loader").start();
	}

	// Implementation of ColourScale methods
	public Color getColour(int val) {
		Color[] r = getColors();
		// val must be in 0..getDiscreteColourCount()-1. r is null only when the 10-second wait ran
		// out; then red is returned and the count reports 1.
		return r != null ? r[val] : Color.red;
	}

	public int getDiscreteColourCount() {
		Color[] r = getColors();
		return r != null ? r.length : 1;
	}

	/**
	 * Pulled into a single method to ensure we have some protection around the
	 * members.
	 */
	private Color[] getColors() {
		Color[] r = map;
		if (r == null) {
			try {
				// force a timeout if we wait for longer than 10 seconds - even
				// on a
				// slow PC we shouldn't have any issues here as we're reading
				// from a
				// bitmap on the PC
				synchronized (this) {
					long now = System.currentTimeMillis();
					// The loop rechecks map after each wakeup and gives up once 10 seconds in
					// total have passed.
					while ((r = map) == null
							&& System.currentTimeMillis() - now < 10000)
						wait(10000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// TODO: Work out what to do if we're wrong
		}
		return r;
	}

	/**
	 * Thread-safe method to notify threads that we have initialised.
	 */
	private void setColorMap(Color[] map) {
		synchronized (this) {
			// The first map stored wins, and later calls are ignored.
			if (this.map != null)
				return;
			this.map = map;
			notifyAll();
		}
	}

	// ============================== Test method

	public static void main(String[] args) {
		ColourScale cs = DEFAULT_FALSE_COLOUR;

		System.out.println("Default colour scheme defines "
				+ cs.getDiscreteColourCount() + " colours...");
		for (int i = 0; i < cs.getDiscreteColourCount(); i++) {
			// 16 colours per row
			System.out.print(HtmlUtils.colorToHex(cs.getColour(i)));
			// A newline follows every 16th colour.
			if (i % 16 == 15)
				System.out.println();
			else
				System.out.print(" ");
		}
	}
}
