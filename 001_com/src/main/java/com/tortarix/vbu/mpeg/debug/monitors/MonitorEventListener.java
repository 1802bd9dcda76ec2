package com.tortarix.vbu.mpeg.debug.monitors;

import java.util.Collection;

/**
 * Listens for monitor related events
 */
public interface MonitorEventListener {
    /**
     * Monitors changed (added, changed, removed).
     */
    void monitorsChanged(Collection<MonitorEvent> events);
}
