package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;

/**
 * Listener interface for changes in the availability of PIT information within
 * IP streams.
 *
 */
public interface PITsChangedListener {
    /**
     * Notifies the listener of a change in the availability of PIT
     * information within an IP stream.
     */
    public void pitsChanged(IpAnalysisStream p_stream);
}
