package com.tortarix.vbu.mpeg.api.analysis.transport;

/** Listener for change in TS bitrate.
 */
public interface TSBitRateChangedListener
{
    /** Indicates that the TS' bitrate has changed.
     *
     * @param bitrate the new bitrate.
     */
    void tsBitRateChanged(double bitrate);
}
