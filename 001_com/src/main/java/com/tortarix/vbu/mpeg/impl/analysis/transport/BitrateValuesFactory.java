package com.tortarix.vbu.mpeg.impl.analysis.transport;

import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;

/** A factory for creating bitrate values, and for accepting listeners on such
 *  values.
 */
public interface BitrateValuesFactory
{
    /** Add a listener for changes to bitrates
     * @param monitorListener Listener to add
     */
    public void addBitratesChangedListener(MonitorListener monitorListener);

    /** Return the bitrate values for a given stream in this transport stream.
     * @param streamIndex the stream index
     * @return PairOfArray&lt;Long&gt; containing the bitrate data
     */
    public PairOfArrays<Long> getBitrates(int streamIndex);

    /** Return a list of historical bitrate values.
     * @param streamNumber the stream to report bitrate data on
     * @return PairOfArray&lt;Long&gt; containing the bitrate data
     */
    public PairOfArrays<Long> getProgramHistoricalBitrates(
            int[] streamNumber);

    /** Remove a listener for changes to bitrates
     * @param monitorListener Listener to remove
     */
    public void removeBitratesChangedListener(MonitorListener monitorListener);    
}
