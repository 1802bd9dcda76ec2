package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners of important changes to the time settings.
 *
 */
public interface TimeSettingsListener {
	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateSNTPServer
	 * </code></li>
	 * </ul>
	 */
	public void sntpServerChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateUTCTime
	 * </code></li>
	 * </ul>
	 */
	public void utcTimeChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateUTCOffset
	 * </code></li>
	 * </ul>
	 */
	public void utcOffsetChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateTimeSource
	 * </code></li>
	 * </ul>
	 */
	public void timeSourceChanged();
	
	
	/**
	 * A single callback serves all the DST values, so a handler should re-read each DST getter in
	 * TimeSettings rather than assume which one changed.
	 */
	public void dstSettingChanged();
	

}
