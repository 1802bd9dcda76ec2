package com.tortarix.vbu.mpeg.api.system;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.Validated;

import java.io.File;
import java.io.IOException;

/**
 * 
 *	Contains information available for the current record session.
 *
 */
public interface RecordingSettings {
	/**
	 * @return the current recording state
	 */
	public Validated<Integer> getRecordState();

	/**
	 * @param hexConstants Whether to use hexadecimal constants for the trigger mechanism
	 * for the on-board recording.
	 * 
	 * @return The trigger mechanism
	 */
	public Validated<Integer> getTriggerType(boolean hexConstants);

	/**
	 * @param type See hex constants described earlier.
	 */
	public void setTriggerType(Integer type);

	/**
	 * @return The number of packets that can fit in remaining memory
	 */
	public Validated<Integer> getAvailableRecordPackets();

	/**
	 * @param amount Allows you to change the amount of packets data available.
	 */
	public void setAvailableRecordPackets(Integer amount);

	/**
	 * @return The pre-trigger amount for the current recording session.
	 */
	public Validated<Integer> getPreTrigger(boolean hexConstants);

	/**
	 * @param amount Allows you to change the pre-trigger amount for the current session.
	 */
	public void setPreTrigger(Integer amount);

	/**
	 * @return The number of packets that can fit within the maximum file
	 * size.
	 */
	public Validated<Integer> getActualRecordPackets();

	/**
	 * @param value Allows you to change the maximum
	 * number of packets to be recorded.
	 */
	public void setActualRecordPackets(Integer value);

	/**
	 * @return The total memory size used in the recording buffer,
	 * calculated in terms of MB available.
	 */
	public Validated<Integer> getTotalMemorySize();

	/**
	 * @return <b>Read</b>: 1 if the triggered recording is active, or 0 if not
	 */
	public Validated<Integer> getTriggerActive();
	/**
	 * If recording is active this will trigger recording to be turned off.
	 * @param value <b>Write</b>: the trigger active value
	 */
	public void setTriggerActive(Integer value);
	/**
	 * @return <b>Read</b> and <b>Write</b>: 1 if there is recorded data to be cleared, or 0 if not
	 * (will only allow writing of a 1)
	 */
	public Validated<Integer> getClearRecording();
	
	/**
	 * Write to clear the recorded data.
	 * @param value  only allow 1
	 */
	public void setClearRecording(Integer value);
	/**
	 * @return Between 0 and 100 in terms of
	 * estimated progression of recording/loading.
	 * Returns -1 when recording/loading is
	 * not active.
	 */
	public Validated<Integer> getProgress();

	/**
	 * @param hexConstants Whether to use hexadecimal constants.
	 * @return The total number of packets which we desire to record
	 */
	public Validated<Integer> getDesiredRecordPackets(boolean hexConstants);
	
	/**
	 * @param amount Allows you to request a packet change between
	 * 0x0 and the actual packets. This must not be changed while a recording is active.
	 */
	public void setDesiredRecordPackets(Integer amount);

	/**
	 * @return The record timestamp, returned as a byte array.
	 */
	public Validated<byte[]> getRecordTriggerTimeStamp();

	/**
	 * @return A Boolean indicating whether the recording
	 * has STD or ToD timestamps in it.
	 */
	public Validated<Boolean> getRecordingHasSTDts();
	/**
	 * @return A Boolean indicating whether the recording
	 * has TTS timestamps in it.
	 */
	public Validated<Boolean> getRecordingHasTTSts();
	/**
	 * @return A Boolean indicating whether the recording
	 * has RTP timestamps in it.
	 */
	public Validated<Boolean> getRecordingHasRTPts();
	
	/**
	 * @return A Boolean indicating whether the recording
	 * has any Nullpackets inserted in it.
	 *
	 */
	public Validated<Boolean> getRecordingHasNullsInserted();
    
    /**
     * downloadRecording takes one of these to choose which timestamps go into the downloaded file.
     * getRecordingHasSTDts, getRecordingHasTTSts and getRecordingHasRTPts report which kinds the
     * recording holds, so a caller can check them before choosing TTS or RTP rather than Normal.
     */
    public static enum TimestampSource {
        /**
         * This should be the default case.
         */
        Normal,
        /**
         * TTS mode.
         */
        TTS,
        /**
         * RTP mode.
         */
        RTP;
    }
	/**
	 * @param listener Allows the caller to listen to changes to recording settings.
	 */
	public  void addRecordingSettingsListener(RecordingSettingsListener listener);

	/**
	 * @param listener Stops listening.
	 */
	public void removeRecordingSettingsListener(RecordingSettingsListener listener);

	/**
	 * Downloads the recording to the file specified at downloadFile
	 * @param downloadFile The download file
	 * @param overwrite Whether to overwrite the file if it exists
     * @param timestampSource The timestamp source to use when downloading
     * @param progress The progress callback
	 * @return Whether we were successful in downloading the file
     * @throws IOException
	 */
	public boolean downloadRecording(File downloadFile, boolean overwrite, TimestampSource timestampSource, ProgressCallback progress) throws IOException;
}
