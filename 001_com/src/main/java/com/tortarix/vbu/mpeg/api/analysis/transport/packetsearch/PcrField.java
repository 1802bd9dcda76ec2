package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;

/**
 * The PCR field is an interface used to obtain information from the PCR field
 * within an {@link AdaptationField}.
 * 
 * @see AdaptationField
 * @see AdaptationField#getPcr()
 */
public interface PcrField
{
    /** The basic length of a PCR field in bytes. */
    public final static int PCR_FIELD_LENGTH = 6;

    /** The multiplier to resolve the PCR base value into the full PCR value. */
    public final static long BASE_MULTIPLIER = 300L;

    /** The maximum value of the base at the correct multiplied resolution. */
    public final static long MAX_PCR_BASE = 8589934591L;

    /** The maximum PCR value where base*300+ext<=MAX_PCR_VALUE */
    public final static long MAX_PCR_VALUE = 2576980377599L;

    /**
     * Returns the original data BYTES from which this object was parsed.
     * 
     * @return the data BYTES.
     */
    public ByteSubArray getData();

    /**
     * Returns the PCR base value as 33-bit unsigned value. The PCR field should
     * be considered as a single 48-bit value, where the final 9 bits are zero.
     */
    public long getPcrBase();

    /**
     * Returns the PCR extension value.
     */
    public int getPcrExtension();

    /**
     * Returns the full PCR value based on the base and extension values,
     * calculated as <code>base * 300 + extension</code>. Since this can
     * overflow a 48-bit value, the value returned may be <code>null</code> in
     * which case the field is invalid in terms of being encoded correctly.
     * 
     * @return the full PCR value, or <code>null</code> if an overflow of bits
     *         has occurred.
     */
    public Long getFullPcrValue();
}
