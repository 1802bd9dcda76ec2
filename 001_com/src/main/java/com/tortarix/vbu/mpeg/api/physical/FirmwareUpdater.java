package com.tortarix.vbu.mpeg.api.physical;

/**
 * Firmware update control for one card. Progress is read through getFirmwareUpdateState and
 * getUploadProgress. getFirmwareUpdateVersion gives an empty string when no update applies.
 */
public interface FirmwareUpdater {

	/**
	 * Constants are listed in update order: Normal or UpgradeAvailable, then Uploading,
	 * Programming and Verifying, ending in Success or Failure. Reordering them changes their
	 * ordinal() values.
	 */
	public static enum FirmwareUpdateState {
		/**
		 * Normal state
		 */
		Normal,

		/**
		 * An upgrade for the firmware is available
		 */
		UpgradeAvailable,

		/**
		 * Firmware image is being uploaded
		 */
		Uploading,

		/**
		 * Firmware image is being programmed (flash)
		 */
		Programming,

		/**
		 * Firmware image is verifying (executing CRC check)
		 */
		Verifying,

		/**
		 * Firmware was successfully updated
		 */
		Success,

		/**
		 * Firmware failed to update
		 */
		Failure
	}

	/**
	 * Indicates if a firmware update is available for the selected card.
	 * 
	 * @return {@code true} if a firmware update is available; {@code false} if
	 *         it is not.
	 */
	public boolean isFirmwareUpdateAvailable();

	/**
	 * Gets the full version string for the card's firmware. This version should
	 * be clearly associated with the firmware active on the instrument for the
	 * interface.
	 * 
	 * @return The card's full version string for the active firmware.
	 */
	public String getFullVersionDescription();

	/**
	 * Gets the card's version string for the active firmware. This version
	 * should be clearly associated with the firmware active on the instrument
	 * for the interface.
	 * 
	 * @return The card's active firmware version string.
	 */
	public String getActiveCardVersion();

	/**
	 * Gets the card's version string for the firmware that is available to be
	 * updated. If an update is not available, this should return an empty
	 * string. Additionally, if a firmware update file is selected and the
	 * firmware within the file does not support the current card/version, an
	 * empty string should be returned.
	 * 
	 * @return The card's available upgrade firmware version, or empty string.
	 */
	public String getFirmwareUpdateVersion();

	/**
	 * Will prompt for an upgrade if required.
	 */
	public void startFirmwareUpdate();

	/**
	 * Stops the firmware upgrade. This should be performed on a separate
	 * thread.
	 */
	public void abortFirmwareUpdate();

	/**
	 * Get string for the percent of firmware uploaded
	 * 
	 * @return New upload progress
	 */
	public String getUploadProgress();

	/**
	 * Get the state of the firmware update. This should return the state when
	 * the GUI is initialized.
	 * 
	 * @return State of the firmware update
	 */
	public FirmwareUpdateState getFirmwareUpdateState();
}
