/*
 * Holds the current MPE IP streams grouped by PID and answers index-based and PID-based queries
 * over them. MtsMpeMonitor's poll calls retrieveStreams, which fetches the stream list, decides
 * whether it differs from what is held, and then rebuilds the map through removeAllMPEPids and
 * addStream. The monitor then raises MPE_INFORMATION_CHANGED, which arrives at valueChanged here
 * and is passed on to each IPStreamListener as streamsChanged. streamCount is a running total kept
 * by addStream, addMPEPids and removeAllMPEPids. It has to match the sum of the per-PID counts,
 * because getStreamCount returns it when no PIDs are given.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mpe.mts;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPESessionManager;
import com.tortarix.vbu.mpeg.api.analysis.mpe.MPE_InternetProtocolStream;
import com.tortarix.vbu.mpeg.api.ipbrowse.IPStreamListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtsMpeSessionManager implements MPESessionManager, Disposable, MonitorListener {


  /**
   * The map is synchronized for single calls; iteration and check-then-put sequences also lock on
   * the map itself.
   */
  private final Map<Integer, MtsMpePid> activeMPEPids; 
  private SimpleListenerSupport<IPStreamListener> listeners = new SimpleListenerSupport<IPStreamListener>();
  private int streamCount = 0;
  private long totalStreamsCount = 0;
  private CoreComm coreComm;

  
  public MtsMpeSessionManager(CoreComm coreComm, Monitor monitor) {
    // Registering in the constructor means the monitor's change events reach valueChanged from the
    // start.
    monitor.addListener(this);
    activeMPEPids = Collections.synchronizedMap(new HashMap<Integer, MtsMpePid>());
    this.coreComm = coreComm;
  }
  
  @Override
  public int getAllMPEPidsCount() {
    // Adds up the per-PID counts for every PID held rather than reading streamCount.
    int[] mpePids = getMPEPids();
    return getStreamCount(mpePids);
  }

  @Override
  public synchronized boolean isMPEPid(int pid) {
    for (int i : getMPEPids()) {
      if (i == pid) {
        return true;
      }
    }
    return false;
  }


  @Override
  public int[] getMPEPids() {
    // Iterating the key set of a synchronized map requires holding its lock. The PIDs come out in
    // HashMap order, not sorted.
    synchronized (activeMPEPids) {
      Collection<Integer> pids = activeMPEPids.keySet();
      int[] pidArr = new int[pids.size()];
      int i = 0;
      for (Integer pid : pids) {
        pidArr[i++] = pid;
      }
      return pidArr;
    }
  }

  @Override
  public synchronized MPE_InternetProtocolStream getMPEStream(int index) {
    return getMPEStream(index, getMPEPids());
  }

  @Override
  public synchronized MPE_InternetProtocolStream getMPEStream(int index, int[] pids) {
    MtsMpeIpStream retStream = null;
    int streamCount = 0;
    int nodeIndex = 0;
    if (pids == null || pids.length == 0) {
      pids = getMPEPids();
    }
    for (int j = 0; j < pids.length; j++) {
      MtsMpePid mpePid = activeMPEPids.get(pids[j]);
      int pidCount = 0;
      if (mpePid != null) {     
        pidCount = mpePid.getCount();
        if ((streamCount + pidCount) > index) {
          nodeIndex = index - streamCount;
          retStream = mpePid.getStream(nodeIndex);
          if (retStream == null) {
            System.out.println("Error getting stream for nodeIndex " + nodeIndex);
          }
          break;
        }
        streamCount += pidCount;
      }
    }
    return retStream;
  }

  @Override
  public synchronized int getStreamCount(int[] pids) {
    // A null or empty array returns the running total instead of summing.
    if (pids == null || pids.length == 0) {
      return streamCount;
    }
    int streamCount = 0;
    for(int i : pids) {
      MtsMpePid pid = activeMPEPids.get(i);
      if (pid != null) {
        streamCount += pid.getCount();
      }
    }
    return streamCount;
  }

  @Override
  public synchronized Collection getStreams(int[] pids) {
    if (pids == null) {
      pids = getMPEPids();
    }
    List<MtsMpeIpStream> retStreams = new ArrayList<MtsMpeIpStream>();
    synchronized (activeMPEPids) {
      for(int pid : pids) {
        MtsMpePid mtsPid = activeMPEPids.get(pid);
        if (mtsPid != null) {
          retStreams.addAll(mtsPid.getCurrentStreams());
        }
      }
    }
    return retStreams;
  }

  @Override
  public long getTotalTransferSize(int[] pids) {
    long retSize = 0;
    if (pids == null) {
      pids = getMPEPids();
    }
    synchronized (activeMPEPids) {
      for(int pid : pids) {
        MtsMpePid mtsPid = activeMPEPids.get(pid);
        if (mtsPid != null) {
          long transferSize = mtsPid.getTotalTransferSize();
          if (transferSize > retSize) {
            retSize = transferSize;
          }
        }
      }
    }
    return retSize;
  }

  @Override
  public void addListener(IPStreamListener listener) {
    listeners.addListener(listener);
  }

  /**
   * Replaces any group already held for this PID. The old count is subtracted before the new one
   * is added so streamCount stays equal to the sum of the groups. Returns false if an exception is
   * caught.
   */
  public boolean addMPEPids(MtsMpePid mpePid) {
    boolean ret = false;
    Integer pid = mpePid.getPid();
    synchronized (activeMPEPids) {
      try {
        MtsMpePid existingPid = activeMPEPids.get(pid);
        if (existingPid != null) {
          activeMPEPids.remove(pid);
          streamCount -= existingPid.getCount();
        }
        activeMPEPids.put(pid, mpePid);
        streamCount += mpePid.getCount();
        ret = true;
      } catch(Exception e) {
        e.printStackTrace();
        ret = false;
      }
    }
    return ret;
  }
  
  /**
   * Creates the PID group on that PID's first stream. Each successful add raises streamCount by
   * one.
   */
  public boolean addStream(MtsMpeIpStream stream) {
    boolean ret = false;
    Integer pid = stream.getPid();
    synchronized (activeMPEPids) {
      try {
        MtsMpePid mpePid = activeMPEPids.get(pid);
        if (mpePid != null) {
          mpePid.addStream(stream);
          activeMPEPids.put(pid, mpePid);
          streamCount += 1;
          ret = true;
        } else {
          mpePid = new MtsMpePid((int)pid);
          mpePid.addStream(stream);
          activeMPEPids.put(pid, mpePid);
          streamCount += 1;
          ret = true;
        }
      } catch(Exception e) {
        e.printStackTrace();
        ret = false;
      }
    }
    return ret;
  }

  public synchronized void dispose() {
    listeners.dispose();
    activeMPEPids.clear();
  }

  public boolean hasListeners() {
    return listeners.hasListeners();
  }

  @Override
  public synchronized boolean hasMPEStreams() {
    int[] pids = getMPEPids();
    return pids != null && pids.length > 0;
  }

  public void removeAllMPEPids() {
    synchronized (activeMPEPids) {
      activeMPEPids.clear();
    }
    // The running total is reset after the map is emptied so the two stay consistent.
    streamCount = 0;
  }

  public void removeListener(IPStreamListener listener) {
    listeners.removeListener(listener);
  }
  
  public synchronized long retrieveStreamCounts() throws InterruptedException {
    // Asks the device through the GetMpeStreamCount command. The monitor uses the returned total
    // to pick its poll interval.
    MtsMpeStreamsCountParser parser = new MtsMpeStreamsCountParser(coreComm, HttpCommand.GetMpeStreamCount);
    parser.parse();
    totalStreamsCount = parser.getTotalStreamsCount();
    return totalStreamsCount;
  }

  public synchronized boolean retrieveStreams() throws InterruptedException {
    MtsMpeStreamsParser parser = new MtsMpeStreamsParser(coreComm, HttpCommand.GetMpeStreams2);
    boolean valueChanged = false;

    parser.parse();
    List<MtsMpeIpStream> streams = parser.getMpeStreams();
    // A null list leaves the held streams as they are and reports a change only if any streams are
    // currently held.
    if (streams == null) {
      if (getAllMPEPidsCount() == 0) {
        return false;
      } else {
        return true;
      }
    } else if (streams.size() == getAllMPEPidsCount()) {
      boolean foundMatch_inner;
      for (MtsMpeIpStream newStream : streams) {
        MtsMpePid currentPid = activeMPEPids.get(newStream.getPid());
        if (currentPid == null) {
          valueChanged = true;
          break;
        }
        foundMatch_inner = false;
        for (MtsMpeIpStream currentStream : currentPid.getCurrentStreams()) {
          if (currentStream.equals(newStream)) {
            foundMatch_inner = true;
            break;
          }
        }
        if (!foundMatch_inner) {
          valueChanged = true;
          break;
        }
      }
    } else {
      valueChanged = true;
    }
    
    // The map is rebuilt from the fetched list whether or not a change was detected.
    removeAllMPEPids();

    for (MtsMpeIpStream newStream : streams) {
      addStream(newStream);
    }
    
    return valueChanged;
  }

  public void valueChanged(MpegEvent event) {
    switch (event.getEventId()) {
    case MpegEvent.MPE_INFORMATION_CHANGED: // streams-changed event id
      notifyListeners(); 
      break;
    }
  }
 
  protected void notifyListeners() {

    if (listeners == null)
      return;

    // Listeners are read into an array before each one's streamsChanged is called.
    Object[] arr = listeners.getListeners();
    for (int i = 0; i < arr.length; ++i) {
     ((IPStreamListener)arr[i]).streamsChanged();
    }
  }
  
}
