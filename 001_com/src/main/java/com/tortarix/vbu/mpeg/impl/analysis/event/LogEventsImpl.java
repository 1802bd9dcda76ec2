package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.event.EventsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.Collection;

/**
 * A core event log kept locally. A RealTimeLogMonitor polls the core's index range and fetches
 * entries; they are kept in a LogStorage, newest first. The monitor runs while this log has
 * listeners or a getAllEvents call is waiting.
 */
public class LogEventsImpl implements LogEvents, MonitorListener, Disposable
{
	/** Number of entries fetched around an index that is asked for and not yet loaded. */
	private static final int FETCH_BLOCK = 50;
	/** Longest wait of getAllEvents for the core to deliver the whole log. */
	private static final long ALL_EVENTS_TIMEOUT = 30000;

	private final Object lock = new Object();
	private final LogStorage storage = new LogStorage(lock);
	private final RealTimeLogType type;
	private final RealTimeLogMonitor monitor;
	private final SimpleListenerSupport<EventsChangedListener> listeners = new SimpleListenerSupport<EventsChangedListener>();
	private int monitorUsers = 0;

	public LogEventsImpl(CoreComm coreComm, RealTimeLogType type)
	{
		this.type = type;
		this.monitor = new RealTimeLogMonitor(coreComm, type);
	}

	public void dispose()
	{
		listeners.dispose();
		monitor.dispose();
		storage.clear();
	}

	public Object getLockObject()
	{
		return lock;
	}

	/**
	 * Returns the stored entry, LogEventImpl.Empty while it is not loaded, or null outside the
	 * log's range. Never blocks: with pull set, a missing entry is requested from the core and
	 * the listeners hear when it arrives.
	 */
	public LogEvent getEvent(long index, boolean pull)
	{
		synchronized (lock) {
			LogEvent event = storage.getEntry(index);
			if (pull && event == LogEventImpl.Empty) {
				IndexRangeElement range = storage.getCoreRange();
				monitor.postGetEvents(new IndexRangeElement(Math.max(range.oldest(), index - FETCH_BLOCK + 1), index));
			}
			return event;
		}
	}

	public boolean isEmpty()
	{
		return getIndexRange().isEmpty();
	}

	public IndexRangeElement getIndexRange()
	{
		return storage.getCoreRange();
	}

	public Long getNewestPopulatedIndex()
	{
		IndexRangeElement valid = storage.getValidEntryRange();
		return valid.isEmpty() ? null : valid.newest();
	}

	public boolean canClear()
	{
		return type.getType().canClear();
	}

	public void clear()
	{
		monitor.clearLog();
	}

	public void refresh()
	{
		monitor.refresh();
	}

	/**
	 * Asks the core for the whole log and waits (at most ALL_EVENTS_TIMEOUT) until it arrives.
	 * Returns the entries held then, newest first. Not for the event dispatch thread.
	 */
	public Collection<LogEvent> getAllEvents()
	{
		attachMonitor();
		try {
			monitor.requestAll();
			long end = System.currentTimeMillis() + ALL_EVENTS_TIMEOUT;
			synchronized (lock) {
				long left;
				while (monitor.isRequestAllPending() && (left = end - System.currentTimeMillis()) > 0) {
					lock.wait(left);
				}
				return storage.getValidEntries();
			}
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return storage.getValidEntries();
		}
		finally {
			detachMonitor();
		}
	}

	public void addEventsChangedListener(EventsChangedListener l)
	{
		if (listeners.addListener(l)) {
			attachMonitor();
		}
	}

	public void removeEventsChangedListener(EventsChangedListener l)
	{
		if (listeners.removeListener(l)) {
			detachMonitor();
		}
	}

	private synchronized void attachMonitor()
	{
		if (monitorUsers++ == 0) {
			monitor.addListener(this);
		}
	}

	private synchronized void detachMonitor()
	{
		if (--monitorUsers == 0) {
			monitor.removeListener(this);
		}
	}

	/**
	 * Takes the monitor's index ranges and fetched entries into the storage and passes them on
	 * to the listeners.
	 */
	public void valueChanged(MpegEvent evt)
	{
		switch (evt.getEventId()) {
		case MpegEvent.LOG_INDICES_CHANGED: {
			IndexRangeElement range;
			synchronized (lock) {
				storage.setCoreRange(monitor.getIndices());
				range = storage.getCoreRange();
			}
			for (EventsChangedListener l : listeners.getListenerCollection()) {
				l.logIndicesChanged(this, range);
			}
			break;
		}
		case MpegEvent.LOG_ENTRIES_CHANGED: {
			RealTimeLogMonitor.QueryResults results = (RealTimeLogMonitor.QueryResults) evt.getInfo();
			synchronized (lock) {
				storage.populate(results.getRange(), results.getResults());
				lock.notifyAll();
			}
			for (EventsChangedListener l : listeners.getListenerCollection()) {
				l.logEventsChanged(this, results.getRange());
			}
			break;
		}
		default:
			break;
		}
	}
}
