package com.tortarix.vbu.mpeg.api.analysis;

import java.util.Date;

/**
 * This interface provides a time stamp for the stream, representing
 * the UTC time and an offset value along with some formatting.
 *
 */
public interface TimeStamp extends Comparable
{
    /**
     * The UTC time of this time stamp.
     *
     * @return the long value of the UTC time.
     */
    public long getUTCTime();


    /**
     * The offset to the UTC time.
     *
     * @return int value of offset to UTC time
     */
    public int getUTCOffset();


    /**
     * Retrieve a composed date value.
     *
     * @param aCorrectFlag whether or not to correct for the base offset value so
     * that the value returned is at least in the context of the stream.
     * @return Date
     */
    public Date getDate( boolean aCorrectFlag );

    /**
     * Retrieve a composed time value for display.
     *
     * @param aCorrectFlag whether or not to correct for the base offset value so
     * that the value returned is at least in the context of the stream.
     * @return the time as a string
     */
    public String getTime( boolean aCorrectFlag );
}
