package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;

/**
 * A pretty analog clock component.
 */
public class AnalogClock extends ClockBase
{
	/** Background color for the clock face */
	protected Color clockColor;
	/** Color for the numerals Font */
	protected Color numeralsColor;
	/** Color for the hour hand */
	protected Color hourHandColor;
	/** Color for the minute hand */
	protected Color minuteHandColor;
	/** Color for the second hand */
	protected Color secondHandColor;
	/** Color for the clockface rim */
	protected Color rimColor;

	/** Font for the date */
	protected Font dateFont = null;
	/** Font for the clockface */
	protected Font faceFont = null;

	/**
	 * Constuct a new AnalogClock.
	 */
	public AnalogClock()
	{
		super();
		// Only the circular face is painted, so the corners outside it are left to the parent.
		setOpaque(false);

		clockColor = UIConstants.getColor(UIConstants.Colours.LcdBackground);
		numeralsColor = UIConstants.getColor(UIConstants.Colours.LcdForeground);
		hourHandColor = UIConstants.getColor(UIConstants.Colours.LcdForeground2);
		minuteHandColor = UIConstants.getColor(UIConstants.Colours.LcdForeground2);
		secondHandColor = UIConstants.getColor(UIConstants.Colours.LcdForeground3);
		rimColor = UIConstants.getColor(UIConstants.Colours.LcdForeground);

		dateFont = new Font("SansSerif", Font.PLAIN, 12);
		faceFont = new Font("SansSerif", Font.BOLD, 14);
	}

	/**
	 * Set the background color to display the face of the clock with.
	 *
	 * @param color	Color to display the background of the clock face as.
	 */
	public void setClockFaceColor(Color color)
	{
		this.clockColor = color;
		repaint();
	}

	/**
	 * Set the color to display the rim of the clock with.
	 *
	 * @param color	Color to display the rim of the clock as.
	 */
	public void setRimColor(Color color)
	{
		this.rimColor = color;
		repaint();
	}

	/**
	 * Set the color to display the numerals with.
	 *
	 * @param color	Color to display the numerals as.
	 */
	public void setNumeralsColor(Color color)
	{
		this.numeralsColor = color;
		repaint();
	}

	/**
	 * Set the color to display the hour hand with.
	 *
	 * @param color	Color to display the hour hand as.
	 */
	public void setHourHandColor(Color color)
	{
		this.hourHandColor = color;
		repaint();
	}

	/**
	 * Set the color to display the minute hand with.
	 *
	 * @param color	Color to display the minute hand as.
	 */
	public void setMinuteHandColor(Color color)
	{
		this.minuteHandColor = color;
		repaint();
	}

	/**
	 * Set the color to display the second hand with.
	 *
	 * @param color	Color to display the second hand as.
	 */
	public void setSecondHandColor(Color color)
	{
		this.secondHandColor = color;
		repaint();
	}

	/**
	 * Set the font to display the date with.
	 *
	 * @param newFont	Font to display the date as.
	 */
	public void setDateFont(Font newFont)
	{
		dateFont = newFont;
		if (showDate)
		{
			// The date font only affects size while the date is shown.
			sizesValid = false;
			revalidate();
		}
	}

	/**
	 * Set the font to display the numerals as.
	 *
	 * @param newFont	Font to display the face of the clock as.
	 */
	public void setFaceFont(Font newFont)
	{
		faceFont = newFont;
		sizesValid = false;
		revalidate();
	}

	/**
	 * Sets the current time for the clock.
	 *
	 * @param date	Date to show on the clock
	 */
	public void setTime(Date date)
	{
		super.setTime(date);
		// A new time invalidates sizes because the width of the date string can change.
		sizesValid = false;
		revalidate();
		repaint();
	}

	/**
	 * Sets the current time zone to display the time in.
	 *
	 * @param timeZone Time zone to show the clock in
	 */
	public void setZone(TimeZone timeZone)
	{
		super.setZone(timeZone);
		sizesValid = false;
		revalidate();
		repaint();
	}

