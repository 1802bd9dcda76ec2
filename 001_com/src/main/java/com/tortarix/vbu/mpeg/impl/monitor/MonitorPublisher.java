/*
 * Contract for objects that keep MonitorListener registrations and report debug information about
 * themselves.
 */
package com.tortarix.vbu.mpeg.impl.monitor;

public interface MonitorPublisher {
    public abstract void addListener(MonitorListener listener);
    public abstract void removeListener(MonitorListener listener);
    public abstract boolean hasListeners();
    public abstract MonitorDebugInfo getDebugInfo();
}
