/*
 * Compresses a string with a chosen coding table, either into a new byte array or onto a bit
 * stream.
 */
package com.tortarix.vbu.mpeg.api.analysis.si.xsi;

import com.tortarix.vbu.mpeg.impl.util.BitOutputStream;

/*
 * Interface used to compress strings.
 */
public interface XsiStringEncoder
{
    public byte[] encodeString(String string, CodingTable codingData);
    public int    encodeString(String string, CodingTable codingData, BitOutputStream bitOut);
}
