/*
 * Converts a MAC address setting between the device's decimal text form and a six-byte MacAddress.
 * getValue parses the inherited value string as a long and splits its low 48 bits into bytes, most
 * significant first. setValue does the reverse: it packs six bytes into a long and sends its
 * decimal text through setStringValue. For example, the text "256" reads as 00:00:00:00:01:00, and
 * writing those bytes back sends "256".
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.MacAddress;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CipMacSetting extends CipSetting<MacAddress>
{

    public CipMacSetting(CipSettingData sharedData, JaxbParameterDescription data, UserType userType, boolean customDisplay)
    {
        super(sharedData, data, userType, customDisplay);
    }

    public MacAddress getValue()
    {
        MacAddress retVal;
        try
        {
            // Text that is empty or not numeric throws NumberFormatException and falls through to
            // the default address. The value starts as "" until the first update.
            long decVal = Long.parseLong(value);

            Long val0, val1, val2, val3, val4, val5;

            // Each mask keeps one byte, and the shift brings it to bits 0–7. Bits above bit 47 are
            // never read.
            val0 = (decVal & 0x00000000000000FFl);      // 0x00... FF
            val1 = (decVal & 0x000000000000FF00l) >> 8; // 0x...FF00
            val2 = (decVal & 0x0000000000FF0000l) >> 16;
            val3 = (decVal & 0x00000000FF000000l) >> 24;
            val4 = (decVal & 0x000000FF00000000l) >> 32;
            val5 = (decVal & 0x0000FF0000000000l) >> 40; // 0xFF0000...

            // val5, the highest byte, goes to index 0. byteValue turns 128–255 into negative
            // bytes, so 0xFF is stored as -1.
            byte[] macBytes =
            {
                val5.byteValue(), val4.byteValue(), val3.byteValue(),
                val2.byteValue(), val1.byteValue(), val0.byteValue()
            };

            retVal = new MacAddress(macBytes);
        }
        catch (NumberFormatException e)
        {
            Logger.getLogger("global").log(Level.WARNING, "Core returned invalid MAC address for CipMacSetting");
            retVal = new MacAddress();
        }
        return retVal;
    }

    public boolean setValue(MacAddress val)
    {
        // Indices 0 to 5 are read, so val must be non-null and hold at least six bytes. Index 0
        // lands in bits 40–47.
        byte[] macBytes = val.getBytes();
        long newVal = (byteToLong(macBytes[0]) << 40) | (byteToLong(macBytes[1]) << 32) |
                (byteToLong(macBytes[2]) << 24) | (byteToLong(macBytes[3]) << 16) |
                (byteToLong(macBytes[4]) << 8) | (byteToLong(macBytes[5]));
       
        return setStringValue(Long.valueOf(newVal).toString());
    }
    
    
    /**
     * Maps a signed byte to 0–255 so that sign extension cannot set the upper bits when the bytes
     * are ORed together. For example, -1 becomes 256 + (-1) = 255.
     */
    private long byteToLong(byte b)
    {
        long result;
        if (b < 0)
        {
            result = 256l + (long) b;
        }
        else
        {
            result = (long) b;
        }
        return result;
    }
    
    @Override
    public Class<MacAddress> getValueType()
    {
        return MacAddress.class;
    }

    @Override
    public boolean isValidValue(MacAddress val, StringBuilder errorMsg)
    {
        // Only null is rejected; any non-null address passes.
        if (val == null)
        {
            errorMsg.append(UiString.getString("InvalidNullValue"));
            return false;
        }
        return true;
    }
}
