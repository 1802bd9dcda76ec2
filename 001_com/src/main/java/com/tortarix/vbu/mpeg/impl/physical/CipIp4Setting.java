/*
 * Handles an IPv4 setting that the core stores as a decimal integer string. getValue unpacks that
 * number into four address bytes. setValue packs the bytes with Numeric.longMsbFirst and stores
 * the decimal text. isValidValue refuses only null.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CipIp4Setting extends CipSetting<IpAddress.V4>
{
	public CipIp4Setting(CipSettingData settingObject, JaxbParameterDescription xmlParameter, final UserType userType, boolean isChild)
	{
		super(settingObject, xmlParameter, userType, isChild);
	}

	@Override
	public IpAddress.V4 getValue()
	{
		try
		{
			// Unpacks the most significant byte first: "16909060" is 0x01020304 and gives bytes 1,
			// 2, 3, 4. Any bits above the low 32 are masked away.
			long ipValue = Long.parseLong(value);
			byte[] bytes = new byte[4];
			bytes[0] = (byte)((ipValue & 0xFF000000L) >> 24);
			bytes[1] = (byte)((ipValue & 0x00FF0000L) >> 16);
			bytes[2] = (byte)((ipValue & 0x0000FF00L) >> 8);
			bytes[3] = (byte)(ipValue & 0x000000FFL);
			return new IpAddress.V4(bytes);
		}
		catch (Exception e)
		{
			// Any failure, including a missing or non-numeric stored value, is logged and read as
			// null.
			Logger.getLogger("global").log(Level.WARNING, "Core returned invalid IP address for CipIpSetting: " + value, e);
			return null;
		}
	}
	
	/**
	 * Expects a non-null address, as isValidValue requires, since the address bytes are read
	 * straight away.
	 */
	@Override
	public boolean setValue(IpAddress.V4 value)
	{
		//Core deals in integer ips
		return setStringValue(Long.toString(Numeric.longMsbFirst(value.getAddress(), 0, 4)));
	}

	@Override
	public Class<IpAddress.V4> getValueType()
	{
		return IpAddress.V4.class;
	}

	@Override
	public boolean isValidValue(IpAddress.V4 proposedValue, StringBuilder errorMessage)
	{
		if (proposedValue == null)
		{
			errorMessage.append(UiString.getString("InvalidNullValue"));
			return false;
		}
		return true;
	}
	
}
