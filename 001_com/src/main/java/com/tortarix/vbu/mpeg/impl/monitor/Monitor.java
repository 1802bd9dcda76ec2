package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager.ShuttingDownException;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A task scheduled by the MonitorManager. It runs threadProc() and reschedules itself while
 * shouldRunThreadProc() holds.
 */
public abstract class Monitor extends DefaultMonitorPublisher implements Runnable {
  private String monitorName = "[no name]";
  private int monitorInterval = 1000;

  private volatile boolean shutdown = false;
  private volatile boolean hasPending = false;
  private boolean firstRun = true;
  private volatile boolean running = false;
  private volatile Date lastRun = null;
  private volatile boolean disabled = false;

  private final MonitorManager myManager;
  private final Object threadProcLock = new Object();

  /**
   * Counts consecutive runs with no change, but only once analysis is complete.
   */
  int unchangedCount = 0;

  /**
   * With the default of 2, a monitor stops polling after analysis completes and two runs in a row
   * report no change, unless a value is pending.
   */
  private static final int DEFAULT_UNCHANGED_THRESHOLD = 2;  // so we get a few unchanged responses to make sure.
  final int unchangedThreshold;

  /* Cleared in dispose() to make sure that Monitors are always disposed of before their comm.
   */
  private CoreComm coreComm;

  // Use default unchanged threshold
  public Monitor(CoreComm coreComm) {
    this(coreComm, DEFAULT_UNCHANGED_THRESHOLD);
  }

  public Monitor(CoreComm coreComm, int unchangedThreshold) {
    this.coreComm = coreComm;
    this.unchangedThreshold = unchangedThreshold;
    myManager = coreComm.getMonitorManager();
    try {
      myManager.registerMonitor(this);
    }
    catch (ShuttingDownException sde) {
      // If the manager is already shutting down, the monitor starts out shut down and is never
      // scheduled.
      shutdown();
    }
  }

  protected CoreComm getCoreComm() {
    return coreComm;
  }

  public final void shutdown() {
    shutdown = true;
  }

  public final boolean hasShutdown() {
    return shutdown;
  }

  protected final void checkShutdownFlag() throws ShuttingDownException {
    // Thread.interrupted() clears the thread's interrupt flag as it tests it.
    if (shutdown || Thread.interrupted()) {
      throw new ShuttingDownException();
    }
  }

  /* Instances of this class need to make sure dispose is successful.
   * I might introduce a "lock" here to avoid the problem of starting up a monitor
   * while it is being disposed of, which would lead to zombie monitors.
   * Use of a lock probably wont' happen unless the MonitorManager introduces regions
   * that become dead. For the time being we will assume that we want only to kill the monitor.
   */
  public void dispose(){  // Specifies disposable
    shutdown();
    // Shutting down first stops any running thread proc from rescheduling. After dispose,
    // getCoreComm() returns null.
    myManager.unregisterMonitor(this);

    coreComm = null;

    super.dispose();
  }

  public final void setMonitorInterval(int _interval) {
    // Takes effect the next time run() reschedules.
    monitorInterval = _interval;
    getDebugger().changed(this);
  }

  public final int getMonitorInterval() {
    return monitorInterval;
  }

  protected final void setMonitorName(String name) {
    this.monitorName = name;
    getDebugger().changed(this);
  }

  public final String getMonitorName() {
    return monitorName;
  }

  /* Setting pending cancels a waiting task (unless this is the first run or the thread proc is running)
   * and schedules the monitor again.
   */
  protected final synchronized void setPending(boolean bIsPending) {
    hasPending = bIsPending;
    if (bIsPending) {
      // A task that is already queued is cancelled and replaced. This is skipped while running,
      // because run() reschedules with delay 1, and on the first run.
      if (!running && !firstRun) {
        myManager.cancelMonitorTask(this,true);
      }
      start();
      getDebugger().changed(this);
    }
  }

  public final boolean hasPending() {
    return hasPending;
  }

  public final synchronized void resetUnchangedCount() {
    unchangedCount = 0;
    // start() only schedules when shouldRunThreadProc() holds; clearing the count lets a monitor
    // past its threshold pass that test again.
    start();    // Give me one more time around the track in case it's changed again.
  }

  @Override
  public synchronized void addListener(MonitorListener l) {
    // After shutdown, new listeners are silently dropped.
    if (!shutdown) {
      super.addListener(l);
      start();  // In case there's been a long pause and something asynchronous might have happened.
    }
  }

