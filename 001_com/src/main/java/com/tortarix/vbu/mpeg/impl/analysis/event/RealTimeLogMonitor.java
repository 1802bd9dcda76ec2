package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorManager;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class monitors the local index range, and triggers requests for new data, either
 * from the range of indices, or from those indices returned by the strategy.
 */
public class RealTimeLogMonitor extends Monitor
{

    /**
     * Static event types
     */
    public static final int RANGE_CHANGED = 1; // event for outside world to handle if needed
    public static final int EVENTS_CHANGED = 2;
    /**
     * Passed as the notification argument when a request-all query returns data.
     */
    public static final int REQUEST_ALL_SATISFIED = 3; // event for outside world to handle if needed

    /**
     * The core indices currently reported and copied locally.
     */
    protected IndexRangeElement current;

    /**
     * A set of indices to pull down. When overlaps occur, pending queries are aggregated.
     */
    protected IndexRangeElement pending;

    /**
     * The strategy for aggregating the results into a single result, or to handle timeouts
     * with the core.
     */
    protected RealTimeQueryLogStrategy logStrategy;

    /**
     * The log type that this Monitor queries against.
     */
    protected RealTimeLogType type;

    /**
     * True until the first pass has notified listeners of the index range.
     */
    protected boolean firstPass = true;

    /**
     * If true, the log will be cleared.
     */
    protected boolean clearPending = false;

    /**
     * If true, the log will receive a complete refresh.
     */
    protected volatile boolean requestAllPending = false;

    /**
     * The maximum number of entries a pending query may be expanded to.
     */
    private static final int MAX_QUERY_SIZE = 100;

    /**
     * Deallocator.
     */
    @Override
    public void dispose()
    {
        super.dispose();

        // A disposed monitor reports an empty index range.
        current = IndexRangeElement.EMPTY_RANGE;

        // The null check makes a repeated dispose harmless.
        if (logStrategy != null) {
            logStrategy.dispose();
            logStrategy = null;
        }
    }

    /**
     * Constructor.
     * 
     * @param coreComm The connected CoreComm whose index information to maintain. Must not
     * be null.
     * @param type The log type to represent. Must not be null
     */
    public RealTimeLogMonitor(CoreComm coreComm, RealTimeLogType type)
    {
        super(coreComm);
        // Only warnings and above are logged on the real-time log channel
        Logger logger = Logger.getLogger("global.realtimelog");
        // This sets the level on the shared "global.realtimelog" logger, so the INFO traces from
        // log() are dropped.
        logger.setLevel(Level.WARNING);

        current = IndexRangeElement.EMPTY_RANGE;
        pending = IndexRangeElement.EMPTY_RANGE;
        firstPass = true;
        clearPending = false;
        setMonitorName(type.getMonitorNameString());
        setMonitorInterval(1000);

        logStrategy = new RealTimeQueryLogStrategy(coreComm, this);

        this.type = type;
    }

    /**
     * Ensures that index values appear to never be outside of the valid range.
     * 
     * @param range The range, which may be empty or invalid.
     * @return The result, guaranteed to be within
     * [current.oldest(),current.newest()].
     */
    private QueryResults getEvents(IndexRangeElement range) throws InterruptedException
    {
        QueryResults events = QueryResults.EMPTY;
        // Queries never reach beyond the indices the core last reported. An empty clip returns
        // EMPTY without contacting the core.
        IndexRangeElement clip = range.clip(current);

        if (!clip.isEmpty()) {
            // An IOException leaves the result EMPTY, which runQuery treats as no change.
            try {
                // The strategy takes the newest index first, then the oldest.
                events = logStrategy.getEntries(type, clip.newest(), clip.oldest());
            }
            catch (IOException e) {
                // these can be ignored
            }
        }
        return events;
    }

    /**
     * @return The currently-completed index range.
     */
    public IndexRangeElement getIndices()
    {
        return current;
    }

    /**
     * Changes the type of log entries that are monitored/requested. The
     * current range of completed indices is altered to EMPTY_RANGE and
     * must be refreshed.
     * 
     * @param type The new type of log to retrieve.
     */
    public synchronized void setLogType(RealTimeLogType type)
    {
        this.type = type;
        // Emptying current makes the next pass see a range change and notify listeners.
        current = IndexRangeElement.EMPTY_RANGE;
    }

    /**
     * @return The type of log that this monitor accesses.
     */
    public RealTimeLogType getLogType()
    {
        return type;
    }

