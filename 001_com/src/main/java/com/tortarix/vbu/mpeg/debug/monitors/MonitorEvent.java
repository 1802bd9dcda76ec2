package com.tortarix.vbu.mpeg.debug.monitors;

import com.tortarix.vbu.mpeg.impl.monitor.MonitorPublisher;

/**
 * An event concerning a monitor known to the debugger.
 */
public class MonitorEvent {
    /**
     * Possible event types
     */
    enum EventType {
        /**
         * The monitor has been added to the debugger
         */
        Added,
        
        /**
         * The monitor has been removed from the debugger 
         */
        Removed,
        
        /**
         * The monitor has changed
         */
        Changed
    }
    
    /**
     * Events are immutable. MonitorLogger keeps at most one per target and replaces or drops it
     * rather than changing it.
     */
    private final EventType type;
    private final MonitorPublisher target;
    
    public MonitorEvent(EventType type, MonitorPublisher target) {
        this.type = type;
        this.target = target;
    }
    
    public EventType getType() {
        return type;
    }
    
    public MonitorPublisher getTarget() {
        return target;
    }
}
