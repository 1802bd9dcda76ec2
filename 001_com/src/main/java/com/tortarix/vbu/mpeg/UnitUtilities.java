/*
 * Turns a count of seconds into display text built from days, hours, minutes and seconds, with
 * unit words looked up through UiString and every piece followed by a space.
 */
package com.tortarix.vbu.mpeg;

public class UnitUtilities
{
    static final int SECONDS_IN_MINUTE = 60;
    static final int SECONDS_IN_HOUR = 60*SECONDS_IN_MINUTE;
    /**
     * 24*3600 = 86400.
     */
    static final int SECONDS_IN_DAY = 24*SECONDS_IN_HOUR;

    public static String createTimeDescriptionFromSeconds(long seconds)
    {
        // Zero or negative input gives the TimeNone text plus a space.
        if (seconds <= 0) return UiString.getString("TimeNone") + " ";

        String timeStr = "";
        long totalSecs = seconds;

        long days = totalSecs/SECONDS_IN_DAY;
        long remainder = totalSecs - days*SECONDS_IN_DAY;

        long hours = remainder/SECONDS_IN_HOUR;
        remainder = remainder - hours*SECONDS_IN_HOUR;

        long minutes = remainder/SECONDS_IN_MINUTE;
        remainder = remainder - minutes*SECONDS_IN_MINUTE;

        long secondsVal = remainder;

        if (days > 0)
        {
            timeStr += days + " " + UiString.getString(days > 1 ? "TimeDays" : "TimeDay") + " ";
        }

        // When exactly one of hours, minutes or seconds is nonzero, it gets the long word; e.g.
        // 7200 gives "2 " plus the TimeHours text.
        if (hours > 0 && minutes == 0 && secondsVal == 0)
        {
            // if there were only hours specified, show longer version
            timeStr += hours + " " + UiString.getString(hours > 1 ? "TimeHours" : "TimeHour") + " ";
        }
        else if (minutes > 0 && hours == 0 && secondsVal == 0)
        {
            timeStr += minutes + " " + UiString.getString(minutes > 1 ? "TimeMinutes" : "TimeMinute") + " ";
        }
        else if (secondsVal > 0 && hours == 0 && minutes == 0)
        {
            timeStr += secondsVal + " " + UiString.getString(secondsVal > 1 ? "TimeSeconds" : "TimeSecond") + " ";
        }
        else
        {
            // Skipped only when all three are zero, e.g. 86400 yields just "1 " plus the TimeDay
            // text.
            if (hours != 0 || minutes != 0 || secondsVal != 0)
            {
                // if there were at least one hours/minutes specified, show shorter version
                timeStr += hours + UiString.getString("TimeShortHours") + " ";
                // The short form lists all three parts even when one is zero; e.g. 3660 gives 1
                // hour, 1 minute, 0 seconds, and 90061 gives one day followed by 1, 1, 1.
                timeStr += minutes + UiString.getString("TimeShortMinutes") + " ";
                timeStr += secondsVal + UiString.getString("TimeShortSeconds") + " ";
            }
        }

        return timeStr;
    }
}
