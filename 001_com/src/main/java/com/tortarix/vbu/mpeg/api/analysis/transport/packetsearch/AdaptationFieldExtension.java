package com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;

/**
 * The adaptation field extension from a {@link AdaptationField <code>AdaptationField</code>}.
 * 
 * @see AdaptationField
 * @see AdaptationField#getAdaptationFieldExtension()
 */
public interface AdaptationFieldExtension
{
    /**
     * Returns the original data BYTES from which this object was parsed.
     * 
     * @return the data BYTES.
     */
    public ByteSubArray getData();

    /**
     * Returns the value of the adaptation_field_extension_length
     * {@link #getData() byte}.
     */
    public int getLength();

    /**
     * Returns if the ltw_flag {@link #getData() flag} is SET.
     */
    public boolean isLtwFlagSet();

    /**
     * Returns if the piecewise_rate_flag {@link #getData() flag} is SET.
     */
    public boolean isPiecewiseRateFlagSet();

    /**
     * Returns if the seamless_splice_flag {@link #getData() flag} is SET.
     */
    public boolean isSeamlessSpliceFlagSet();

    /**
     * Returns the ltw_valid_flag {@link #getData() flag}, or <code>null</code>
     * if {@link #isLtwFlagSet() ltw_flag is UN-SET}.
     */
    public Boolean isLtwValidFlagSet();

    /**
     * Returns the ltw_offset value as short-integer (16-bit unsigned value), or
     * <code>null</code> if {@link #isLtwFlagSet() ltw_flag is UN-SET}.
     */
    public Short getLtwOffset();

    /**
     * Returns the piecewise_rate value as integer (24-bit unsigned value), or
     * <code>null</code> if {@link #isPiecewiseRateFlagSet() piecewise_rate_flag
     * is UN-SET}.
     */
    public Integer getPiecewiseRate();

    /**
     * Returns the seamless splice data bytes (of length 5), or
     * <code>null</code> if {@link #isSeamlessSpliceFlagSet()
     * seamless_splice_flag is UN-SET}.
     * <p/>
     * The splice value can be read by taking each element in the array as a
     * byte and forming a long value e.g.<br>
     * 
     * <pre>
     *     ByteSubArray spliceData = data.getSpliceData();
     *     int spliceValue = 
     *             (spliceData.get(0) & 0xFF &lt;&lt; 24) | 
     *             (spliceData.get(1) & 0xFF &lt;&lt; 16) | 
     *             (spliceData.get(2) & 0xFF &lt;&lt; 8) | 
     *              spliceData.get(3) & 0xFF;
     *     spliceValue +=
     *             (spliceData.get(4) & 0xFF) &lt;&lt; 24;
     * </pre>
     * 
     */
    public ByteSubArray getSpliceData();

    /**
     * Returns the slice_type value from the adaptation field extension (where
     * the value 0x00 is omitted as it represents an InvalidOperationException),
     * or <code>null</code> if {@link #isSeamlessSpliceFlagSet()
     * seamless_splice_flag is UN-SET}.
     * 
     */
    public Byte getSliceType();

    /**
     * Returns the DTS_next_AU value from the adaptation field extension, or
     * <code>null</code> if {@link #isSeamlessSpliceFlagSet()
     * seamless_splice_flag is UN-SET}.
     * <p/>
     * NOTE: There is an illegal element here in that there is a constant bit
     * (marker_bit) that separates the bit-fields for the upper and lower 32-bit
     * parts of the DTS fields. For this reason, the DTS value has been split
     * into parts at a lower level:
     * <ul>
     * <li>Bits 3-5 as unsigned byte.</li>
     * <li>Bits 15-29 as big endian unsigned short.</li>
     * <li>Bits 31-45 as big endian unsigned short.</li>
     * </ul>
     * For the simple purpose of utilising this data in a decoder, it is not
     * important to recombine the value into one piece. However, for the
     * purposes of this parser, it is simpler to return all 33 bits of the DTS
     * value as a long value. This is done using the
     * {@link #getDecodedDtsNextAu()} method of this class.
     * 
     * @see getDecodedDtsNextAu
     */
    public Long getDecodedDtsNextAu();

    /**
     * Returns the DTS_next_AU[32] bit (bit 32) of the DTS_next_AU value from
     * this adaptation field extension, or <code>null</code> if
     * {@link #isSeamlessSpliceFlagSet() seamless_splice_flag is UN-SET}.
     * <p/>
     * 
     * @see getDecodedDtsNextAu
     */
    public Byte getDtsNextAu32();

    /**
     * Returns the DTS_next_AU[29->15] bits (bits 29-15) of the DTS_next_AU
     * value from this adaptation field extension, or <code>null</code> if
     * {@link #isSeamlessSpliceFlagSet() seamless_splice_flag is UN-SET}.
     * <p/>
     * 
     * @see getDecodedDtsNextAu
     */
    public Short getDtsNextAu29();

    /**
     * Returns the DTS_next_AU[14->0] bits (bits 14-0) of the DTS_next_AU value
     * from this adaptation field extension, or <code>null</code> if
     * {@link #isSeamlessSpliceFlagSet() seamless_splice_flag is UN-SET}.
     * <p/>
     * 
     * @see getDecodedDtsNextAu
     */
    public Short getDtsNextAu14();

    /**
     * An array of all the stuffing bytes within the extension field.
     * <p/>
     * <b>NOTE:</b> The fixed length elements in the adaptation field extension
     * are <b>NOT</b> included within this array.
     */
    public ByteSubArray getStuffingBytes();
}
