/*
 * Provides a read-only indicator whose polled packet value is an IP address literal of either
 * family, parsed with IpAddress.fromLiteralString on each read. It has no units, so getUnits
 * returns null.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CipIpIndicator extends CipIndicator<IpAddress>
{

	protected CipIpIndicator(final RemoteVar<JaxbCommonIFPollValues> lookupValue, final JaxbIndicatorDescription xmlIndicator, PhysicalInterface physicalInterface)
	{
		super(lookupValue, xmlIndicator, physicalInterface);
	}

	@Override
	public String getUnits()
	{
		return null;
	}

	@Override
	public IpAddress getValue()
	{
		try
		{
			// Parsed afresh on every call; text the parser rejects is logged and read as null, so
			// callers must allow for a missing address.
			return IpAddress.fromLiteralString(packet.getValue());
		}
		catch (NumberFormatException e)
		{
			Logger.getLogger("global").log(Level.WARNING, "Core returned invalid IP address string", e);
			return null;
		}
	}

	@Override
	public Class<IpAddress> getValueType()
	{
		return IpAddress.class;
	}
}
