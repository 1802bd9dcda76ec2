/*
 * Holds the MPE IP streams found on one PID. The streams live in a synchronized list;
 * getCurrentStreams returns a copy so callers can iterate without holding the lock.
 * totalTransferSize is the largest byte count of any single stream added since construction, not a
 * sum.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mpe.mts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MtsMpePid {

  private int pid;

  private final List<MtsMpeIpStream> currentStreams = Collections.synchronizedList(new ArrayList<MtsMpeIpStream>());
  private long totalTransferSize = 0;
  
  public MtsMpePid(int pid) {
    this.pid = pid;
  }
  
  public int getCount() {
    return currentStreams.size();
  }

  public List<MtsMpeIpStream> getCurrentStreams() {
      return new ArrayList<MtsMpeIpStream>(currentStreams);
  }

  public int getPid() {
    return pid;
  }

  public MtsMpeIpStream getStream(int index) {
    synchronized (currentStreams) {
      if (index >= currentStreams.size()) {
        currentStreams.clear();
        return null;
      }
      return currentStreams.get(index);
    }
  }


  public long getTotalTransferSize() {
    return totalTransferSize;
  }

  public void addStream(MtsMpeIpStream mpeStream) {
    synchronized (currentStreams) {
      currentStreams.add(mpeStream);
      updateTotalTransferSize(mpeStream.getBytesTransfered());
    }
  }
  
  public void removeAllStreams() {
    currentStreams.clear();
  }

  private void updateTotalTransferSize(long mpeStreamTransferSize)  {
    // Keeps the larger value: adding streams with 100 and then 40 bytes leaves 100.
    if (totalTransferSize < mpeStreamTransferSize) {
      totalTransferSize = mpeStreamTransferSize;
    }
  }
}
