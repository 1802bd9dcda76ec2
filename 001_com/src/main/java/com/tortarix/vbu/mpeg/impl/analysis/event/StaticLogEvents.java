/*
 * Holds a fixed snapshot of a log's events that never changes after construction. The copy
 * constructor takes every event from another LogEvents into an unmodifiable list and sets the
 * index range to match its size; the no-argument constructor gives an empty log. The mutating and
 * listener methods do nothing, and getEvent maps each index onto the list by counting from its
 * end.
 */
package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.event.EventsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StaticLogEvents implements LogEvents
{
	private final List<LogEvent> data;
	private final IndexRangeElement range;

	public StaticLogEvents() {
		this.data = Collections.emptyList();
		this.range = IndexRangeElement.EMPTY_RANGE;
	}

	public StaticLogEvents(LogEvents log) {
		List<LogEvent> events = new ArrayList<LogEvent>(log.getAllEvents());
		this.data = Collections.unmodifiableList(events);
		// Indices run from 0 to size - 1 over the copied list; no events give the empty range.
		this.range = events.isEmpty() ? IndexRangeElement.EMPTY_RANGE : new IndexRangeElement(0L, events.size() - 1);
	}

	public Object getLockObject() {
		return this;
	}

	public void dispose() {

	}

	public boolean canClear() {
		return false;
	}

	public void clear() {

	}

	public void refresh() {

	}

	public LogEvent getEvent(long index, boolean pull) {
		if (!range.contains(index)) {
			return null;
		}
		// Index 0 maps to the last list element and index size - 1 to the first; with 5 events,
		// index 0 reads data[4] and index 4 reads data[0].
		return data.get((int) (data.size() - 1 - index));
	}

	public IndexRangeElement getIndexRange() {
		return range;
	}

	public Long getNewestPopulatedIndex() {
		// Returns null for an empty log; otherwise the newest index is size - 1.
		return range.isEmpty() ? null : range.newest();
	}

	public boolean isEmpty() {
		return range.isEmpty();
	}

	public void addEventsChangedListener(EventsChangedListener listener) {
		// no changes, no changeListeners - it's static
	}

	public void removeEventsChangedListener(EventsChangedListener listener) {

	}

	public Collection getAllEvents() {
		// Returns a new list on each call, so callers can change it without touching the snapshot.
		return new ArrayList<LogEvent>(data);
	}

}
