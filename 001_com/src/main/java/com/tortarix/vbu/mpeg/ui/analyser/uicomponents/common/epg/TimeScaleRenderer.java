package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg;

import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.ContinuousGridScale;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultContinuousRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.GridScale;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 
 * A grid rendering class which presents its labels as time of day, using a fixed date as the reference point.
 * 
 */
public class TimeScaleRenderer extends DefaultContinuousRenderer implements ContinuousGridScale.TickIntervalCalculator
{
    
    /**
     * The moment counted as zero or time offset 0.00.
     */
    protected Date startOffset;
    
    public TimeScaleRenderer()
    {
        // The defaults are the local time zone, with the epoch as scale value 0.
        this(TimeZone.getDefault(), new Date(0));
    }
    
    /**
     * Constructs a time scale which shows times in a specific time zone relative to a known date.
     * 
     * @param timeZone
     *            The zone to use.
     * @param offset
     *            The 0.00 time. When reading a time label back, the label value is added to the corresponding time of
     *            day. Should not be <code>null</code>.
     */
    public TimeScaleRenderer(TimeZone timeZone, Date offset)
    {
        super();
        ((DateFormat) formatter).setTimeZone(timeZone);
        setStartOffset(offset);
    }
    
    /**
     * Retrieves the time zone used by this scale.
     */
    public TimeZone getTimeZone()
    {
        return ((DateFormat) formatter).getTimeZone();
    }
    
    /**
     * Sets the time zone used by this scale.
     */
    public void setTimeZone(TimeZone zone)
    {
        ((DateFormat) formatter).setTimeZone(zone);
    }
    
    /**
     * Retrieves the time offset (reference date) used by this scale.
     * 
     * @return A <i>new</i> {@link Date} object whose value can be copied and modified.
     */
    public Date getStartOffset()
    {
        return (startOffset != null) ? (Date) startOffset.clone() : null;
    }
    
    /**
     * Sets the reference date for this scale. Changes made after the scale has been drawn will take effect on the next
     * draw.
     * 
     * @param date
     *            The new start offset. Should not be <code>null</code>.
     */
    public void setStartOffset(Date date)
    {
        startOffset = (date != null) ? (Date) date.clone() : null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public double calculateTickInterval(double scaleScreenDistance, double defaultInterval)
    {
        // Scale values are seconds. Below one hour the interval steps through 900, 1800 and 3600.
        // From 3600 up it becomes the next whole hour above, e.g. 5000 gives 7200 and 3600 itself
        // gives 7200.
        if (scaleScreenDistance < 900.0)
        {
            // Quarter-hours.
            return 900.0;
        }
        else if (scaleScreenDistance < 1800.0)
        {
            // Half hours.
            return 1800.0;
        }
        else if (scaleScreenDistance < 3600.0)
        {
            // Whole hours.
            return 3600.0;
        }
        else if (scaleScreenDistance >= 3600.0)
        {
            // Least integral number of hours, rounded up to a whole one.
            return ((int) (scaleScreenDistance / 3600.0) + 1) * 3600L;
        }
        else
        {
            return defaultInterval;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Format constructFormatter()
    {
        // This format is time-only; labels at midnight are replaced by a date range in
        // getStringForValue.
        return DateFormat.getTimeInstance();
    }
    
    /**
     * Extends the base class to show times which fall exactly on midnight as date ranges.
     */
    @Override
    protected String getStringForValue(double scaleValue)
    {
        // Get the date/time that this value represents.
        Date date = (Date) valueToObject(scaleValue);
        // If it's at the end of a 24-hour period,
        if (isMidnight(date))
        {
            // draw a date range, of the day before until the day after.
            DateFormat mediumFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            mediumFormat.setTimeZone(getTimeZone());
            // One minute either side of midnight gives the day ending and the day starting,
            // formatted in the scale's time zone in short date form.
            StringBuilder label = new StringBuilder(mediumFormat.format((Date) valueToObject(scaleValue - SECONDS_PER_MINUTE)));
            label.append(" ");
            label.append(mediumFormat.format((Date) valueToObject(scaleValue + SECONDS_PER_MINUTE)));
            return label.toString();
        }
        else
        {
            // Otherwise just return the base class's time of day label.
            return super.getStringForValue(scaleValue);
        }
        
    }
    
    /**
     * Retrieves a value indicating whether the time represented by a date occurs at 00:00:00 during the day it falls
     * in.
     * 
     * @param time
     *            The time to check.
     * @return <code>true</code> if the date's hour, minute and second fields are all zero. <code>false</code> otherwise.
     */
    protected boolean isMidnight(Date time)
    {
        // Get an instance of the format's calendar.
        Calendar calendar = ((DateFormat) formatter).getCalendar();
        // Set it to the date in question.
        calendar.setTime(time);
        // Check the time of day.
        return (calendar.get(Calendar.HOUR_OF_DAY) == 0) && (calendar.get(Calendar.MINUTE) == 0) && (calendar.get(Calendar.SECOND) == 0);
    }
    
    /*
     * (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.grid.DefaultContinuousRenderer#valueToObject (double)
     */
    @Override
    protected Object valueToObject(double scaleValue)
    {
        // This requires a non-null startOffset. Fractional milliseconds are truncated toward zero,
        // e.g. 1.5 gives startOffset + 1500 ms.
        return new Date(startOffset.getTime() + (long) (scaleValue * 1000L));
    }
    
    /**
     * Converts the specified date/time into a scale value such that {@link #valueToObject(double) valueToObject(result)}
     * yields the specified date/time. This function is not exact, and rounding errors may occur!
     * 
     * @param time
     *            The time to convert.
     * @return The scale value at which that time will occur.
     */
    public double dateToScaleValue(Date time)
    {
        // This is the inverse of valueToObject. Milliseconds are kept as a fraction, e.g. 1500 ms
        // after the offset gives 1.5.
        return ((double) (time.getTime() - startOffset.getTime())) / 1000.0;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintTick(ContinuousGridScale grid, Graphics2D g, Point2D when, double scaleValue)
    {
        // If it's the end of the day,
        if (isMidnight((Date) valueToObject(scaleValue)))
        {
            // mark it with a line across the display area,
            Rectangle2D displayArea = grid.getDisplayAreaBounds();
            Line2D midnight = new Line2D.Double();
            // A midnight tick is drawn as a full-length line across the display area instead of
            // the normal tick.
            if (grid.getOrientation() == GridScale.HORIZONTAL_SCALE)
            {
                // Vertical line.
                midnight.setLine(when.getX(), displayArea.getMinY(), when.getX(), displayArea.getMaxY());
            }
            else
            {
                // Horizontal line.
                midnight.setLine(displayArea.getMinX(), when.getY(), displayArea.getMaxX(), when.getY());
            }
            
            // The line is drawn with whatever paint the caller set.
            g.draw(midnight);
        }
        else
        {
            // But otherwise, carry on as usual.
            super.paintTick(grid, g, when, scaleValue);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSizingString()
    {
        // This uses the formatter's own calendar, so midnight is found in the scale's time zone.
        Calendar calendar = ((DateFormat) formatter).getCalendar();
        calendar.setTime(startOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // The result is midnight of startOffset's day, so the sizing string takes the date-range
        // form. Integer division truncates to whole seconds.
        return getStringForValue((calendar.getTimeInMillis() - startOffset.getTime()) / 1000);
    }
    
    /**
     * Scale values are in seconds, so these constants are counts of seconds.
     */
    private static final long SECONDS_PER_MINUTE = 60L;
    private static final long SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60L;
}
