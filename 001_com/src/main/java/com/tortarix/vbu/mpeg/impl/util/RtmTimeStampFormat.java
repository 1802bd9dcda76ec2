package com.tortarix.vbu.mpeg.impl.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Used to format RtmTimeStamp objects as time/date strings.
 */
public class RtmTimeStampFormat {

	/**
	 * Every format call resets the time zone on these shared DateFormat objects, so one instance
	 * should not be used by concurrent callers.
	 */
	private DateFormat dateTimeFormat;
	private DateFormat dateFormat;
	private DateFormat timeFormat;
	private TimeZone localTimeZone;
	private TimeZone utcTimeZone;
	private TimeZone activeTimeZone;

	/**
	 * Display the time using the local timezone.
	 */
	public static final int LocalTime = 0;

	/**
	 * Display the time using UTC.
	 */
	public static final int UTCTime = 1;

	/**
	 * Display the time in RTM format (i.e. using UTC with the offset applied).
	 */
	public static final int RTMTime = 2;

	/**
	 * Indexed by the mode constants, so the order must stay LocalTime, UTCTime, RTMTime. Any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] timezoneResourceStrings = { "TimezoneLocal", "TimezoneUTC",
			"TimezoneCore" };

	/**
	 * Creates a default instance of this formatter.
	 */
	public RtmTimeStampFormat() {
		dateTimeFormat = DateFormat.getDateTimeInstance();
		dateFormat = DateFormat.getDateInstance();
		timeFormat = DateFormat.getTimeInstance();
		// Must run before setTimeZoneMode(), which reads localTimeZone.
		initialiseTimeZones();
		setTimeZoneMode(LocalTime);
	}

	/**
	 * Creates a new instance of this formatter.
	 * 
	 * @param datePatt
	 *            the date format pattern
	 * @param timePatt
	 *            the time format pattern
	 * 
	 * @see java.text.SimpleDateFormat for details on correct format.
	 */
	public RtmTimeStampFormat(String datePatt, String timePatt) {
		dateTimeFormat = DateFormat.getDateTimeInstance();
		dateFormat = new SimpleDateFormat(datePatt);
		timeFormat = new SimpleDateFormat(timePatt);
		initialiseTimeZones();
		setTimeZoneMode(LocalTime);
	}

	/**
	 * Creates a new instance of this formatter.
	 * 
	 * @param dateStyle
	 *            one of the DateFormat constants
	 * @param timeStyle
	 *            one of the DateFormat constants
	 * 
	 * @see java.text.DateFormat for details on constants.
	 */
	public RtmTimeStampFormat(int dateStyle, int timeStyle) {
		dateTimeFormat = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
		dateFormat = DateFormat.getDateInstance(dateStyle);
		timeFormat = DateFormat.getTimeInstance(timeStyle);
		initialiseTimeZones();
		setTimeZoneMode(LocalTime);
	}

	/**
	 * Gets the resource string name representing the given timezone mode.
	 */
	public static String getTimezoneResourceString(int globalModeSelected) {
		return timezoneResourceStrings[globalModeSelected];
	}

	private void initialiseTimeZones() {
		utcTimeZone = TimeZone.getTimeZone("UTC");
		activeTimeZone = utcTimeZone;
		// The default zone is captured once, at construction.
		localTimeZone = TimeZone.getDefault();
	}

	/**
	 * Sets the time zone behaviour of the various format methods, i.e. whether
	 * they format as local, UTC or RTM (UTC with offset) timestamps.
	 * 
	 * @param globalMode
	 *            one of the RtmTimeStampFormat constants
	 */
	public void setTimeZoneMode(int globalMode) {
		switch (globalMode) {
		case LocalTime:
			activeTimeZone = localTimeZone;
			break;
		case UTCTime:
			activeTimeZone = utcTimeZone;
			break;
		case RTMTime:
			// A null zone marks RTM mode. updateTimeZone() then builds a zone from each
			// timestamp's own offset.
			activeTimeZone = null;
			break;
		// Unknown modes fall back to local time.
		default:
			// Make a guess
			activeTimeZone = localTimeZone;
		}
	}

	/**
	 * Formats the date and time portion of a RtmTimeStamp object.
	 * 
	 * @return the formatted string
	 */
	public String formatDateTime(RtmTimeStamp timeStamp) {
		updateTimeZone(dateTimeFormat, timeStamp);
		// getDate() is the raw UTC instant, and only the formatter's zone shifts the displayed
		// time, so the offset is applied once.
		Date date = timeStamp.getDate();
		return dateTimeFormat.format(date);
	}

	/**
	 * Formats the date portion of a RtmTimeStamp object.
	 * 
	 * @return the formatted string
	 */
	public String formatDate(RtmTimeStamp timeStamp) {
		updateTimeZone(dateFormat, timeStamp);
		Date date = timeStamp.getDate();
		return dateFormat.format(date);
	}

	/**
	 * Formats the time portion of a RtmTimeStamp object.
	 * 
	 * @return the formatted string
	 */
	public String formatTime(RtmTimeStamp timeStamp) {
		updateTimeZone(timeFormat, timeStamp);
		Date date = timeStamp.getDate();
		return timeFormat.format(date);
	}

	private void updateTimeZone(DateFormat df, RtmTimeStamp ts) {
		if (activeTimeZone != null) {
			df.setTimeZone(activeTimeZone);
		} else {
			// The offset is converted from minutes to milliseconds, so 60 gives 3,600,000.
			df.setTimeZone(new SimpleTimeZone(ts.getUTCOffset() * 60 * 1000, "core"));
		}
	}
}
