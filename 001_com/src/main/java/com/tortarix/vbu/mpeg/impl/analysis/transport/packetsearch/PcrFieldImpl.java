/*
 * Decodes a six-byte program clock reference from a view into the caller's buffer. It yields the
 * 33-bit base, the 9-bit extension and their combined value.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PcrField;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

class PcrFieldImpl implements PcrField
{
   private final ByteSubArray data;

   public PcrFieldImpl(byte[] buff, int index)
   {
      data = new ByteSubArray(buff, index, 6);
   }
   
   public ByteSubArray getData() { return data; }
   
   public Long getFullPcrValue()
   {
      int extension = getPcrExtension();
      // The combined value is base × 300 + extension; for example, base 10 and extension 5 give
      // 3005. An extension of 300 or more gives null.
      if (extension < 300)
         return (getPcrBase() * 300) + extension;
      else
         return null;
   }

   public long getPcrBase()
   {
      byte[] arr = data.getArray();
      int offs = data.getOffset();
      // Reads five bytes (40 bits) big-endian and drops the low 7 bits, leaving the 33-bit base.
      return Numeric.longMsbFirstThrowing(arr, offs, 5) >> 7;
   }

   public int getPcrExtension()
   {
      // Reads bytes 4–5 as 16 bits; the low 9 bits hold the extension.
      return Numeric.intMsbFirstThrowing(data.getArray(), data.getOffset() + 4, 2) & 0x1FF;
   }
   
}
