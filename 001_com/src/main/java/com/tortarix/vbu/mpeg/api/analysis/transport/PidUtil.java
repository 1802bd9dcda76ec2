package com.tortarix.vbu.mpeg.api.analysis.transport;

/**
 * Pid utilities common to modules.
 *
 *
 */
public class PidUtil
{
    /**
     * Translates a pid number as an integer into a string which is in the form 'PID x (0xh)', where
     * x is the pid number in decimal form and h is the pid number in hex. e.g 'PID 16309 (0x3FB5)'.
     * @param pid The pid to be translated.
     * @return The pid string.
     */
    public static String PidToString(int pid)
    {
        StringBuilder result = new StringBuilder();
        result.append("PID ");
        result.append(Long.toString(pid));
        result.append(" (0x");
        // Hex digits are upper case with no padding, so 16 gives "PID 16 (0x10)". A negative int
        // widens to long, giving sixteen hex digits.
        result.append(Long.toHexString(pid).toUpperCase());
        result.append(")");
        return result.toString();
    }

}
