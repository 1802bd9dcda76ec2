package com.tortarix.vbu.mpeg.api.analysis.event;

import java.util.Collection;

public interface LogEvents {
    Object getLockObject();

    // if wait is true, it will block if there is no event. otherwise returns null
    LogEvent getEvent(long index, boolean wait);

    boolean isEmpty();

    IndexRangeElement getIndexRange();
    /**
     * Boxed return, so callers must handle null.
     */
    Long getNewestPopulatedIndex();

    /**
     * Check canClear before calling clear.
     */
    boolean canClear();
    void clear();

    void refresh();

    Collection<LogEvent> getAllEvents();
    
    void addEventsChangedListener(EventsChangedListener l);
    void removeEventsChangedListener(EventsChangedListener l);
}
