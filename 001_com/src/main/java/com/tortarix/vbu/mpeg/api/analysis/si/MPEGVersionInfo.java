package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.mpeg.api.analysis.TimeStamp;

/**
 * The MPEGVersionInfo interface represents a specific version of the entire
 * set of subtables indicated by any of the subtables in question. Specifically,
 * all of this will relate ONLY to the current version of the entire set of
 * sections that make up this complete present version.
 * <p>
 * Insofar as this class represents the current version, the values contained herein
 * represent the components that make up the arrival time. In practice this is the
 * time at the first section that was received, which unlike the linked structures
 * for subtables, represents the current time and not the values at the last
 * subtable received (i.e., the subtables received AND the version number might
 * not have already been present in the stream and might not yet have even been
 * received, but there is no structure to represent this - it is just a special
 * case where the subtable can have an empty body but still be present (one case of this
 * is to fill in the blank space between next &amp; next next PMTs).
 *
 */
public interface MPEGVersionInfo {

     /**
     * The version number of the parsed subtable, as 0--31
     * @return the version number
     */
    public int getVersionNumber();

    /**
     * The time on which this version was present in the stream
     * (its arrival time).
     * @return the time it was found in the stream, expressed as
     * a TimeStamp object
     */
    public TimeStamp getArrivalTime();

    /**
     * The serial number of the object - this only becomes valid
     * after it has been added to the database for subtables.
     * @return the serial number - the first has serial number 1,
     * all others have an increasing serial number; zero is invalid.
     */
    public long getSerialNumber();

    /**
     * The number of sections in this version ( &gt;= 1 )
     * @return the number of sections
     */
    public int getSectionCount();

    /**
     * @return true if this version is complete.
     */
    public boolean isComplete();

}
