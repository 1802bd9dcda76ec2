package com.tortarix.vbu.mpeg.api.analysis.si;

/**
 * An interface to handle changes to a network name within an MPEG
 * stream.
 */
public interface NetworkNameChangedListener {

    /**
     * Notifies the listener that network name has changed.
     * @param id the new network name.
     */
    public void networkNameChanged(String id);
}
