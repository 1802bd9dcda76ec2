package com.tortarix.vbu.mpeg.api.record;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * Contains some basic information about the recorded media object.
 * 
 */
public class RecordingStatus {
	/**
	 * fileSize is held in megabytes, so TS progress in bytes is compared against fileSize times
	 * this value.
	 */
	private static final int MEGABYTE = 1024 * 1024;

	/**
	 * recordType, state and overwrite can change after construction; every other field is fixed.
	 */
	private Recorder.RecordType recordType;
	private final long currentTime;
	private final long time;
	private int state;
	private final int trigger;
	private final long progress;
	private final long fileSize;
	private final String fileName;
	private final long preTriggerSize;
	private boolean overwrite;
	
	private final int eventID;
	private final long packetIndex;
	private final Set<Integer> pidFilter;

	/**
	 * Create a new RecordingStatus object.
	 */
	public RecordingStatus(Recorder.RecordType recordType, long currentTime, long triggerTime, int state,
			int trigger, long progress,
			long fileSize, String fileName, long preTriggerSize, boolean overwrite,
			int currentEventID, long currentPacketIndex, Collection<Integer> pidFilter) {

		this.recordType = recordType;
		this.currentTime = currentTime;
		this.time = triggerTime;
		this.state = state;
		this.trigger = trigger;
		this.progress = progress;
		this.fileSize = fileSize;
		this.fileName = fileName;
		this.preTriggerSize = preTriggerSize;
		this.overwrite = overwrite;
		eventID = currentEventID;
		packetIndex = currentPacketIndex;
		// Copies into a sorted set, so duplicates collapse, order no longer depends on the caller,
		// and later changes to the caller's collection have no effect here. A null collection
		// throws NullPointerException.
		this.pidFilter = new TreeSet<Integer>(pidFilter);
	}
	
	/**
	 * Returns the RecordType of the RecordingStatus.
	 */
	public Recorder.RecordType getRecordType() {
		return recordType;
	}
	
	/**
	 * Gets the current time stamp.
	 */
	public long getCurrentTime() {
		return currentTime;
	}

	/**
	 * Gets the time when the trigger was fired.
	 */
	public long getTriggerTime() {
		return time;
	}

	/**
	 * Gets the state of the recording.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Gets the trigger mechanism for the recording.
	 */
	public int getTrigger() {
		return trigger;
	}

	/**
	 * Gets the progress of the recording.
	 */
	public long getProgress() {
		return progress;
	}

	/**
	 * Gets the size of the file in megabytes.
	 */
	public long getFilesize() {
		return fileSize;
	}

	/**
	 * Gets the name of the file.
	 */
	public String getFilename() {
		return fileName;
	}

	/**
	 * Gets the pre-trigger amount.
	 */
	public long getPretriggerSize() {
		return preTriggerSize;
	}

	/**
	 * Gets whether to overwrite the recording if the filename already exists.
	 */
	public boolean getOverwrite() {
		return overwrite;
	}
	
	/**
	 * Gets the current event id that is playing/recording.
	 */
	public int getEventID() {
		return eventID;
	}

	/**
	 * Gets the current packetIndex that is playing/recording.
	 */
	public long getPacketIndex() {
		return packetIndex;
	}

	/**
	 * Gets the current pid filter that is playing/recording.
	 */
	public Collection<Integer> getPidFilter() {
		// A read-only view of the internal set, not a copy.
		return Collections.unmodifiableSet(pidFilter);
	}
	
	/**
	 * Returns true if there is a Pid Filter set.
	 * 
	 */
	public boolean isPidFilterSet() {
		return !pidFilter.isEmpty();
	}
	
	/**
	 * Computes the percent progress of the recording.
	 * Based on whether the record type is TS or PCAP.
	 */
	public int getPercentProgress() {
		// Zero or negative progress always reports 0.
		if (getProgress() > 0) {
			int percentage;
			if (getRecordType() == Recorder.RecordType.TS) {
				// For example, 52,428,800 bytes of a 100 MB file gives 5,242,880,000 / 104,857,600
				// = 50. fileSize must be non-zero once progress is positive.
				percentage = (int)((getProgress() * 100) / (getFilesize() * MEGABYTE));
			} else {
				percentage = (int)getProgress();
			}
			// Any positive progress shows at least 1%: 5 MB of 1000 MB gives 0, which becomes 1.
			if (percentage == 0) {
				// make sure that progress bar displays a sliver during recording.
				percentage = 1;
			}
			// Checked only when assertions are enabled; otherwise a value over 100 is returned
			// unchanged.
			assert (percentage >= 0 && percentage <= 100);
			return percentage;
		}
		
		// no progress yet, so report zero.
		return 0;
	}

	/**
	 * Updates the state of the recording. 
	 */
	public void setState(int state) {
		this.state = state;
	}
	
	/**
	 * Sets whether to overwrite the recording if the filename already exists.
	 */
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}
	
	/**
	 * Checks if the either the recording state or progress have changed.
	 * @param oldStatus The Recording Status to compare with the current status.
	 * @return true if either the state or the progress has changed.
	 */
	public boolean RecordingStateChanged(RecordingStatus oldStatus) {
		
		// State has changed implies that the state listener needs to be
		// triggered. 
		if (state != oldStatus.state) {
			return true;
		}
		
		// Now check to see if the progress has changed.
		if (progress != oldStatus.progress) {
			return true;
		}		
		// Other fields are left to RecordingInfoChanged.
		return false;
	}

	/**
	 * Checks if any of the recording info has changed.
	 */
	public boolean RecordingInfoChanged(RecordingStatus oldStatus) {
		// State has changed implies that the state listener needs to be
		// triggered. 
		if (state != oldStatus.state) {
			return true;
		}
		
		// Now check to see if the progress has changed.
		if (progress != oldStatus.progress) {
			return true;
		}	
		
		// recordType and currentTime are never compared, so statuses differing only in those count
		// as unchanged.
		if (time != oldStatus.time) {
			return true;
		}

		if (trigger != oldStatus.trigger) {
			return true;
		}

		if (fileSize != oldStatus.fileSize) {
			return true;
		}
		
		// Null-aware: both null counts as the same name, exactly one null counts as a change.
		if (((fileName != null) && (oldStatus.fileName != null)) ?
				!fileName.equals(oldStatus.fileName) : fileName != oldStatus.fileName) {
			return true;
		}

		if (preTriggerSize != oldStatus.preTriggerSize) {
			return true;
		}
		
		if (overwrite != oldStatus.overwrite) {
			return true;
		}
		
		if (eventID != oldStatus.eventID) {
			return true;
		}
		
		if (packetIndex != oldStatus.packetIndex) {
			return true;
		}
		
		// Both sets are sorted copies, so this compares contents regardless of the order the
		// filters were given.
		if (!pidFilter.equals(oldStatus.pidFilter)) {
			return true;
		}
		
		return false;
	}
}
