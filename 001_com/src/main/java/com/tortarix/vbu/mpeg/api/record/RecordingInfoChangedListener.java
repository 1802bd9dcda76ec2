package com.tortarix.vbu.mpeg.api.record;

/**
 * Updates to the recording info without any progress changes.
 * 
 */
public interface RecordingInfoChangedListener {
	
	/**
	 * Gets the whole status object, not just the fields that changed.
	 */
	public void updateRecordingStatus(RecordingStatus status);
}
