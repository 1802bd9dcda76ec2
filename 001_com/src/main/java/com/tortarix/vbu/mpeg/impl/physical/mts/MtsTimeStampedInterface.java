package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.impl.physical.InterfaceDescriptor;
import com.tortarix.vbu.mpeg.impl.physical.PhysicalInterfaceImpl;

/**
 * MemBased implementation of an internal physical interfaces (not created by user).
 */
class MtsTimeStampedInterface extends PhysicalInterfaceImpl
	{

	/**
	 * Construct with description and time stamped user setting (shared from the parent)
	 * @param desc parent's description
	 * @param mtsTimeStampingSetting the setting to use for timestamping
	 */
	public MtsTimeStampedInterface( final InterfaceDescriptor desc,
																  final MtsTimeStampingSetting mtsTimeStampingSetting)
		{
		super( desc);
		// The parent's single setting instance is added here, so a change made through one
		// timestamped interface is seen by all of them. Its lifetime belongs to MtsPhysical.
		addSetting( mtsTimeStampingSetting);
		}
	}