    /**
     * Requests that the log is cleared when possible.
     */
    public synchronized void clearLog()
    {
        clearPending = true;
        // setPending asks the monitor thread to run another pass.
        setPending(true);
    }

    /**
     * Requests that all events are requested.
     */
    public synchronized void requestAll()
    {
        requestAllPending = true;
        setPending(true);
    }

    /**
     * @return True if a request for all is outstanding.
     */
    public boolean isRequestAllPending()
    {
        // Read without the lock; requestAllPending is volatile.
        return requestAllPending;
    }

    /**
     * Refreshes the display to include the latest log entries. Will have no
     * effect if those entries are already present locally.
     */
    public synchronized void refresh()
    {
        setPending(true);
    }

    /**
     * Registers a GetEvents core request.
     * 
     */
    public synchronized void postGetEvents(IndexRangeElement range)
    {
        if (range == null || range.isEmpty()) {
            // in theory, an empty range is already satisfied
            return;
        }
        else if (pending != null) {
            // A request already covered by the pending query is dropped.
            if (pending.contains(range)) {
                // potential hazard here - what if pending is accepted, and then
                // this request is ignored - would then have to run it again (in
                // theory, requests only come from scrolling, in which case this
                // isn't a big problem
                return;
            }
            else {
                IndexRangeElement union = pending.boundingRange(range);
                // Merges only while the union stays within 100 entries; otherwise the new range
                // replaces the pending one. For example, pending [100,140] with [150,160] merges
                // to [100,160] (61 entries), but [300,310] replaces it.
                if (union.size() <= MAX_QUERY_SIZE) {
                    log(Level.INFO, "pending query " + pending + " expanded to include " + (range = union));
                }
                else {
                    log(Level.INFO, "pending query " + pending + " preempted by " + range);
                }
            }
        }
        // When the monitor thread has already taken the pending query (pending is null), the range
        // is stored as given.
        pending = range;
        setPending(true);
    }

    /**
     * Sends log messages to the RealTimeLog channel.
     * 
     * @param severity The message severity level.
     * @param message The message to log.
     */
    private void log(Level severity, String message)
    {
        Logger logger = Logger.getLogger("global.realtimelog");
        if (logger != null) {
            logger.log(severity, "[" + type.getMonitorNameString() + "] " + message);
        }
    }

    /**
     * Sends log messages to the RealTimeLog channel.
     * 
     * @param severity The message severity level.
     * @param message The message to log.
     * @param e An exception to include.
     */
    private void log(Level severity, String message, Exception e)
    {
        Logger logger = Logger.getLogger("global.realtimelog");
        if (logger != null) {
            logger.log(severity, "[" + type.getMonitorNameString() + "] " + message, e);
        }
    }

    /**
     * Removes the pending query, if any, and returns it to the caller.
     * 
     * @return The pending query, or IndexRangeElement.EMPTY_RANGE.
     */
    private synchronized IndexRangeElement getNextPendingQuery()
    {
        IndexRangeElement next = IndexRangeElement.EMPTY_RANGE;

        if (pending != null) {
            next = pending;
            // Leaves pending null, not EMPTY_RANGE, so the next postGetEvents stores its range
            // without merging.
            pending = null;
        }
        return next;
    }

