package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;

/**
 * A listener for notification of changes in the availability of DF information
 * within IP streams.
 *
 */
public interface DFsChangedListener {
    /**
     * Notifies the listener of a change in the availability of DF information
     * within an IP stream.
     */
    public void dfsChanged(IpAnalysisStream p_stream);
}
