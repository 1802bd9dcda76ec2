package com.tortarix.vbu.mpeg.api.ipbrowse;

/**
 * Functionality that is common to any type of {@link IPBrowse}, whether
 * it be for a real-time or a file source.
 * 
 * @param <STREAM_TYPE> a type of {@link IPStream} that denotes the type of the streams
 * that can be collected when sniffing
 */
public interface IPBrowse<STREAM_TYPE extends IPStream> {
    /**
     * @return the list of streams since sniffing has started this time, not including any states
     * from the previous IP browse.
     */
    IPStreamsList<STREAM_TYPE> getIpStreams();

    /**
     * Starts out-of-band sniffing, which means that a connection to the unit being controlled
     * doesn't exist when this method is called.
     */
    void startSniffing();

    /**
     * Stops currently started sniffing.
     */
    void stopSniffing();

    /**
     * @return true if sniffing has been started but not stopped
     */
    boolean isSniffing();
    
    /**
     * Registered listeners are called through streamsChanged when the collected streams change.
     * getIpStreams covers only the current sniffing session. Remove a listener to stop its
     * notifications.
     */
    void addListener(IPStreamListener listener);
    void removeListener(IPStreamListener listener);
}
