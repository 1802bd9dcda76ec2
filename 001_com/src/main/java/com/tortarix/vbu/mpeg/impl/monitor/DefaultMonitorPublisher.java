package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;

import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 *  This is used as a base class for other MonitorPublishers.
 */
public abstract class DefaultMonitorPublisher implements MonitorPublisher, Disposable {
  private SimpleListenerSupport<MonitorListener> listeners = new SimpleListenerSupport<MonitorListener>();

  private final static MonitorListener[] EMPTY_ARRAY = new MonitorListener[0];

  public DefaultMonitorPublisher() {
    // Runs before any subclass constructor body, so subclass fields are not yet set when the
    // active debugger first sees this publisher.
    getDebugger().register(this);
  }

  public void dispose() {
    listeners.dispose();
    getDebugger().unregister(this);
  }

  /* If some of the implementations of this class happen to subclass another class and the
   * subclass needs to notify listeners, the subclass can use the list of listeners.
   * The getListeners() method returns an array containing all listeners, which the subclass
   * can then process.
   */
  public SimpleListenerSupport<MonitorListener> getListenersList() {
    return listeners;
  }

  public MonitorListener[] getListeners() {
    return listeners.getListeners(EMPTY_ARRAY);
  }

  public void addListener(MonitorListener l) {
    listeners.addListener(l);
    getDebugger().changed(this);
  }

  public void removeListener(MonitorListener l) {
    listeners.removeListener(l);
    getDebugger().changed(this);
  }

  public boolean hasListeners() {
    return listeners.hasListeners();
  }

  protected void notifyListeners(MpegEvent evt) {
    try {
      // Holding this publisher's lock while listeners run is only logged as a deadlock risk;
      // notification still goes ahead.
      if (Thread.holdsLock(this)) {
        throw new IllegalStateException("notifyListeners called while holding monitor lock.");
      }
    }
    catch (IllegalStateException e) {
      Logger.getLogger("global").log(Level.SEVERE, "Potential deadlock detection", e);
    }
    Object[] ls = listeners.getListeners(); // No lock this, if a new one is added it will be notified of future changes but will not get this one.
    for (int i = 0; i < ls.length; i++) {
      // One failing listener is logged and skipped; the remaining listeners are still notified.
      try {
        ((MonitorListener) ls[i]).valueChanged(evt);
      }
      catch (Exception e) {
        Logger.getLogger("global").log(Level.WARNING, "Exception while notifying listener - continuing to next listener", e);
      }
    }
}

  protected void notifyListeners(int id) {
    notifyListeners(new MpegEvent(id));
  }

  protected void notifyListeners(int id, int param) {
    notifyListeners(new MpegEvent(id, param));
  }

  protected void notifyListeners(int id, int param, Object data) {
    notifyListeners(new MpegEvent(id, param, data));
  }

  public MonitorDebugInfo getDebugInfo() {
    // Plain publishers report no debug info; Monitor overrides this.
    return null;
  }

  public static MonitorDebugger getDebugger() {
    return activeDebugger;
  }

  public static  void setDebugger(MonitorDebugger theDebugger) {
    // Passing null restores the no-op debugger, so getDebugger() never returns null.
    activeDebugger = theDebugger == null ? MonitorDebugger.nullDebugger : theDebugger;
  }

  /**
   * Shared by every publisher in the JVM; changing it affects all later register, changed and
   * unregister calls.
   */
  private static MonitorDebugger activeDebugger = MonitorDebugger.nullDebugger;
}