	/**
	 * Helper method to calculate the component sizes, and to set the sizesValid attribute
	 * to true to indicate it has calculated the component size.
	 *
	 * @param g graphics context the component will be rendered in
	 */
	protected void calculateSizes(Graphics2D g)
	{
		FontRenderContext frc = g.getFontRenderContext();
		String string;

		Dimension area = new Dimension();
		Rectangle2D bounds = null;

		if (showDate)
		{
			//Calc bounds for date string
			string = getDateString();
			bounds = dateFont.getStringBounds(string, frc);
			area.setSize(bounds.getWidth(), bounds.getHeight());
		}

		//Calc bounds for longest numeral
		bounds = faceFont.getStringBounds("12", frc);
		//Add on padding for the clockface
		area.height += bounds.getHeight() * 7.0 + 4.0;
		area.width += bounds.getWidth() * 7.0 + 4.0;

		//Set minimum size to be at least big enough to display a square
		if (area.height < area.width)
			area.height = area.width;
		else
			area.width = area.height;

		setMinimumSize(area);
		// The preferred size is 1.5 times the minimum, so 176 becomes 264.
		setPreferredSize(new Dimension(area.width * 3 / 2, area.height * 3 / 2));
		sizesValid = true;
	}

	/**
	 * Renders the this component in the specified graphics context.
	 *
	 * @param graphics Graphics context in which to render the component.
	 */
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = (Graphics2D)graphics;
		// Sizes are computed lazily here, because string bounds need the FontRenderContext of a
		// real graphics context.
		if (!sizesValid)
			calculateSizes(g);

		//Work out clock dimensions...
		Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
		Insets insets = getInsets();

		r.x += insets.left;
		r.y += insets.top;
		r.width -= insets.left + insets.right;
		r.height -= insets.top + insets.bottom;

		// The clock uses the largest square that fits inside the insets, centred on the longer
		// axis.
		if (r.height < r.width)
		{
			//Center in allocated area horizontally
			r.x += (r.width - r.height) / 2;
			r.width = r.height;
		}
		else
		{
			//Center in allocated area vertically
			r.y += (r.height - r.width) / 2;
			r.height = r.width;
		}

