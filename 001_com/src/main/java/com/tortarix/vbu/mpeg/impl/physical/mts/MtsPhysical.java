package com.tortarix.vbu.mpeg.impl.physical.mts;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.monitor.mts.MtsStreamMonitors;
import com.tortarix.vbu.mpeg.impl.physical.CipInterface;
import com.tortarix.vbu.mpeg.impl.physical.InterfaceDescriptor;
import com.tortarix.vbu.mpeg.impl.physical.PhysicalImpl;

/**
 * MemBased implementation of an internal physical interfaces (not created by user).
 */
public class MtsPhysical extends PhysicalImpl
	{
	/** user setting - not used unless allowed, always created */
	private MtsTimeStampingSetting mtsTimeStampingSetting;
	/** type of user interacting with this */
	private final UserType userType;

	/**
	 * Construct with communication link and stream monitors.
	 * @param coreComm the communication link
	 * @param streamMonitors the set of monitors (they share)
	 * @param userType user type
	 */
	public MtsPhysical( final CoreComm coreComm, final StreamMonitors streamMonitors,
										  final UserType userType)
		{
		super( coreComm, streamMonitors);
		this.userType = userType;

		// Created unconditionally, before any interface exists, so every TIMESTAMPED interface
		// made later shares this one instance.
		mtsTimeStampingSetting = new MtsTimeStampingSetting( coreComm);
		}

	/**
	 * Destroy the object, removing all monitors and interfaces.
	 */
	@Override
	public void dispose()
		{
		// The shared setting is disposed before the base class tears down the interfaces that hold
		// it. The field is null afterwards, so createInterface must not be called after dispose.
		mtsTimeStampingSetting.dispose();
		mtsTimeStampingSetting = null;

		super.dispose();
		}

	/**
	 * Create the physical interface matching the descriptor's type
	 * @param desc interface descriptor
	 * @return the interface, or invalid if the type is not supported
	 */
	@Override
	protected Validated<PhysicalInterface> createInterface( final InterfaceDescriptor desc)
		{
		// The cast assumes the monitors passed to the constructor are MtsStreamMonitors. It runs
		// on every call, whatever the descriptor type.
		final MtsStreamMonitors streamMonitors = (MtsStreamMonitors)getStreamMonitors();
		switch( desc.type)
			{
			case TIMESTAMPED:
				return new Validated<PhysicalInterface>(
								new MtsTimeStampedInterface( desc, mtsTimeStampingSetting));
			case CIP:
				return new Validated<PhysicalInterface>(
								new CipInterface( desc, getCoreComm(), userType, desc.cardId));
			case IP:
				return new Validated<PhysicalInterface>( new MtsIpInterface( desc, getCoreComm(),
				streamMonitors.getIPMonitor()));
			default: break;
			}
		// Descriptor types with no case above give an invalid result rather than an exception.
		return Validated.INVALID;
		}
	}
