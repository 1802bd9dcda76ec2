package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Blinks a component's background between a flash colour and its own colour every 500 ms.
 */
public class Flasher implements ActionListener
{
	private static final int FLASH_INTERVAL = 500;

	private Timer timer;

	private int flashCount;

	private Color flashColour;

	private Color bgColour;

	private JComponent target;

	private static final String FLASH_IN_PROGRESS =
			"com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.Flasher.InProgress";

	/**
	 * Does nothing if the target is hidden or already flashing, which the client property marks.
	 * For example, 3 flashes give 6 ticks, about 3 seconds.
	 */
	protected Flasher(JComponent target, int flashes, Color flashCol)
	{
		if (target.isShowing())
		{
			// only make a flasher if we aren't flashing already
			if (target.getClientProperty(FLASH_IN_PROGRESS) == null)
			{
				target.putClientProperty(FLASH_IN_PROGRESS, Boolean.TRUE);

				this.target = target;
				flashCount = flashes * 2;
				flashColour = flashCol;
				bgColour = target.getBackground();
				timer = new Timer(FLASH_INTERVAL, this);
				timer.setRepeats(true);
				timer.setInitialDelay(0); // make the first flash immediate
				timer.start();
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// Even counts show the flash colour and odd counts restore the background. From 6, ticks
		// 6, 4 and 2 flash, and the final tick at 1 restores the colour.
		Color col = flashCount % 2 == 0 && target.isShowing() ? flashColour : bgColour;
		target.setBackground(col);
		flashCount--;
		if (flashCount <= 0 || !target.isShowing())
		{
			timer.stop();
			timer.removeActionListener(this);
			timer = null;
			// Clearing the marker lets the target be flashed again.
			target.putClientProperty(FLASH_IN_PROGRESS, null);
		}
	}

	/**
	 * Flash a JComponent using the default number of flashes and the default
	 * colour. <strong>Note: </strong> Only components with backgrounds will be
	 * flashed.
	 *
	 * @param target
	 */
	public static void flashComponent(JComponent target)
	{
		flashComponent(target, 3, Color.ORANGE);
	}

	/**
	 * Flash a JComponent using a specified number of flashes and colour.
	 * <strong>Note: </strong> Only components with backgrounds will be flashed.
	 *
	 * @param target
	 * @param flashes
	 * @param col
	 */
	public static void flashComponent(JComponent target, int flashes, Color col)
	{
		if (target != null && target.isShowing())
		{
			// create a new flasher
			new Flasher(target, flashes, col);
		}
	}
}
