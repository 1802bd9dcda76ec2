package com.tortarix.vbu.mpeg.client.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A timer label which updates itself every second, until you stop it!
 *
 */
@SuppressWarnings("serial")
public class TimerLabel extends JLabel
{
    private final Timer timer;
    private boolean hasHours;
    private final NumberFormat nf = NumberFormat.getInstance();
    private long startTime;
    private final String prefix;

    /**
     * Construct, retarting the timer and setting the initial label text
     *
     * @param hasHours whether the output string should have hours :minutes:seconds or just minutes:seconds
     * @param prefix the prefix to append to the start of the label
     */
    public TimerLabel(boolean hasHours, String prefix)
    {
        // Matches what timeString produces at zero elapsed time; a null prefix counts as empty.
        super((prefix != null ? prefix : "") + (hasHours ? "0:00:00" : "00:00"));
        startTime = System.currentTimeMillis();
        this.hasHours = hasHours;
        this.prefix = prefix;
        // Pads minutes and seconds to two digits, so 5 shows as "05".
        nf.setMinimumIntegerDigits(2);

        // Created stopped: nothing ticks until start or restart, and ticks run on the event
        // thread.
        timer = new Timer(1000, new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                setText(timeString());
            }
        });
    }

    /**
     * Reset the timer start point
     */
    private void resetTimer()
    {
        startTime = System.currentTimeMillis();
    }

    /**
     * Restart the timer start time <i>and</i> start the timer (in case it was stopped previously)
     *
     */
    public void restart()
    {
        resetTimer();
        setText(timeString());
        timer.start();
    }

    /**
     * Start the timer - if <tt>restart</tt> is <tt>true</tt>, then {@link #restart()}, else just start the timer.
     *
     * @param restart whether to restart the timer now we have started, or just resume from whence we previously ran
     */
    public void start(boolean restart)
    {
        // start(false) keeps the old start time, so the time while stopped is counted: 10 s
        // running, 5 s stopped, then resumed shows about 15 s.
        if (restart)
            restart();
        else
            timer.start();
    }

    /**
     * Stop the ticking away, leaving it at the present timer position.
     * @see #start(boolean)
     */
    public void stop()
    {
        timer.stop();
    }

    /**
     * Kill the timer dead. Do not pass <tt>go</tt>, do not {@link #start(boolean)}, this is for real.
     *
     */
    public void dispose()
    {
        stop();
    }

    /**
     * Translate the time into a string.
     *
     */
    private String timeString()
    {
        StringBuffer minStr = new StringBuffer();
        HMS hms = new HMS(startTime, System.currentTimeMillis(), hasHours);

        minStr.append(prefix != null ? prefix : "");
        if (hasHours)
            minStr.append(String.valueOf(hms.hours) + ":");
        minStr.append(nf.format(hms.minutes)).append(":").append(nf.format(hms.seconds));

        return minStr.toString();
    }

    /**
     * Encapsulate the hours/minutes/seconds representing the time now...
     *
     */
    private static class HMS
    {
        final int hours;
        final int minutes;
        final int seconds;

        /**
         * Construct
         *
         * @param startTime the system time at the start of this interval
         * @param finishTime the system time at the end of this interval
         * @param hasHours if <tt>true</tt> then generate the value of hours, otherwise <i>all</i> this time will be counted
         *           in the minutes!
         */
        HMS(long startTime, long finishTime, boolean hasHours)
        {
            // 3,725,400 ms is 3725 s: with hours that gives 1 h, 2 min, 5 s; without hours it
            // gives 62 min, 5 s, shown as "62:05".
            int elapsed_secs = (int) ((finishTime - startTime) / 1000);

            if (hasHours)
            {
                hours = elapsed_secs / 3600;
                elapsed_secs -= hours * 3600;
            }
            else
                hours = 0;

            minutes = elapsed_secs / 60;
            seconds = elapsed_secs - minutes * 60;
        }
    }

}
