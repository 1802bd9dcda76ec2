/*
 * One callback with no arguments, used to signal that stream processing status changed.
 */
package com.tortarix.vbu.mpeg.api.analysis.transport;

public interface StreamProcessingStatusChangedListener
{
    public void streamProcessingChanged();
}
