package com.tortarix.vbu.mpeg.api.analysis.transport;

import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;

/**
 * A listener for link rate changes in IP streams.
 *
 */
public interface LinkRateChangedListener {
    /**
     * Called when the Link rates change within an IP stream.
     */
    public void linkRateChanged(IpAnalysisStream p_stream);
}