  final boolean isDisabled() {
    return disabled;
  }

  final void setDisabled(boolean isDisabled) {
    disabled = isDisabled;
    if (!isDisabled) {
      start();
    }
  }

  /** May lag behind actual usage because it is read unsynchronized.
   */
  final boolean isRunning() {
    return running;
  }

  final Date getLastRunTime() {
    return lastRun;
  }

  /* Schedules the monitor task if the monitor should run. */
  protected final synchronized void start() {
    try {
      if (shouldRunThreadProc()) {
        // The supplied delay will have to do.
        myManager.scheduleMonitorTask(this, getStartDelay(), false);
      }
    }
    catch (ShuttingDownException sde) {
      shutdown();
    }
  }

  protected int getStartDelay () {
    // Delay before the first poll scheduled by start(); subclasses override it to change that
    // delay.
    return 1;
  }

  public final void run() {
    // Start or the user may trigger multiple cycles - especially at startup - if the task was already scheduled,
    // so only one thread proc per monitor runs at a time.
    synchronized(threadProcLock) {
      // Lock order is threadProcLock, then this monitor. Code holding this monitor must never wait
      // for threadProcLock.
      synchronized(Monitor.this) {
        running = true;
        if (firstRun) {
          init();
        }
      }

      preThreadProc();
      try {
        lastRun = new Date();
        if (threadProc()) {
          // A change resets the count. Unchanged runs before analysis completes are not counted,
          // so polling continues until then.
          unchangedCount = 0;
        }
        else {
          if (myManager.isAnalysisComplete()) {
            ++unchangedCount;
          }
        }
      }
      catch (ShuttingDownException sde) {
        // Silently cause this to exit and complete shutdown.
      }
      catch(InterruptedException ie) {
        Logger.getLogger("global").info("caught (and ignored) <"+ie+"> from Monitor threadproc");
      }
      catch(Exception e) {
        Logger.getLogger("global").log(Level.SEVERE, "Exception thrown by monitor threadProc", e);
      }
      finally {
        postThreadProc();

        // Reschedule unless the monitor should no longer run.
        synchronized(Monitor.this) {
          if (shouldRunThreadProc()) {
            try {
              // A pending value is picked up after delay 1; otherwise the monitor waits
              // monitorInterval.
              myManager.scheduleMonitorTask(this, hasPending() ? 1 : monitorInterval, true);
            }
            catch (ShuttingDownException sde) {
              // Not rescheduled while shutting down.
            }
          }

          running = false;
          // Cleared only after the first run ends, so setPending() during that run does not cancel
          // the task.
          firstRun = false;
        }
      }
    }
  }

  /* The criteria are:
   * - obviously, we have not been disposed.
   * - we are not disabled.
   * - we have listeners. Otherwise there's no point in getting the information.
   * - we may run before analysis has started, or analysis has started.
   * - hasPending is true OR
   *    - analysis has not yet completed .OR
   *    - unchangedCount less than threshold.
   */
  protected boolean shouldRunThreadProc() {
      return !shutdown && !disabled && hasListeners() &&
          (runIfNotStarted() || (myManager.hasAnalysisStarted())) &&
          (hasPending || !myManager.isAnalysisComplete() || unchangedCount < unchangedThreshold);
  }

  protected boolean runIfNotStarted() {
    return false;
  }

  /* Called once before the first thread proc run. */
  protected void init() {
  }

  protected void preThreadProc() {
    myManager.preThreadProc(this);
    getDebugger().changed(this);
  }

  protected void postThreadProc() {
    myManager.postThreadProc(this);
    getDebugger().changed(this);
  }

  /* Returns true if a value changed. */
  protected abstract boolean threadProc() throws ShuttingDownException, InterruptedException;

  @Override
  public MonitorDebugInfo getDebugInfo() {
    // Example output: "unchanged(1/2) [running]".
    StringBuilder result = new StringBuilder("unchanged(");
    result.append(Integer.toString(unchangedCount));
    result.append("/");
    result.append(Integer.toString(unchangedThreshold));
    result.append(")");
    
    if (isRunning()) {
      result.append(" [running]");
    }
    if (hasPending()) {
      result.append(" [hasPending]");
    }
    return new MonitorDebugInfo(this, getMonitorName(), result.toString(), shouldRunThreadProc(), getLastRunTime(), getMonitorInterval());
  }
}
