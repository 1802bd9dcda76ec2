package com.tortarix.vbu.mpeg.api.analysis;

import com.tortarix.vbu.mpeg.PairOfArrays;

/**
 * An API access interface to the basic bandwidth throughput data associated with analysis.
 *
 */
public interface Bandwidth
{
    /**
     * The current bitrate of the stream.
     *
     * @return current bitrate of the stream.
     */
    public long getBitRate();


    /**
     * Access method that returns the current state the bitrate is in.
     * @return current state of the bitrate
     */
    public int getBitRateState();


    /**
     * Sets the lower and upper limit the bitrate is expected to be within.
     *
     * @param aMin minimum the bitrate should be
     * @param aMax maximum the bitrate should be
     */
    public void setLimits(Long aMin, Long aMax);


    /**
     * Access method that returns the maximum limit the bitrate is allowed to reach.
     * @return maximum limit the bitrate should have
     */
    public Long getMaxLimit();


    /**
     * Access method that returns the maximum bitrate that was measured.
     * @return maximum bitrate that was measured
     */
    public long getMaxRate();


    /**
     * Access method that returns the mean bitrate that was measured.
     * @return mean bitrate that was measured
     */
    public long getMeanBitrate();


    /**
     * Access method that returns the minimum limit the bitrate is allowed to reach.
     * @return minimum limit the bitrate should have
     */
    public Long getMinLimit();


    /**
     * Access method that returns the minimum bitrate that was measured.
     * @return minimum bitrate that was measured
     */
    public long getMinRate();


    /**
     * Returns the current rate state.
     *
     * @return the current rate state
     */
    public int getStatus();


    /**
     * Gets historical bitrates of the stream.
     *
     * @return An array of history bitrates.
     */
    public PairOfArrays<Long> getHistoricalBitrates();
}
