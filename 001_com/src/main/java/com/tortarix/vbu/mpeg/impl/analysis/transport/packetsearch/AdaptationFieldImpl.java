/*
 * Parses a transport-stream adaptation field lazily from a shared byte array. The constructor
 * reads the length byte and wraps the bytes after it. The flag accessors test single bits of the
 * first byte. Each optional field's position is the sum of the sizes of the fields before it that
 * are present: 6 bytes for PCR and for OPCR, and 1 for the splice countdown. The PCR, OPCR,
 * private data, extension and stuffing are built on first request and cached. The extension is
 * placed after the private data, and the stuffing starts after the extension or the private data.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.AdaptationFieldExtension;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PcrField;
import com.tortarix.vbu.mpeg.impl.util.ByteSubArray;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

class AdaptationFieldImpl implements AdaptationField {
  private final ByteSubArray afData;

  private AdaptationFieldExtension afe = null;

  private PcrField pcr = null;
  private PcrField opcr = null;

  private ByteSubArray transportPrivateData = null;
  private ByteSubArray stuffingBytes = null;

  public AdaptationFieldImpl(byte[] data, int afStart) {
    int length = Numeric.intUnsigned(data[afStart]);
    // The length byte does not count itself, so afData starts one byte later and element 0 is the
    // flags byte; for example, data[afStart] = 7 covers afStart+1 through afStart+7.
    afData = new ByteSubArray(data, afStart + 1, length);
  }

  @Override
  public ByteSubArray getData() {
    return afData;
  }
  @Override
  public boolean isDiscontinuityIndicatorSet() {
    return (afData.elementAt(0) & 0x80) != 0;
  }
  @Override
  public boolean isRandomAccessIndicatorSet() {
    return (afData.elementAt(0) & 0x40) != 0;
  }
  @Override
  public boolean isElementaryStreamPriorityIndicatorSet() {
    return (afData.elementAt(0) & 0x20) != 0;
  }
  @Override
  public boolean isPcrFlagSet() {
    return (afData.elementAt(0) & 0x10) != 0;
  }
  @Override
  public boolean isOPcrFlagSet() {
    return (afData.elementAt(0) & 0x8) != 0;
  }
  @Override
  public boolean isSplicingPointFlagSet() {
    return (afData.elementAt(0) & 0x4) != 0;
  }
  @Override
  public boolean isTransportPrivateDataFlagSet() {
    return (afData.elementAt(0) & 0x2) != 0;
  }
  @Override
  public boolean isAdaptationFieldExtensionFlagSet() {
    return (afData.elementAt(0) & 0x1) != 0;
  }
  @Override
  public PcrField getPcr() {
    if (isPcrFlagSet() && pcr == null)
      pcr = new PcrFieldImpl(afData.getArray(), afData.getOffset() + 1);
    return pcr;
  }
  @Override
  public PcrField getOPcr() {
    if (isOPcrFlagSet() && opcr == null)
      opcr = new PcrFieldImpl(afData.getArray(), afData.getOffset() + (1 + (isPcrFlagSet() ? 6 : 0)));
    return opcr;
  }
  @Override
  public Byte getSpliceCountdown() {
    if (isSplicingPointFlagSet())
      return afData.elementAt(1 + (isPcrFlagSet() ? 6 : 0) + (isOPcrFlagSet() ? 6 : 0));
    else
      return null;
  }
  @Override
  public ByteSubArray getTransportPrivateData() {
    if (isTransportPrivateDataFlagSet())
      return getTransportPrivateDataLocation();
    else
      return null;
  }

  private ByteSubArray getTransportPrivateDataLocation() {
    if (transportPrivateData == null) {
      // The location is computed even when the private-data flag is clear. In that case the range
      // is empty and marks where private data would begin, so the extension and stuffing can start
      // at its end.
      int transportPrivateDataStart = 1 + (isPcrFlagSet() ? 6 : 0) + (isOPcrFlagSet() ? 6 : 0) + (isSplicingPointFlagSet() ? 1 : 0);
      int length = isTransportPrivateDataFlagSet() ? Numeric.intUnsigned(afData.elementAt(transportPrivateDataStart)) : 0;
      // Example: with PCR and splicing point set and a private-data length byte of 3 at element 8,
      // the data is elements 9 to 11.
      transportPrivateData = afData.subArray(transportPrivateDataStart + (isTransportPrivateDataFlagSet() ? 1 : 0), length);
    }
    return transportPrivateData;
  }
  @Override
  public AdaptationFieldExtension getAdaptationFieldExtension() {
    if (afe == null && isAdaptationFieldExtensionFlagSet()) {
      ByteSubArray transportPrivateData = getTransportPrivateDataLocation();
      // The extension's own length byte sits immediately after the private data; offset plus
      // length gives an absolute array position.
      afe = new AdaptationFieldExtensionImpl(afData.getArray(), transportPrivateData.getOffset() + transportPrivateData.getLen());
    }
    return afe;
  }

  /**
   * Gets the segment of the adaptation field that immediately follows
   * the previous field, up to the end of the adaptation field.
   *
   * @return The stuffing bytes following the previous field.
   */
  @Override
  public ByteSubArray getStuffingBytes() {
    if (stuffingBytes == null) {
      ByteSubArray previousField = null;
      if (isAdaptationFieldExtensionFlagSet())
        previousField = getAdaptationFieldExtension().getData();
      else
        previousField = getTransportPrivateDataLocation();
      // This converts the absolute end of the previous field into an index relative to afData.
      int stuffingStart = previousField.getOffset() + previousField.getLen() - afData.getOffset();
      stuffingBytes = afData.subArray(stuffingStart, afData.getLen() - stuffingStart);
    }
    return stuffingBytes;
  }
}
