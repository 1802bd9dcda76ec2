package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;

/**
 * Superclass for Cip string settings; the Hex subclass holds a String that must contain a HEX value (0x00).
 */
abstract public class CipStringSetting extends CipSetting<String>
{
    public CipStringSetting(CipSettingData sharedData, JaxbParameterDescription data, UserType userType, boolean customDisplay)
    {
        super(sharedData, data, userType, customDisplay);
    }

    public String getValue()
    {
        // String type so return the string value as is.
        return value;
    }

    /**
     * Invalid input is refused without a message; use isValidValue to get one.
     */
    public boolean setValue(String newVal)
    {
        if (validateValue(newVal) != null)
        {
            return false;
        }
        return setStringValue(newVal);
    }

    public String getNominal()
    {
        return data.getNominal();
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#getValueType()
     */
    @SuppressWarnings("unchecked")
    public Class<String> getValueType()
    {
        return String.class;
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#isValidValue(java.lang.Object, java.lang.StringBuilder)
     */
    public boolean isValidValue(String newVal, StringBuilder warningMsg)
    {
        // warningMsg may be null, in which case only the result is returned.
        String errorKey = validateValue(newVal);
        if (errorKey != null)
        {
            // The given value is not valid for any reason
            if (warningMsg != null)
            {
                warningMsg.append(UiString.getString(errorKey));
            }
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Validates the value using the rules for this subclass.
     * @param newValue - Candidate for new value.
     * @return         - null if valid, otherwise a UiString key to describe the problem.
     */
    abstract public String validateValue(String newValue);

    /**
     * Actual implementation for HEX values of a StringSetting.
     */
    static public class Hex extends CipStringSetting
    {
        public Hex(CipSettingData sharedData, JaxbParameterDescription data, UserType userType, boolean customDisplay)
        {
            super(sharedData, data, userType, customDisplay);
        }

        /**
         * @see com.tortarix.vbu.mpeg.impl.physical.CipStringSetting#validateValue(java.lang.String)
         */
        public String validateValue(String newVal)
        {
            // Splits on the first lower-case 'x'. The part before must parse as integer 0 and the
            // part after as a hex int. "0x1F" passes. "0X1F", "1F" and "0xFFFFFFFF" fail because
            // of the capital X, the missing part and int overflow.
            String[] str = newVal.split("x", 2);
            try
            {
                int int0 = Integer.parseInt(str[0]);
                if (int0 != 0)
                {
                    return "WarningNotAValidHEXNumber";
                }
                // attempt to parse as hex (don't need value as we're just checking validity of hex value)
                Integer.parseInt(str[1], 16);
                return null;
            }
            catch (Exception e)
            {
                // Every parse failure, including a missing part after the split, gives the same
                // key.
                return "WarningNotAValidHEXNumber";
            }
        }

        // Make sure we prefix with 0x.
        public String getValue()
        {
            String value = super.getValue();
            // Anything without 'x' as its second character is read as decimal, e.g. "255" becomes
            // "0xff". Text that is not a decimal int, including "", becomes "0x0".
            if (value.length() < 2 || value.charAt(1) != 'x')
            {
                try
                {
                    // no 0x prefix - convert to int and prepend 0x
                    return "0x" + Integer.toHexString(Integer.parseInt(value));
                }
                catch (NumberFormatException e)
                {
                    // invalid int value. return default 0x0
                    return "0x0";
                }
            }
            else
            {
                // we're good.
                return value;
            }
        }
    }
}