    @Override
    protected boolean threadProc() throws InterruptedException, MonitorManager.ShuttingDownException
    {
        // No query is made while the core connection is down.
        if (!getCoreComm().isAlive()) {
            return false;
        }
        else {
            boolean dataChanged = false;

            IndexRangeElement beforeIndices = current;
            boolean requestClear = false;
            boolean requestAll = false;
            // This local shadows the field; this.pending below refers to the field.
            IndexRangeElement pending = IndexRangeElement.EMPTY_RANGE;

            // Remember if clear was requested
            synchronized (this) {
                if (clearPending) {
                    requestClear = true;
                    clearPending = false;
                }
                if (requestAllPending) {
                    // While a request-all is outstanding, posted queries stay in the field. The
                    // flag is cleared in runQuery, or below for an empty log.
                    requestAll = true;
                }
                else {
                    pending = getNextPendingQuery();
                    if (!pending.isEmpty()) {
                        log(Level.INFO, "Obtained pending query " + pending);
                    }
                }
                // The pending flag stays set while a posted query remains in the field, which
                // happens when a request-all skipped taking it.
                setPending(clearPending || this.pending != null);
            }

            // Update the log
            if (requestClear) {
                ClearEventsHandler clear = new ClearEventsHandler(getCoreComm());

                try {
                    // The device-event log type clears device events; every other type clears
                    // stream events.
                    if (type.equals(new RealTimeLogType(RealTimeLogType.Type.ALL_DEVICE_EVENTS))) {
                        clear.clearDeviceEvents();
                    }
                    else {
                        clear.clearStreamEvents();
                    }
                }
                catch (IOException e) {
                    // A failed clear is logged and the pass continues.
                    log(Level.SEVERE, "Error clearing logs", e);
                }
            }

            // If reading the indices fails, the pass ends early. requestAllPending stays set, so
            // the request-all is retried on a later pass.
            try {
                // Request the latest log information
                current = logStrategy.getIndices(type);

                // Grab all events if it was requested
                if (requestAll) {
                    // A request-all queries the whole reported range; an empty log satisfies it
                    // at once, with no entries.
                    pending = current;
                    if (current.isEmpty()) {
                        requestAllPending = false;
                        notifyListeners(2022, REQUEST_ALL_SATISFIED, QueryResults.EMPTY);
                    }
                }
            }
            catch (IOException e) {
                // IO exceptions can safely be ignored
                return true;
            }

            // Listeners hear the range on the first pass even if it has not changed.
            if (firstPass || !current.equals(beforeIndices)) {
                notifyListeners(MpegEvent.LOG_INDICES_CHANGED);
                dataChanged = true;
                firstPass = false;
            }

            // Request pending
            if (!pending.isEmpty()) {
                checkShutdownFlag();
                // runQuery is placed first so the || cannot skip it.
                dataChanged = runQuery(pending, requestAll) || dataChanged;
            }

            // Request the newest entries that arrived since the previous pass
            if (beforeIndices.newest() < current.newest() && !requestAll) {
                checkShutdownFlag();
                // Fetches at most the 51 newest entries. For example, previous newest 100 and
                // current newest 300 gives [250,300], while previous newest 290 gives [291,300].
                IndexRangeElement index = new IndexRangeElement(Math.max(beforeIndices.newest() + 1, current.newest() - 50), current.newest());
                dataChanged = runQuery(index, false) || dataChanged;
            }
            else if (requestClear) {
                // Request the new last entry
                IndexRangeElement last = new IndexRangeElement(1, 1);
                // After a clear, only core index 1 is requested.
                checkShutdownFlag();
                dataChanged = runQuery(last, false) || dataChanged;
            }

            return dataChanged;
        }
    }

    /**
     * Queries the core's log for the given index range.
     * 
     * @param needs The index range to request.
     * @param requestAll True if the request was for all data.
     * @return True if the data changed.
     */
    private boolean runQuery(IndexRangeElement needs, boolean requestAll) throws InterruptedException
    {
        if (needs != null && !needs.isEmpty()) {
            log(Level.INFO, "requesting events " + needs);

            QueryResults events = getEvents(needs);

            if (requestAll && !events.range.isEmpty()) {
                // The request-all flag clears once the query returns entries. An empty result (a
                // read error) leaves it set, so the request-all is retried on a later pass.
                requestAllPending = false;
            }
            needs = events.range;
            log(Level.INFO, "received events " + needs);
            if (!needs.isEmpty()) {
                // in some cases, the actual range is larger than the requested range, if responding
                if (needs.newest() > current.newest()) {
                    current = current.boundingRange(needs);
                    notifyListeners(MpegEvent.LOG_INDICES_CHANGED);
                }
                notifyListeners(2022, requestAll ? REQUEST_ALL_SATISFIED : 0, events);
                return true;
            }
        }
        return false;
    }

    /**
     * Represents a set of entries retrieved from the log.
     */
    public static class QueryResults
    {
        public final List<LogEvent> results;
        public final IndexRangeElement range;

        public static final QueryResults EMPTY
                = new QueryResults(IndexRangeElement.EMPTY_RANGE, Collections.<LogEvent>emptyList());

        public IndexRangeElement getRange()
        {
            return range;
        }

        public List<LogEvent> getResults()
        {
            return results;
        }

        public QueryResults(IndexRangeElement range, List<LogEvent> events)
        {
            this.range = range;
            // The range must match the list size exactly. The list is copied and made
            // unmodifiable, so later changes to the caller's list do not show.
            if (range.size() != events.size())
                throw new IllegalArgumentException("Retrieved index range does not match list size");
            results = Collections.unmodifiableList(new ArrayList<LogEvent>(events));
        }
    }
}