		//Render the clock face...
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Point2D.Double center = new Point2D.Double(r.getCenterX(), r.getCenterY());
		// Each painter returns the radius left inside what it drew. The hands use the radius
		// inside the numeral ring.
		paintHands(g, center, paintClockFace(g, center, paintClockBackground(g, center, r.width / 2.0 - 2)));
	}

	/**
	 * Handles the task of rendering the clocks background.
	 *
	 * @param g Graphics context where the clock will be rendered
	 * @param center Center of the clock
	 * @param radius Size (radius) of the clock
	 */
	protected double paintClockBackground(Graphics2D g, Point2D center, double radius)
	{
		Paint oldPaint = g.getPaint();
		g.setPaint(clockColor);

		Stroke oldS = g.getStroke();
		g.setStroke(new BasicStroke(2));
		g.fillOval((int)(center.getX() - radius), (int)(center.getY() - radius),
			(int)(2 * radius), (int)(2 * radius));
		// setColor replaces the face paint, so the rim uses rimColor. The original paint is
		// restored afterwards.
		g.setColor(rimColor);
		g.drawOval((int)(center.getX() - radius), (int)(center.getY() - radius),
			(int)(2 * radius), (int)(2 * radius));
		g.setStroke(oldS);
		g.setPaint(oldPaint);

		// Shrinks by the rim stroke so the numerals clear the rim.
		return radius - 2;
	}

	/**
	 * Handles the task of rendering the clockface.
	 *
	 * @param g Graphics context where the clock will be rendered
	 * @param center Center of the clock
	 * @param radius Size (radius) of the clock
	 */
	protected double paintClockFace(Graphics2D g, Point2D center, double radius)
	{
		Font oldFont = g.getFont();
		g.setColor(numeralsColor);
		g.setFont(faceFont);
		FontRenderContext frc = g.getFontRenderContext();
		String string;

		//Calculate maximum dimension of a numeral
		Rectangle2D bounds[] = new Rectangle2D[12];
		// maxDim is the largest width or height of any numeral, so every numeral is placed on one
		// ring.
		double maxDim = 0.0;
		for (int i = 1; i <= 12; i++)
		{
			string = Integer.toString(i);
			bounds[i - 1] = faceFont.getStringBounds(string, frc);
			maxDim = Math.max(bounds[i - 1].getWidth(), maxDim);
			maxDim = Math.max(bounds[i - 1].getHeight(), maxDim);
		}

		//Render the numerals...
		radius -= maxDim / 2.0;
		for (int i = 1; i <= 12; i++)
		{
			//Calculate the position of the numeral
			double angle = i * Math.PI / 6.0;
			Point2D.Double position = new Point2D.Double(center.getX() + (Math.sin(angle) * radius),
				center.getY() - (Math.cos(angle) * radius));

			// getY of the string bounds is the negative ascent, so subtracting half of it lowers
			// the baseline to centre the glyphs vertically.
			g.drawString(Integer.toString(i),
				(float)(position.getX() - (bounds[i - 1].getWidth() / 2)),
				(float)(position.getY() - (bounds[i - 1].getY() / 2)));
		}

		radius -= maxDim / 2.0;
		g.setFont(oldFont);

		return radius;
	}

	/**
	 * Handles the task of rendering the clocks hands.
	 *
	 * @param g Graphics context where the clock will be rendered
	 * @param center Center of the clock
	 * @param radius Size (radius) of the clock
	 */
	protected double paintHands(Graphics2D g, Point2D center, double radius)
	{
		AffineTransform oldTrans = g.getTransform();
		Stroke oldStroke = g.getStroke();

		Calendar time = getTimeToDisplay();

		if (showDate)
		{
			g.setFont(dateFont);
			g.setColor(hourHandColor);

			FontRenderContext frc = g.getFontRenderContext();
			String string = getDateString();

			Rectangle2D bounds = dateFont.getStringBounds(string, frc);

			Insets padding = new Insets(3, 3, 3, 3);
			// The label sits a third of the radius below centre, with 3 pixels of padding on each
			// side.
			Rectangle2D.Double labelBounds = new Rectangle2D.Double(
				center.getX() - (bounds.getWidth() / 2.0) - padding.left,
				center.getY() + bounds.getY() + (radius / 3.0) - padding.top,
				bounds.getWidth() + padding.left + padding.right,
				bounds.getHeight() + padding.top + padding.bottom);
			
			// The date is drawn only if the padded label is narrower than 3 radii and lower than 2
			// radii.
			if (labelBounds.getWidth() < 3.0 * radius && labelBounds.getHeight() < 2.0 * radius)
			{
				Paint oldPaint = g.getPaint();
				g.setPaint(new GradientPaint(0.0f, (float)labelBounds.getY(), Color.WHITE,
					0.0f, (float)labelBounds.getMaxY(), Color.GRAY));
				g.fill(labelBounds);
				g.setPaint(oldPaint);

				g.drawString(string, (float)labelBounds.getX() + padding.left,
					(float)(center.getY() + (radius / 3.0)));
				BorderFactory.createLineBorder(hourHandColor).paintBorder(this, g,
					(int)labelBounds.getX(), (int)labelBounds.getY(),
					(int)labelBounds.getWidth() + 1, (int)labelBounds.getHeight() + 1);
			}
		}

		g.setColor(hourHandColor);
		g.setStroke(new BasicStroke(5));
		//Draw hour hand
		double hourRotation = Math.PI *	
			(((double)time.get(Calendar.HOUR) + ((double)time.get(Calendar.MINUTE) / 60.0)) / 6.0);
		g.rotate(hourRotation, center.getX(), center.getY());
		g.drawLine((int)center.getX(), (int)center.getY(),
			(int)center.getX(), (int)(center.getY() - (2.0 * radius / 3.0)));
		// The transform is restored after each hand so the rotations do not accumulate.
		g.setTransform(oldTrans);

		//Draw minute hand
		g.setStroke(new BasicStroke(3));
		g.setColor(minuteHandColor);
		// minute/30*pi, so 15 minutes points right. The minute and second hands move in whole
		// steps.
		g.rotate(Math.PI * ((double)time.get(Calendar.MINUTE) / 30.0), center.getX(), center.getY());
		g.drawLine((int)center.getX(), (int)center.getY(),
			(int)center.getX(), (int)(center.getY() - radius));
		g.setTransform(oldTrans);

		//Draw second hand
		g.setColor(secondHandColor);
		g.setStroke(new BasicStroke(1));
		g.rotate(Math.PI * ((double)time.get(Calendar.SECOND) / 30.0), center.getX(), center.getY());
		g.drawLine((int)center.getX(), (int)center.getY(),
			(int)center.getX(), (int)(center.getY() - radius));
		g.setStroke(oldStroke);
		g.setTransform(oldTrans);

		return radius;
	}
}
