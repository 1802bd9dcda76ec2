package com.tortarix.vbu.mpeg.api.analysis;

/**
 * This interface is a listener notification for a name change.
 */
public interface StreamNameListener
{
    /**
     * Called when the stream name changes.
     * @param aNewName the new name that should be reflected in the viewer
     */
    public void streamNameChanged(String aNewName);
}
