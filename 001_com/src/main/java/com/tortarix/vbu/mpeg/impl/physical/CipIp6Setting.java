/*
 * Handles an IPv6 setting held as its text form. setValue stores value.toString(), and getValue
 * parses the text with the IpAddress.V6 constructor. A stored "0" is read as the unspecified
 * address. isValidValue refuses only null.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CipIp6Setting extends CipSetting<IpAddress.V6>
{
	public CipIp6Setting(CipSettingData settingObject, JaxbParameterDescription xmlParameter, final UserType userType, boolean isChild)
	{
		super(settingObject, xmlParameter, userType, isChild);
	}

	@Override
	public boolean isValidValue(IpAddress.V6 proposedValue, StringBuilder errorMessage)
	{
		if (proposedValue == null)
		{
			errorMessage.append(UiString.getString("InvalidNullValue"));
			return false;
		}
		return true;
	}
	
	@Override
	public boolean setValue(IpAddress.V6 value)
	{
		// Expects a non-null address, as isValidValue requires.
		setStringValue(value.toString());
		return true;
	}

	@Override
	public IpAddress.V6 getValue()
	{
		try
		{
		    if (value.equals("0"))
		    {
		        //A value of "0" is treated as the unspecified address
		        return new IpAddress.V6("::");
		    }
		    else
		    {
		        // Any text other than "0" goes to the constructor; a NumberFormatException from it
		        // is logged and read as null.
		        return new IpAddress.V6(value);
		    }
		}
		catch (NumberFormatException e)
		{
			Logger.getLogger("global").log(Level.WARNING, "Core returned invalid IP address for CipIpSetting: " + value, e);
			return null;
		}
	}
	
	@Override
	public Class<IpAddress.V6> getValueType()
	{
		return IpAddress.V6.class;
	}
	
}
