/*
 * A Packet holding a byte array and a PID that returns constant answers elsewhere: index 0, no
 * payload start, a valid sync, no error indicator, no adaptation field and no Ethernet source.
 * Asking it for a pointer field always throws IllegalStateException.
 */
package com.tortarix.vbu.mpeg.impl.analysis.transport.packetsearch;

import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.EthernetSource;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;

class IipPacket implements Packet {
  private byte[] data;
  private int pid;

  public IipPacket(byte[] data, int pid) {
    this.data = data;
    this.pid = pid;
  }

  @Override
  public long getIndex() {
    return 0;
  }

  public int getPid() {
    return pid;
  }

  public boolean isPayloadStart() {
    return false;
  }

  @Override
  public byte[] getData() {
    return data;
  }
  @Override
  public int getLength() {
    // The length is that of the whole stored array.
    return data.length;
  }

  public boolean isSyncValid() {
    return true;
  }

  public boolean isErrorIndicatorSet() {
    return false;
  }

  public int getAdaptationFieldTotalLength() {
    return 0;
  }

  public int getPointerFieldValue() {
    throw new IllegalStateException("IIP Packet does not have a pointer field");
  }

  public EthernetSource getEthernetSource() {
    return null;
  }

}
