/*
 * Runs on a background daemon thread to ask a PacketSearch for the first and then the last
 * available packet index before a search starts. It passes itself as the progress callback and
 * shows that work as a cancellable ProgressModel. Progress reports from the search are stored and
 * forwarded to listeners as valueChanged. cancel sets a flag the search can poll through
 * shouldCancel and also interrupts the thread. When run ends, whether finished, cancelled or
 * interrupted, completed is set and every listener gets completed.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.ProgressCallback;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.impl.corecomm.MonitorRequestThread;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;

/**
 * Thread created when a search of the packet list is initiated, which determines the lowest
 * and highest indexed packets available before the search starts.
 */
public class SearchInitThread extends MonitorRequestThread
                              implements ProgressModel,
                                         ProgressCallback {
  private final PacketSearch            search;
  /**
   * The volatile fields are written on one thread and read on another, for example cancel from the
   * UI and progress from the search.
   */
  private volatile boolean              completed = false;
  private volatile boolean              cancelled = false;
  /**
   * -1 means no report yet, so the model shows as indeterminate until the first progressChanged.
   */
  private volatile int                  progress = -1;
  private SimpleListenerSupport<ProgressModel.Listener>  listeners = new SimpleListenerSupport<ProgressModel.Listener> ();

  public SearchInitThread (final PacketSearch search) {
    super ("Packet Search thread");
    this.search = search;
    // As a daemon, a still-running search does not keep the JVM alive.
    setDaemon (true);
  }

  public void finalize () {
    listeners.dispose (); 
  }

  public void run () {
    try {
      // Cancellation is checked before each call, so a cancel between the two lookups skips the
      // second.
      if (! cancelled)
        search.getFirstAvailablePacketIndex (this);
      if (! cancelled)
        search.getLastAvailablePacketIndex (this);
    }
    catch (InterruptedException exc) {
    }
    
    // Set even after an interruption, so listeners always hear that the work ended.
    completed = true;
    
    notifyComplete ();
  }
  
  public boolean wasCancelled () {
    return cancelled;
  }
  
  //
  // Implementation of ProgressModel:
  //
  public int getMinValue () {
    return 0;
  }
  
  public int getMaxValue () {
    return 100;
  }
  
  public int getValue () {
    return progress;
  }
  
  public boolean isComplete () {
    return completed;
  }
  
  public boolean isIndeterminate () {
    return progress < 0;
  }
  
  public String getMainText () {
    return UiString.getString ("SearchingPackets");
  }
  
  public String getNoteText () {
    return null;
  }
  
  /**
   * The flag answers shouldCancel polling, and the interrupt breaks any blocking wait inside the
   * search.
   */
  public void cancel () {
    cancelled = true;
    
    interrupt ();
  }
  
  public boolean cancelable () {
    return true;
  }
  
  public void addProgressModelListener (final ProgressModel.Listener listener) {
    listeners.addListener (listener);
  }
  
  public void removeProgressModelListener (final ProgressModel.Listener listener) {
    listeners.removeListener (listener);
  }
  
  protected void notifyComplete () {
    final Object []     list = listeners.getListeners ();
    
    for (int index = 0; index < list.length; ++index)
      ((ProgressModel.Listener)list [index]).completed ();
  }
  
  /**
   * Always null: an InterruptedException from the search is swallowed in run and not reported.
   */
  public Exception getThrownException () {
    return null;
  }
  
  //
  // Implementation of ProgressCallback:
  //
  public void progressChanged (final int progress, final String mainText, final String noteText) {
    progressChanged (progress);
  }
  
  /**
   * Listeners are called on whichever thread the search reports progress from.
   */
  public void progressChanged (final int progress) {
    this.progress = progress;
    
    final Object []     list = listeners.getListeners ();
    
    for (int index = 0; index < list.length; ++index)
      ((ProgressModel.Listener)list [index]).valueChanged (this);
  }
  
  public boolean shouldCancel () {
    return cancelled;
  }
}
