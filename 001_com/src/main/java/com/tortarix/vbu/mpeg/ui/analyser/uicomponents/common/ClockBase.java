package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JPanel;

/**
 * Base class for a clock display. An implementation must override calculateSizes(Graphics2D) for the component to be
 * sized properly.
 */
public abstract class ClockBase extends JPanel {
    /** Time value in GMT. */
    protected Date gmtTime;
    /** The timezone in which the time should be represented. */
    protected TimeZone zone;
    /** If the current date is being shown. */
    protected boolean showDate = true;
    /** If the component sizes are valid or not. */
    protected boolean sizesValid = false;

    /**
     * Main Constructor.
     */
    public ClockBase() {
        this.gmtTime = new Date();
        // The clock shows the current instant in UTC until setZone is called.
        this.zone = new SimpleTimeZone(0, "UTC");
    }

    /**
     * Get the Calendar representing the time that is being displayed.
     *
     * @return the current time expressed in the selected time zone.
     */
    public Calendar getTimeToDisplay() {
        // gmtTime is an absolute instant. The zone changes only the calendar fields, and a fresh
        // calendar is built on every call.
        Calendar calendar = new GregorianCalendar(this.zone);

        calendar.setTime(this.gmtTime);

        return calendar;
    }

    /**
     * Get the date format string for the current day.
     *
     * @return the date format string for the current day.
     */
    public String getDateString() {
        // Uses the default locale's medium style. Setting the calendar makes the date appear in
        // this.zone rather than the JVM's default zone.
        DateFormat fmt = DateFormat.getDateInstance(DateFormat.MEDIUM);

        fmt.setCalendar(getTimeToDisplay());

        return fmt.format(this.gmtTime);
    }

    /**
     * Set the time.
     *
     * @param gmt the new time.
     */
    public void setTime(final Date gmt) {
        // This only repaints. sizesValid is left as is, so a new time does not trigger a size
        // recalculation.
        this.gmtTime = gmt;
        repaint();
    }

    /**
     * @return the time.
     */
    public Date getTime() {
        return this.gmtTime;
    }

    /**
     * Set the timezone.
     *
     * @param zone the time zone.
     */
    public void setZone(final TimeZone zone) {
        this.zone = zone;
        repaint();
    }

    /**
     * @return the time zone.
     */
    public TimeZone getZone() {
        return this.zone;
    }

    /**
     * Set if the date should be displayed.
     *
     * @param showDate true to show the date.
     */
    public void setShowDate(final boolean showDate) {
        this.showDate = showDate;
        this.sizesValid = false;
        revalidate();
        repaint();
    }

    /**
     * @return if the showDate property is enabled.
     */
    public boolean isShowingDate() {
        return this.showDate;
    }

    /**
     * Call a template method to calculate the clock and date text sizes.
     */
    protected void calculateSizes() {
        // getGraphics returns null until the component is displayable. Sizes then stay invalid and
        // are retried on the next size query.
        Graphics2D g2d = (Graphics2D) getGraphics();

        if (g2d != null) {
            calculateSizes(g2d);
        }
    }

    /**
     * Calculate the text sizes. Implementations should set sizesValid here.
     *
     * @param g2d the Graphics2D from which the FontRenderContext can be obtained.
     */
    protected abstract void calculateSizes(final Graphics2D g2d);

    /**
     * @see javax.swing.JComponent#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {
        // Sizes are computed lazily. A subclass that never sets sizesValid gets recalculated on
        // every size query.
        if (!this.sizesValid) {
            calculateSizes();
        }

        return super.getPreferredSize();
    }

    /**
     * @see javax.swing.JComponent#getMinimumSize()
     */
    @Override
    public Dimension getMinimumSize() {
        if (!this.sizesValid) {
            calculateSizes();
        }

        return super.getMinimumSize();
    }

    /**
     * @see javax.swing.JComponent#getMaximumSize()
     */
    @Override
    public Dimension getMaximumSize() {
        if (!this.sizesValid) {
            calculateSizes();
        }

        return super.getMaximumSize();
    }
}
