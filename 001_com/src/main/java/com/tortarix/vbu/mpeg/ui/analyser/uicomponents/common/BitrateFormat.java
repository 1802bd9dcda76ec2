/*
 * Turns a rate given in bits per second into text, either in a unit fixed by a type code through
 * toString or in one picked by size through formatBitrate and formatByterate. Each public method
 * chooses a suffix, which is a short form such as "Kb" or a localized UiString resource, and
 * passes a divisor to the private format method. That method scales the value and applies one
 * shared static DecimalFormat. The scale constants and that formatter are set up once in the
 * static initializer, before any method runs.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Utility class responsible for formatting bitrates.
 */
public class BitrateFormat {

    /**
     * Type codes accepted by toString, where each code selects one of the to...String methods; for
     * example KILOBIT_FORMAT (2) selects toKilobitrateString, and any other code yields an empty
     * string.
     */
    public static final int BIT_FORMAT = 0;
    public static final int BYTE_FORMAT = 1;
    public static final int KILOBIT_FORMAT = 2;
    public static final int KILOBYTE_FORMAT = 3;
    public static final int MEGABIT_FORMAT = 4;
    public static final int MEGABYTE_FORMAT = 5;
    public static final int GIGABIT_FORMAT = 6;
    public static final int GIGABYTE_FORMAT = 7;

    /**
     * Unit scalers filled in by the static initializer; they are ints, and ONEGIG at 1,000,000,000
     * still fits, so only larger products need double arithmetic.
     */
    private static int ONEGIG;
    private static int ONEK;
    private static int ONEMEG;
    /**
     * Shared by every call; format resets its fraction digits each time, so no setting carries
     * over from one call to the next.
     */
    private static NumberFormat nf;
    /////////////// constants ///////////////////////
    private static boolean use1024scaler = false;
    private static String use1024Suffix = "";

