package com.tortarix.vbu.mpeg.api.analysis.mpe;

import com.tortarix.vbu.mpeg.api.analysis.InternetProtocolStream;

/**
 * An MPE stream is a stream of internet protocols (ICMP, UDP, TCP)
 * which is encapsulated within an MPE section. An MPE stream is
 * uniquely identified by the externally visible IP address. By
 * this IP address it is possible to identify source and
 * destination, according to companion classes.
 * <p>
 * MPE streams always belong to a single pid, but multiple
 * streams can exist on the same pid (according to their IP address).
 * <p>
 * This interface offers access to statistical information on
 * the stream, as well as access to individual IP datagrams.
 *
 */
public interface MPE_InternetProtocolStream extends InternetProtocolStream {

    /**
     * @return the pid on which this stream is located.
     */
    public int getPid();

    /**
     * @return the mac address of the stream.
     */
    public String getMacAddress();

}
