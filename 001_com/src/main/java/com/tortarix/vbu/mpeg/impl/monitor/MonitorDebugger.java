/*
 * Receives register, unregister and change callbacks from monitor publishers; nullDebugger ignores
 * all three and is used whenever no debugger is set.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

public interface MonitorDebugger {  
  public MonitorDebugger nullDebugger = new MonitorDebugger() {
    public void changed(MonitorPublisher monitorPublisher) {}
    public void register(MonitorPublisher monitorPublisher) {}
    public void unregister(MonitorPublisher monitorPublisher) {}
  };

  void register(MonitorPublisher monitorPublisher);
  void unregister(MonitorPublisher monitorPublisher);
  void changed(MonitorPublisher monitorPublisher);
}
