/*
 * Poll loop that refreshes the MPE session manager's stream data and announces changes. Each
 * threadProc pass returns false if coreComm is not alive. Otherwise it fetches the stream count
 * and the stream list, sets the next poll interval from the count, and raises
 * MPE_INFORMATION_CHANGED when the list changed. Nothing is polled until setSessionManager
 * supplies a manager.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mpe.mts;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

public class MtsMpeMonitor extends Monitor {


  private MtsMpeSessionManager sessionManager = null;
  
  public MtsMpeMonitor(CoreComm coreComm) {
    super(coreComm);
    setMonitorName("MtsMpeMonitor " + coreComm.getStreamIdString());
  }
  
  public MtsMpeSessionManager getSessionManager() {
    return this.sessionManager;
  }

  public void setSessionManager(MtsMpeSessionManager sessionManager) {
    this.sessionManager = sessionManager;
  }

  @Override
  protected boolean threadProc() throws InterruptedException {
    
    if (!getCoreComm().isAlive()) {
      return false;
    }

    boolean valueChanged = false;
    MtsMpeSessionManager sess = getSessionManager();
    if (sess != null) {
      long totalStreams = sess.retrieveStreamCounts();
      valueChanged = sess.retrieveStreams();
      // poll less often when there are many streams
      if (totalStreams > 5000) {
        setMonitorInterval(10000);
      } else if (totalStreams > 1000) {
        setMonitorInterval(4000);
      } else {
        setMonitorInterval(1000);
      }
      if (valueChanged) {
        // streams-changed event id
        notifyListeners(MpegEvent.MPE_INFORMATION_CHANGED);
      }
    }
    
    return valueChanged;
  }

}
