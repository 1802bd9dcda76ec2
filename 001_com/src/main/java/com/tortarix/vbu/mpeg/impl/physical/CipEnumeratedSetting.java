package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.EnumeratedInterfaceSetting;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Setting whose value is an index into the enumeration list whose ID matches the parameter's
 * enumeration ID.
 */
public class CipEnumeratedSetting extends CipSetting<Integer> implements EnumeratedInterfaceSetting {
    // keeps track of enumeration values
    List<String> enumerationDescriptions = null;

    public CipEnumeratedSetting(CipSettingData data, JaxbParameterDescription parameterDescription,
                                List<JaxbEnumerationDescription> descriptions, UserType requestedMode,
                                boolean iqCapable) {
        super(data, parameterDescription, requestedMode, iqCapable);

        for (JaxbEnumerationDescription desc : descriptions) {
            if (desc.getID() == parameterDescription.getEnumerationID()) {
                enumerationDescriptions = StringUtils.getValues(desc.getValue());
                break;
            }
        }
        // With no matching enumeration, one empty entry keeps index 0 valid, so getValue's
        // fallback of 0 and isValidValue(0) still hold.
        if (enumerationDescriptions == null) {
            enumerationDescriptions = new ArrayList<String>();
            enumerationDescriptions.add("");
        }
    }

    /**
     * Returns list of extended info values
     *
     * @return list of extended info values, empty if no extended info
     */
    public Object[] getExtendedInfo() {
        return new Object[0];
    }

    /**
     * Returns extended info for requested row, null if no extended info for that row
     *
     * @param row row number
     * @return extended info for the row, null if no extended info for that row
     */
    public Object getExtendedInfo(int row) {
        return null;
    }

    public List<String> getEnumerationValues() {
        return enumerationDescriptions;
    }

    public Integer getValue() {
        try {
            Integer index = Integer.valueOf(value);
            // Out-of-range indices fall back to 0, which the constructor keeps valid; non-numeric
            // text gives null instead.
            if (index < 0 || index >= enumerationDescriptions.size()) {
                return 0;
            }

            return index;
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The string value has already been encoded, just store it.
     *
     * @param encodedValue encoded setting value
     * @return true if set, false if not
     */
    public boolean setValue(Integer encodedValue) {
        // Stores the index as decimal text with no range check; callers use isValidValue for that.
        return setStringValue(Integer.toString(encodedValue));
    }

    public Integer getNominal() {
        try {
            // A nominal that is not an integer gives null.
            return Integer.parseInt(data.getNominal());
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public Class<Integer> getValueType() {
        return Integer.class;
    }

    public boolean isValidValue(Integer value, StringBuilder reason) {
        if (value == null) {
            reason.append(UiString.getString("NullValue"));
            return false;
        }

        int intValue = value;
        if (intValue < 0 || intValue >= enumerationDescriptions.size()) {
            // The size is an exclusive bound: three entries allow 0 to 2.
            reason.append(MessageFormat.format(UiString.getString("IndexOutOfRange"), 0, enumerationDescriptions.size()));
            return false;
        }

        return true;
    }
}
