package com.tortarix.vbu.mpeg.impl.record.mts;

import com.tortarix.vbu.mpeg.api.availability.ApiFeature;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.Collections;

/**
 * MtsRecordMonitor monitors the status of the record trigger. It will
 * notify listeners when the recording state or the recording info changes.
 */
class MtsRecordMonitor extends Monitor
	{
	/** most recently detected status of the recorder */
	private volatile RecordingStatus recordingStatus = null;
	/** true if the system allows usage of pid filter for recording */
	private final boolean allowPidFilter;

	/**
	 * Static, so one handler is shared by every instance. The first constructor creates it lazily.
	 */
	protected static MtsTriggerManagerHandler xmlTriggerManagerHandler = null;

	/**
	 * Constructor.
	 * @param commLink link to engine
	 * @param availability feature availability, decides whether pid filtering is allowed
	 */
	public MtsRecordMonitor(CoreComm commLink, Availability availability)
		{
		super(commLink);
		// The feature flag is read once here; later availability changes are not seen.
		allowPidFilter = availability.allowFeature(ApiFeature.RecordingPidFilter);
		if (xmlTriggerManagerHandler == null)
			xmlTriggerManagerHandler = new MtsTriggerManagerHandler();
		setMonitorName("Trigger Record Monitor");
		}

	/**
	 * retrieve current status of the recorder
	 * @return	the currently known state of recorder
	 */
	public RecordingStatus getRecordingStatus() { return recordingStatus; }

	/**
	 * threadProc will query the server for recorder status and
	 * notify listeners if the new state or info is different from the old.
	 *  @return false if the link is down, else true
	 * */
	@Override
	protected boolean threadProc() throws InterruptedException
		{
		// While the link is down nothing is queried and the stored status is left as it was.
		if (!getCoreComm().isAlive())
			return false;

		RecordingStatus oldStatus = recordingStatus; // save old status
		RecordingStatus newStatus = xmlTriggerManagerHandler.getRecordingStatus(getCoreComm(),
			HttpCommand.GetTriggerSettings); // fetch new status

		//strip out the pid filter from the returned status if unsupported:
		if (!allowPidFilter && newStatus != null && newStatus.isPidFilterSet())
			{
			// When the feature is not allowed, the status is rebuilt with an empty pid set so
			// listeners never see pids.
			newStatus = new RecordingStatus(newStatus.getRecordType(), newStatus.getCurrentTime(),
				newStatus.getTriggerTime(), newStatus.getState(), newStatus.getTrigger(),
				newStatus.getProgress(), newStatus.getFilesize(), newStatus.getFilename(),
				newStatus.getPretriggerSize(), newStatus.getOverwrite(), newStatus.getEventID(), 
				newStatus.getPacketIndex(), Collections.EMPTY_SET);
			}
		// The field is volatile, so getRecordingStatus callers on other threads see the complete
		// new status.
		recordingStatus = newStatus;

		// if the new trigger status is different from the old,
		// notify the status has changed
		if (recordingStatus != null)
			{
			// The first status fires both 3025 and 2082. After that, each event fires only for its
			// own kind of change.
			if (oldStatus == null || recordingStatus.RecordingStateChanged(oldStatus))
				notifyListeners(MpegEvent.RECORDING_STATE_CHANGED); // record state changed event
			if (oldStatus == null || recordingStatus.RecordingInfoChanged(oldStatus))
				notifyListeners(MpegEvent.RECORD_INFO_CHANGED); // record info changed event
			}

		return true;
		}

	}
