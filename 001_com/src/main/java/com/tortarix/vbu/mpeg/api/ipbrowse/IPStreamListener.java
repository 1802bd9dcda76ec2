package com.tortarix.vbu.mpeg.api.ipbrowse;

/**
 * Listener to be notified about changes to IP streams
 */
public interface IPStreamListener {
    /**
     * Callback to notify of changes to IP streams
     */
    void streamsChanged();
}
