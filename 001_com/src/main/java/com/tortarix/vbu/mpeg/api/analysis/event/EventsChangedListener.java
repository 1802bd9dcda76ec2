package com.tortarix.vbu.mpeg.api.analysis.event;

/**
 * Both callbacks run while synchronized on the log, so a listener must not block on another thread
 * that needs the same lock, or the two can deadlock.
 */
public interface EventsChangedListener {

    /**
     * This method will be called when there are changes to the index range (this will happen whenever
     * a new event is added at the end).
     * Note: beware of deadlocks: this method will be called synchronized on the log object.
     * @param log the event log
     * @param range the new event range
     */
    void logIndicesChanged(LogEvents log, IndexRangeElement range);

    /**
     * This method will be called when a change in the log occurs and the indices are unaffected
     * (such as when a StreamStatusEvent is updated).
     * @param log the event log
     * @param range the event range: if either old or new are null, the log is being cleared or has been just
     *              cleared respectively. When this is called the log itself will have changed but the indices
     *              will be unchanged (this will not be called if the log has gone from over-writing to capping out).
     * Note: beware of deadlocks: this method will be called synchronized on the log object.
     */
    void logEventsChanged(LogEvents log, IndexRangeElement range);
}
