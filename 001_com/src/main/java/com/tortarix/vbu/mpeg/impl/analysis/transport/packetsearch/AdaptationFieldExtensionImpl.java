package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationFieldExtension;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

/**
 * View of an adaptation field extension. The first byte is its length, and data covers the bytes
 * that follow it.
 */
class AdaptationFieldExtensionImpl implements AdaptationFieldExtension {
  private final ByteSubArray data;
  private ByteSubArray spliceData = null;
  private ByteSubArray stuffing = null;

  public AdaptationFieldExtensionImpl(byte[] data, int afExtensionStart) {
    // Unsigned, so the length is 0 to 255 and excludes the length byte itself.
    int length = Numeric.intUnsigned(data[afExtensionStart]);
    this.data = new ByteSubArray(data, afExtensionStart + 1, length);
  }

  @Override
  public ByteSubArray getData() {
    return data;
  }
  @Override
  public int getLength() {
    return data.getLen();
  }
  @Override
  public boolean isLtwFlagSet() {
    // Byte 0 holds the flags. The optional fields follow in the order LTW, piecewise rate,
    // seamless splice.
    return (data.elementAt(0) & 0x80) != 0;
  }
  @Override
  public boolean isPiecewiseRateFlagSet() {
    return (data.elementAt(0) & 0x40) != 0;
  }
  @Override
  public boolean isSeamlessSpliceFlagSet() {
    return (data.elementAt(0) & 0x20) != 0;
  }
  @Override
  public Boolean isLtwValidFlagSet() {
    // if ltw flag is set, result will be 1-bit.
    if (isLtwFlagSet())
      return (data.elementAt(1) & 0x80) != 0;
    return null;
  }
  @Override
  public Short getLtwOffset() {
    // if ltw flag is set, result will be 15-bits.
    if (isLtwFlagSet())
      return (short)(Numeric.intMsbFirstThrowing(data.getArray(), data.getOffset() + 1, 2) & 0x7fff);
    return null;
  }
  @Override
  public Integer getPiecewiseRate() {
    // if piecewise rate flag is set, result will be 22-bits.
    if (isPiecewiseRateFlagSet())
      return Numeric.intMsbFirstThrowing(data.getArray(), data.getOffset() + (1 + (isLtwFlagSet() ? 2 : 0)), 3) & 0x3fffff;
    return null;
  }
  @Override
  public ByteSubArray getSpliceData() {
    if (isSeamlessSpliceFlagSet() && spliceData == null)
      spliceData = data.subArray(1 + (isLtwFlagSet() ? 2 : 0) + (isPiecewiseRateFlagSet() ? 3 : 0), 5);
    return spliceData;
  }
  @Override
  public Byte getSliceType() {
    ByteSubArray spliceData = getSpliceData();
    // slice type is the first four bits of the 1st byte
    // of splice data if present.  Result is 4-bits.
    if (spliceData != null)
      return (byte)((spliceData.elementAt(0) >> 4) & 0xf);
    return null;
  }
  @Override
  public Long getDecodedDtsNextAu() {
    if (isSeamlessSpliceFlagSet()) {
      // returns Decoding Time Stamp - Next Access Unit
      // consisting of DtsNextAu32, MarkerBit, DtsNextAu29, MarkerBit, DtsNextAu14, MarkerBit
      return (getDtsNextAu32().longValue() << 30) + (getDtsNextAu29().longValue() << 15) + getDtsNextAu14().longValue();
    }
    return null;
  }
  @Override
  public Byte getDtsNextAu32() {
    ByteSubArray spliceData = getSpliceData();
    // DtsNextAU32 follows the slice type in the 1st byte, from the format described
    // in decoded DTS Next AU.  Result is 3-bits.
    if (spliceData != null)
      return (byte)((spliceData.elementAt(0) & 0xe) >> 1);
    return null;
  }
  @Override
  public Short getDtsNextAu29() {
    ByteSubArray spliceData = getSpliceData();
    // DtsNextAu29 follows dtsNextAu32 from the format described
    // in decoded DTS Next AU.  Result is 15-bits.
    if (spliceData != null)
      return (short)(Numeric.intMsbFirstThrowing(spliceData.getArray(), spliceData.getOffset() + 1, 2) >> 1);
    return null;
  }
  @Override
  public Short getDtsNextAu14() {
    ByteSubArray spliceData = getSpliceData();
    // DtsNextAu14 follows dtsNextAu29 and marker bit from the format described
    // in decoded DTS Next AU.  DtsNextAu14 is the 4th and 5th bytes of the
    // splice data field.  Result is 15-bits.
    if (spliceData != null)
      return (short)(Numeric.intMsbFirstThrowing(spliceData.getArray(), spliceData.getOffset() + 3, 2) >> 1);
    return null;
  }
  @Override
  public ByteSubArray getStuffingBytes() {
    if (stuffing == null) {
      // Offset just past all present optional fields. Example: LTW and splice with length 10 give
      // 8, so there are 2 stuffing bytes. If the fields overrun the length, the result is null and
      // is recomputed on each call.
      int spacerByte = 1 + (isLtwFlagSet() ? 2 : 0) + (isPiecewiseRateFlagSet() ? 3 : 0) + (isSeamlessSpliceFlagSet() ? 5 : 0);
      if (spacerByte <= data.getLen())
        stuffing = data.subArray(spacerByte, data.getLen() - spacerByte);
    }
    return stuffing;
  }
}
