package com.tortarix.vbu.mpeg.api.record;

/**
 * Ensures that the state of the recording in the UI is always updated when a status change occurs.
 * 
 */
public interface RecordingStateListener {
    /**
     * The recording state can change in order to reflect a new progress state.
     * 
     * The following events will trigger a state update:
     * <ul>
     * <li> The state of the recording changes
     * <li> The progress of a recording that has started is updated 
     * </ul>
     */
    void updateRecordingProgress(RecordingStatus status);
}
