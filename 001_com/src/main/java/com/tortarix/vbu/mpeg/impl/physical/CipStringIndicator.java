/*
 * Formats a polled indicator value using the description's decimal scale. With a scale of 0, the
 * raw text is returned unparsed. Otherwise the text is read as a double, multiplied by 10 to the
 * power of the scale, and formatted according to its magnitude. For example, "1234" with scale -2
 * shows as 12.34, "500" with scale -3 as "0.5", and "5" with scale -3 as "5E-3". A non-positive
 * HMD value shows as "-".
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.StringIndicatorWithUnits;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbIndicatorDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class CipStringIndicator extends CipIndicator<String> implements StringIndicatorWithUnits
{
    public CipStringIndicator(RemoteVar<JaxbCommonIFPollValues> pollValues, JaxbIndicatorDescription data,
            PhysicalInterface parentIf)
    {
        super(pollValues, data, parentIf);
    }

    public String getValue()
    {
        // The raw polled text of this indicator.
        String stringValue = packet.getValue();
        int scaleFactor = data.getScale();
        if (scaleFactor != 0)
        {
            try
            {
                double value = Double.valueOf(stringValue);
                // For HMD fields a non-positive value is shown as "-"
                if (value <= 0 && packet.getTLA().equals("HMD"))
                {
                    return "-";
                }
                // A negative scale shifts the decimal point left, so a scale of -2 divides by 100.
                value = value * Math.pow(10, scaleFactor);
                if (value == 0)
                {
                    stringValue = "0";
                }
                else if (value < 0.01 && value > -0.01)
                {
                    // Magnitudes below 0.01 use scientific notation with up to three fractional
                    // mantissa digits, so 0.005 becomes "5E-3".
                    DecimalFormat df = new DecimalFormat("0.###E0");
                    stringValue = df.format(value);
                }
                else if (value < 1 && value > -1)
                {
                    // Magnitudes from 0.01 up to 1 keep up to three decimals, so 0.12345 becomes
                    // "0.123".
                    DecimalFormat df = new DecimalFormat("0.###");
                    stringValue = df.format(value);
                }
                else
                {
                    // Larger values use the default locale's number format. A scale below -3
                    // allows six fraction digits, so "123456789" with scale -4 keeps all four
                    // digits of 12345.6789, while scale -3 would round to three.
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    if (data.getScale() < -3)
                    {
                        nf.setMaximumFractionDigits(6);
                    }
                    else
                    {
                        nf.setMaximumFractionDigits(3);
                    }
                    stringValue = nf.format(value);
                }
            }
            catch (NumberFormatException e)
            {
                // We can't read the value as a double, dont worry - just use it how it is
                stringValue = packet.getValue();
            }
        }
        return stringValue;
    }

    @SuppressWarnings("unchecked")
    public Class getValueType()
    {
        return String.class;
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.StringIndicatorWithUnits#getUnits()
     */
    public String getUnits()
    {
        return data.getUnits();
    }
}