    static {
        // Grouping is off so a large scaled value prints as "2500.000" rather than "2,500.000",
        // and format replaces the one-digit fraction setting on each call. With use1024scaler
        // false, ONEK is 1000, ONEMEG is 1,000,000 and ONEGIG is 1,000,000,000, and resource keys
        // are looked up as written.
        nf = new DecimalFormat();
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);
        nf.setGroupingUsed(false);
        use1024scaler = false;
        if (!use1024scaler) {
            ONEK = 1000;
        } else {
            ONEK = 1024;
            use1024Suffix = "Old";
        }
        ONEMEG = ONEK * ONEK;
        ONEGIG = ONEMEG * ONEK;
    }

    /**
     * Counts digits after the decimal point, which is how format uses every significantDigits
     * argument.
     */
    public static final int DEFAULT_BITRATE_DECIMAL_PLACES = 3;

    /**
     * Picks the unit by size. A value under ONEK is shown in bits with no decimals, whatever
     * significantDigits is, and a larger value is divided into kilo-, mega- or gigabits. For
     * example, 1,500,000 with 3 digits falls in the mega range and gives "1.500", or "1.500 Mb"
     * with units abbreviated.
     */
    public static String formatBitrate(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String theVal;
        if (value < ONEK) {
            theVal = toBitrateString(value, 0, includeUnits, abbreviateUnits);
        } else if (value >= ONEK && value < ONEMEG) {
            theVal = toKilobitrateString(value, significantDigits, includeUnits, abbreviateUnits);
        } else if (value >= ONEMEG && value < ONEGIG) {
            theVal = toMegabitrateString(value, significantDigits, includeUnits, abbreviateUnits);
        } else {
            theVal = toGigabitrateString(value, significantDigits, includeUnits, abbreviateUnits);
        }
        return theVal;
    }

    /**
     * Uses the same thresholds as formatBitrate, compared on the value in bits, while each byte
     * unit also divides by 8. So 4,000 bits lands in the kilobyte branch and gives 4000 / 8000 =
     * "0.500" with 3 digits. Values below ONEK keep significantDigits here, unlike the bit case.
     */
    public static String formatByterate(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String theVal;
        if (value < ONEK) {
            theVal = toByterateString(value, significantDigits, includeUnits, abbreviateUnits);
        } else if (value >= ONEK && value < ONEMEG) {
            theVal = toKilobyterateString(value, significantDigits, includeUnits, abbreviateUnits);
        } else if (value >= ONEMEG && value < ONEGIG) {
            theVal = toMegabyterateString(value, significantDigits, includeUnits, abbreviateUnits);
        } else {
            theVal = toGigabyterateString(value, significantDigits, includeUnits, abbreviateUnits);
        }
        return theVal;
    }

    public static String toBitrateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "b" : UiString.getString("bitsPerSecond" + use1024Suffix);
        return format(value, 1, significantDigits, includeUnits, suffix);
    }

    /**
     * Formats a bitrate in bytes to have the given number of decimal places.
     *
     * @param value             bitrate in bits per second
     * @param significantDigits number of decimal places
     * @param includeUnits      include units
     * @param abbreviateUnits   use short notation
     * @return the formatted value
     */
    public static String toByterateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "B" : UiString.getString("bytesPerSecond" + use1024Suffix);
        return format(value, 8, significantDigits, includeUnits, suffix);
    }

    /**
     * Formats the given value in gigabits to the given number of decimal places.
     *
     * @param value             bitrate in bits per second
     * @param significantDigits number of decimal places
     * @param includeUnits      include units
     * @param abbreviateUnits   use short notation
     * @return the formatted value
     */
    public static String toGigabitrateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "Gb" : UiString.getString("gigabitsPerSecond" + use1024Suffix);
        return format(value, ONEGIG, significantDigits, includeUnits, suffix);
    }

    public static String toGigabyterateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "GB" : UiString.getString("gigabytesPerSecond" + use1024Suffix);
        // computed as double, the int product would overflow
        return format(value, ONEGIG * 8.0, significantDigits, includeUnits, suffix);
    }

    /**
     * Formats the given value in kilobits to the given number of decimal places.
     *
     * @param value             bitrate in bits per second
     * @param significantDigits number of decimal places
     * @param includeUnits      include units
     * @param abbreviateUnits   use short notation
     * @return the formatted value
     */
    public static String toKilobitrateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "Kb" : UiString.getString("kilobitsPerSecond" + use1024Suffix);
        return format(value, ONEK, significantDigits, includeUnits, suffix);
    }

    public static String toKilobyterateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "KB" : UiString.getString("kilobytesPerSecond" + use1024Suffix);
        return format(value, ONEK * 8, significantDigits, includeUnits, suffix);
    }

    public static String toMegabitrateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "Mb" : UiString.getString("megabitsPerSecond" + use1024Suffix);
        return format(value, ONEMEG, significantDigits, includeUnits, suffix);
    }

    public static String toMegabyterateString(double value, int significantDigits, boolean includeUnits, boolean abbreviateUnits) {
        String suffix = abbreviateUnits ? "MB" : UiString.getString("megabytesPerSecond" + use1024Suffix);
        return format(value, ONEMEG * 8, significantDigits, includeUnits, suffix);
    }

    /**
     * The last argument is passed on as abbreviateUnits and picks the short suffixes; whether bits
     * or bytes are shown depends only on the type code.
     */
    public static String toString(int type, double rate, int sigDigs, boolean showUnits, boolean showBytes) {
        switch (type) {
            case BIT_FORMAT:
                return toBitrateString(rate, sigDigs, showUnits, showBytes);
            case BYTE_FORMAT:
                return toByterateString(rate, sigDigs, showUnits, showBytes);
            case KILOBIT_FORMAT:
                return toKilobitrateString(rate, sigDigs, showUnits, showBytes);
            case KILOBYTE_FORMAT:
                return toKilobyterateString(rate, sigDigs, showUnits, showBytes);
            case MEGABIT_FORMAT:
                return toMegabitrateString(rate, sigDigs, showUnits, showBytes);
            case MEGABYTE_FORMAT:
                return toMegabyterateString(rate, sigDigs, showUnits, showBytes);
            case GIGABIT_FORMAT:
                return toGigabitrateString(rate, sigDigs, showUnits, showBytes);
            case GIGABYTE_FORMAT:
                return toGigabyterateString(rate, sigDigs, showUnits, showBytes);
            default:
                return "";
        }
    }

    //////////////////// private methods below this line ////////////////////
    private static String format(double value, double divisor, int significantDigits, boolean includeUnits, String suffix) {
        // Minimum and maximum are set equal, so the text always has exactly this many fraction
        // digits, padded with zeros: 1,500,000 / 1,000,000 with 2 digits gives "1.50", or "1.50
        // Mb" with units.
        nf.setMinimumFractionDigits(significantDigits);
        nf.setMaximumFractionDigits(significantDigits);
        String formatted = nf.format(value / divisor);
        if (includeUnits) {
            formatted = formatted + " " + suffix;
        }
        return formatted;
    }
}
