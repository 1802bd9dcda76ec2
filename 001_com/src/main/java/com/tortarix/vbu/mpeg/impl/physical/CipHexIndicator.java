package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.StringIndicatorWithUnits;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CipHexIndicator extends CipIndicator<String> implements StringIndicatorWithUnits {

    protected CipHexIndicator(RemoteVar<JaxbCommonIFPollValues> rv, JaxbIndicatorDescription data, PhysicalInterface cipIf) {
        super(rv, data, cipIf);
    }

    /**
     * Returns the units of the indicator
     *
     * @return units of indicator
     */
    public String getUnits() {
        return data.getUnits();
    }

    /**
     * returns current value of measured parameter.
     *
     * @return hex string value
     */
    public String getValue() {
        String value = packet.getValue();
        // Only a lowercase "0x" prefix passes unchanged. Other text is decoded as decimal,
        // "0X"/"#" hex or leading-zero octal, e.g. "255" gives "0xFF" and "-1" gives sixteen Fs.
        if (!value.startsWith("0x")) {
            try {
                value = "0x" + Long.toHexString(Long.decode(value)).toUpperCase();
            }
            catch (NumberFormatException e) {
                // Undecodable text is logged and shown as received.
                Logger.getLogger("global").log(Level.WARNING, "Core returned invalid 'hex' value", e);
            }
        }

        return value;
    }

    /**
     * Returns the type of the value
     *
     * @return type of the value, e.g. Integer, Boolean, String
     */
    public Class<String> getValueType() {
        return String.class;
    }

}
