package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners of important changes to the record settings.
 *
 */
public interface RecordingSettingsListener {
	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>LoadProgress
	 * <li>RecordMemUsed
	 * <li>UpdateRecordState
	 * </code></li>
	 * </ul>
	 */
	public void recordStateChanged();

	
	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateRecordTrigger
	 * </code></li>
	 * </ul>
	 */
	public void triggerTypeChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateRecordMemUsed
	 * </code></li>
	 * </ul>
	 */
	public void availableRecordPacketsChanged();


	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateRecordPreTrigger
	 * </code></li>
	 * </ul>
	 */
	public void preTriggerChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateRecordActual    
	 * </code></li>
	 * </ul>
	 */
	public void actualRecordPacketsChanged();


	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateRecordTotalMemorySize 
	 * </code></li>
	 * </ul>
	 */
	public void totalMemorySizeChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>LoadProgress
	 * <li>RecordMemUsed
	 * </code></li>
	 * </ul>
	 */
	public void progressChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateRecordDesiredTotal 
	 * </code></li>
	 * </ul>
	 */
	public void desiredRecordPacketsChanged();


	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateRecordTimeStamp
	 * </code></li>
	 * </ul>
	 */
	public void recordTriggerTimestampChanged();
}
