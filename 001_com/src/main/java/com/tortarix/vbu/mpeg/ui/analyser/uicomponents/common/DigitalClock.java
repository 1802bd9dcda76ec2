package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * A component that displays the current time and, optionally, the date as text
 * in the style of a digital clock.
 *
 */
public class DigitalClock extends ClockBase
{
	
	/** Font used to display the time. */
	protected Font clockFont;
	/** Color of the clock text. */
	protected Color clockColor;
	/** Font used to display the date. */
	protected Font dateFont;
	/** Color of the date text. */
	protected Color dateColor;
	/** Size of the clock string. */
	protected Rectangle2D clockBounds = null;
	/** Size of the date string. */
	protected Rectangle2D dateBounds = null;
	
	/**
	 * Creates a digital clock with default LCD like fonts and colours.
	 */
	public DigitalClock()
	{
		super();
		
		// Set default fonts and colours
		clockFont = new Font("SansSerif", Font.BOLD, 30);
		clockColor = UIConstants.getColor(UIConstants.Colours.LcdForeground);
		dateFont = new Font("SansSerif", Font.PLAIN, 20);
		dateColor = UIConstants.getColor(UIConstants.Colours.LcdForeground);
		setBackground(UIConstants.getColor(UIConstants.Colours.LcdBackground));
	}
	
	/**
	 * Overridden to recalculate the sizes of the clock. Any 
	 * previously set preferred, maximum and minimum sizes are reset when the
	 * sizes are recalculated.
	 */
	public void setZone(TimeZone zone)
	{
		// Marks the sizes stale because the zone name in the clock text can change its width. The
		// next paint re-measures, and revalidate lets the layout take the new size.
		this.zone = zone;
		sizesValid = false;
		revalidate();
		repaint();
	}
	
	/**
	 * Returns a string showing the current time.
	 */
	protected String getClockString()
	{
		// The clock calendar may have a different time zone to that of the
		// main calendar
		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		// The formatter uses the display calendar's time zone, so gmtTime is shown as local time
		// in that zone.
		timeFormat.setCalendar(getTimeToDisplay());
		String time = timeFormat.format(gmtTime);

		// Appends the zone's short name, using its daylight-saving form when gmtTime falls in
		// daylight time.
		return time + " " + zone.getDisplayName(zone.inDaylightTime(gmtTime), TimeZone.SHORT);
	}

	/**
	 * Returns a string showing the current date.
	 */
	public String getDateString()
	{
		// The clock calendar may have a different time zone to that of the
		// main calendar
		DateFormat dateFormat = new SimpleDateFormat("E dd MMMM yyyy");
		dateFormat.setCalendar(getTimeToDisplay());
		return dateFormat.format(gmtTime);
	}
	
	/**
	 * Sets the font and colour used to display the time.
	 */
	public void setClockFont(Font font, Color color)
	{
		clockFont = font;
		clockColor = color;
		sizesValid = false;
		revalidate();
		repaint();
	}
	
	/**
	 * Sets the font and colour used to display the date.
	 */
	public void setDateFont(Font font, Color color)
	{
		dateFont = font;
		dateColor = color;
		sizesValid = false;
		revalidate();
		repaint();
	}
	
	/**
	 * Sets the colour of the clock text.
	 */
	public void setClockColor(Color color)
	{
		// Colour does not affect text size, so unlike setClockFont the sizes stay valid.
		clockColor = color;
		repaint();
	}
	
	public Color getClockColor()
	{
		return clockColor;
	}
	
	/**
	 * Sets the colour of the date text.
	 */
	public void setDateColor(Color color)
	{
		dateColor = color;
		repaint();
	}
	
	public Color getDateColor()
	{
		return dateColor;
	}
	
	/**
	 * Calculates the sizes of the time and date strings. The calculated sizes
	 * are used to set the preferred and minimum sizes for the whole component.
	 */
	protected void calculateSizes(Graphics2D g2)
	{
		FontRenderContext context = g2.getFontRenderContext();
		clockBounds = clockFont.getStringBounds(getClockString(), context);
		dateBounds = dateFont.getStringBounds(getDateString(), context);
		Dimension minSize = new Dimension((int)clockBounds.getWidth(), (int)clockBounds.getHeight());
		// Example: clock text 120 by 35 and date text 180 by 24 give a minimum of 184 by 63 with
		// the margins, and a preferred size of 204 by 73.
		if(showDate)
		{
			minSize.height += dateBounds.getHeight();
			if(dateBounds.getWidth() > clockBounds.getWidth())
				minSize.width = (int)dateBounds.getWidth();
		}
		minSize.width += 4; // Force a two pixel margin around the extent of the display.
		minSize.height += 4;
		setMinimumSize(minSize);
		setPreferredSize(new Dimension(minSize.width + 20, minSize.height + 10));
		// Overrides any earlier maximum size, so layouts may stretch the clock freely.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		
		sizesValid = true;
	}
	
	/**
	 * Paints the time and, if shown, the date centred in the component.
	 * The sizes are recalculated first if they are no longer valid.
	 */
	public void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		// Turn on anti-aliasing for smoother text
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The clock pane size without its border
		Rectangle2D.Double paintArea = new Rectangle2D.Double(0, 0, getWidth(), getHeight());
		Insets insets = getInsets();
		paintArea.x += insets.left;
		paintArea.y += insets.top;
		paintArea.width -= insets.left + insets.right;
		paintArea.height -= insets.top + insets.bottom;
		
		// Calculate sizes if needed
		if(!sizesValid)
		{
			// clockBounds and dateBounds stay null until this first runs, so it must come before
			// the drawing below. The sizes set here affect the next layout, not this paint.
			calculateSizes(g2);
		}

		// Paint the parent in order to paint the components border and background
		super.paintComponent(g2);

		// Total height of the text to be painted
		double vertOffset = clockBounds.getHeight();
		if(showDate)
			vertOffset += dateBounds.getHeight();
				
		// Paint the time as text
		g2.setColor(clockColor);
		String time = getClockString();
		g2.setFont(clockFont);
		// The y of the string bounds is the negative ascent, so subtracting it turns the block's
		// top edge into the baseline. For example, with a centre of 50, clock height 35, y of -28
		// and date height 24, the block is 59 high, the clock top is at 20.5 and its baseline at
		// 48.5.
		g2.drawString(time, (float)(paintArea.getCenterX() - clockBounds.getWidth()/2), (float)(paintArea.getCenterY() - vertOffset/2 - clockBounds.getY()));
		
		// Paint the date if needed
		if(showDate)
		{
			g2.setColor(dateColor);
			g2.setFont(dateFont);
			// The date sits at the bottom of the block. In the same example its top is 50 + 29.5 -
			// 24 = 55.5, and it ends at 79.5.
			g2.drawString(getDateString(), (float)(paintArea.getCenterX() - dateBounds.getWidth()/2), (float)(paintArea.getCenterY() + vertOffset/2 - dateBounds.getHeight() - dateBounds.getY()));
		}
	}
}
