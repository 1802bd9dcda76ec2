/*
 * Exposes a numeric card parameter whose device value is a scaled integer string. The parameter's
 * scale sets a power-of-ten multiplier; reads and limits are divided by it, and writes are
 * multiplied by it after a range check against those limits.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class CipDoubleSetting extends CipSetting<Double> {
    private int m_multiplier = 1;

    public CipDoubleSetting(CipSetting.CipSettingData data, JaxbParameterDescription parameter, UserType userType, boolean readonlySuffix) {
        super(data, parameter, userType, readonlySuffix);
        m_multiplier = 1;
        // The scale is the negated number of decimal places, so a scale of "-2" gives 2 places and
        // a multiplier of 100, and a raw "1234" then reads as 12.34. A scale outside -9..0 leaves
        // the multiplier at 1, and a non-integer scale makes parseInt throw from the constructor.
        int decimalPlaces = -Integer.parseInt(parameter.getScale());
        switch (decimalPlaces) {
            case 0:
                m_multiplier = 1;
                break;
            case 1:
                m_multiplier = 10;
                break;
            case 2:
                m_multiplier = 100;
                break;
            case 3:
                m_multiplier = 1000;
                break;
            case 4:
                m_multiplier = 10000;
                break;
            case 5:
                m_multiplier = 100000;
                break;
            case 6:
                m_multiplier = 1000000;
                break;
            case 7:
                m_multiplier = 10000000;
                break;
            case 8:
                m_multiplier = 100000000;
                break;
            case 9:
                m_multiplier = 1000000000;
                break;
        }
    }

    public Double getValue() {
        // An empty device value reads as 0.0 instead of failing to parse.
        if (value.equals("")) return 0.0;
        return Double.valueOf(value) / m_multiplier;
    }

    public boolean setValue(Double value) {
        // Out-of-range input is rejected with false before anything is sent; otherwise the result
        // of the string write is returned.
        if (isValidValue(value, null)) {
            Double d = (value * m_multiplier);
            // From a magnitude of 1e7 upward Double.toString uses exponent notation such as "1.2E7", so large
            // values are written as whole numbers and any fraction is rounded away. Below that
            // limit, 12.34 with multiplier 100 is written as "1234.0".
            if (Math.abs(d) >= 1e+7) {
                return setStringValue(new DecimalFormat("#0").format(value * m_multiplier));
            }
            return setStringValue(d.toString());
        }
        return false;
    }

    public Double getMin() {
        try {
            // Limits are scaled like values. A missing or unparseable limit gives null, which
            // isValidValue treats as no bound on that side.
            return data.getLow() != null ? Double.valueOf(Double.valueOf(data.getLow()) / m_multiplier) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Double getMax() {
        try {
            return data.getHigh() != null ? Double.valueOf(Double.valueOf(data.getHigh()) / m_multiplier) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getUnits() {
        return data.getUnits();
    }

    @Override
    public Double getNominal() {
        try {
            return data.getNominal() != null ? Double.valueOf(Double.valueOf(data.getNominal()) / m_multiplier) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Class<Double> getValueType() {
        return Double.class;
    }

    public boolean isValidValue(Double d, StringBuilder sb) {
        Double valueToCheck = d;

        Double min = getMin();
        Double max = getMax();

        // The check runs in display units: with raw limits 0 and 500 and a multiplier of 100 the
        // range is 0.0 to 5.0, so 5.5 fails. When a builder is given, the formatted out-of-range
        // message is appended to it.
        if ((min != null && valueToCheck.compareTo(min) < 0) || (max != null && valueToCheck.compareTo(max) > 0)) {
            if (sb != null)
                sb.append(MessageFormat.format(UiString.getString("ValueOutOfRange"), min, max));
            return false;
        }
        return true;
    }
}
