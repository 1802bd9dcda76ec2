package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * A listener for notification when bitrate changes occur for transport streams.
 *
 */
public interface BitratesChangedListener {
    /**
     * Indicates that bitrates related to a transport stream have changed.
     */
    public void bitratesChanged();
}
