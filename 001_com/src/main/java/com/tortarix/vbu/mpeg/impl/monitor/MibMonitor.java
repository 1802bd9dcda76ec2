package com.tortarix.vbu.mpeg.impl.monitor;

import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpTarget;

/**
 * In addition to the fact that it monitors a MIB tree, this is just
 * like any other non-blocking Monitor.
 */

public abstract class MibMonitor extends Monitor {
  protected final SnmpTarget target;
  private final int streamNo;

  @Override
  protected boolean runIfNotStarted() {
    // Analysis might not have started, but we can still get information from the MIB container.
    return true;
  }

  public MibMonitor(CoreComm coreComm) {
    super(coreComm);
    // The stream number is captured once; later changes to the connection settings are not seen.
    streamNo = coreComm.getConnectionSettings().getStreamNo();
    // Each monitor owns its own target and releases it in dispose().
    target = new SnmpTarget(getCoreComm().getConnectionSettings());
  }

  public MibMonitor(CoreComm coreComm, int unchangedThreshold) {
    super(coreComm, unchangedThreshold);
    streamNo = coreComm.getConnectionSettings().getStreamNo();
    target = new SnmpTarget(getCoreComm().getConnectionSettings());
  }

  @Override
  public synchronized void dispose() {    // Implicit from/in Disposable
    // The target is released before Monitor.dispose() shuts down the monitor, unregisters it and
    // clears coreComm.
    target.dispose();
    super.dispose();
  }
  protected int getStreamNo() {
    return streamNo;
  }
}
