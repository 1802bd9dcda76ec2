package com.tortarix.vbu.mpeg.api.system;

/**
 * 
 *	Informs listeners of important changes to the network settings.
 *
 */
public interface NetworkSettingsListener {
	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateDeviceIPAddress
	 * </code></li>
	 * </ul>
	 */
	public void ipAddressChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateDeviceSubnetMask
	 * </code></li>
	 * </ul>
	 */
	public void subnetMaskChanged();
	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateDeviceGateway
	 * </code></li>
	 * </ul>
	 */
	public void gatewayChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateSNMPCommunityRead
	 * </code></li>
	 * </ul>
	 */
	public void communityReadChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateSNMPCommunityWrite
	 * </code></li>
	 * </ul>
	 */
	public void communityWriteChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateSNMPCommunityTrap
	 * </code></li>
	 * </ul>
	 */
	public void communityTrapChanged();

	/**
	 * This fires when any of the following events are generated (at the moment, these are the only ones defined in the
	 * device API):
	 * <ul>
	 * <code>
	 * <li>UpdateMaximumTransferUnit
	 * </code></li>
	 * </ul>
	 */
	public void maximumTransferUnitChanged();
}
