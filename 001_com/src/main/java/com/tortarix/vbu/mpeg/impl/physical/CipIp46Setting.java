/*
 * Holds an IP address setting of either family as its literal text in the inherited string value.
 * setValue stores value.toString(), and getValue parses it back with IpAddress.fromLiteralString.
 * isValidValue refuses only null.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CipIp46Setting extends CipSetting<IpAddress>
{	
	public CipIp46Setting(CipSettingData settingObject, JaxbParameterDescription xmlParameter, final UserType userType, boolean isChild)
	{
		super(settingObject, xmlParameter, userType, isChild);
	}

	@Override
	public boolean isValidValue(IpAddress proposedValue, StringBuilder errorMessage)
	{
		if (proposedValue == null)
		{
			errorMessage.append(UiString.getString("InvalidNullValue"));
			return false;
		}
		return true;
	}
	
	@Override
	public boolean setValue(IpAddress value)
	{
		// Expects a non-null address, as isValidValue requires; the result of setStringValue is
		// passed straight back.
		return setStringValue(value.toString());
	}

	@Override
	public IpAddress getValue()
	{
		// An empty stored value means no address and yields null rather than a parse failure.
		if (value.isEmpty())
		{
			return null;
		}
		try
		{
			return IpAddress.fromLiteralString(value);
			
		}
		catch (NumberFormatException e)
		{
			// Text the parser rejects is logged and read as null, so callers must allow for a null
			// address.
			Logger.getLogger("global").log(Level.WARNING, "Core returned invalid IP address for CipIpSetting: " + value, e);
			return null;
		}

	}
	
	@Override
	public Class<IpAddress> getValueType()
	{
		return IpAddress.class;
	}
	
}
