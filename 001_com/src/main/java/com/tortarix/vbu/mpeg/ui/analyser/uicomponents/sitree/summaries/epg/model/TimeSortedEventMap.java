package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgItem;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel.EventItem;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * An internal Map that lets us store an EventItem as well as
 * arbitrary data.
 */
public class TimeSortedEventMap<T> implements EpgItem, Map<EventItem, T> {
	
	/**
	 * A comparator that sorts EpgEvents. Two events may start at exactly the same time,
	 * so we sort first by start time, then by duration and then by source event in order 
	 * to ensure that there are no identical events when comparing.
     */
	public static final Comparator<EventItem> START_SORTER = new Comparator<EventItem>() {
		@Override
		public int compare(EventItem o1, EventItem o2) {
			if (o1 == null) {
				return o2 == null ? 0 : -1;
			} else if (o2 == null) {
				return 1;
			}
			int comparison = o1.getStartTime().compareTo(o2.getStartTime());
			if (comparison == 0) {
				comparison = Long.valueOf(o1.getDurationSeconds()).compareTo(o2.getDurationSeconds());
			}
			if (comparison == 0) {
				EpgEvent event1 = o1.getSourceEvent();
				EpgEvent event2 = o2.getSourceEvent();
				if (event1 == null) {
					comparison = event2 == null ? 0 : -1;
				} else if (event2 == null) {
					comparison = 1;
				} else {
					comparison = event1.compareTo(event2);
				}
			}
			return comparison;
		}
	};
	
	/**
	 * Same tie-breaks as START_SORTER, but ordered by end time, for range queries on when events
	 * finish.
	 */
	public static final Comparator<EventItem> END_SORTER = new Comparator<EventItem>() {
		@Override
		public int compare(EventItem o1, EventItem o2) {
			if (o1 == null) {
				return o2 == null ? 0 : -1;
			} else if (o2 == null) {
				return 1;
			}
			
			int comparison = o1.getEndTime().compareTo(o2.getEndTime());
			if (comparison == 0) {
				comparison = Long.valueOf(o1.getDurationSeconds()).compareTo(o2.getDurationSeconds());
			}
			if (comparison == 0) {
				EpgEvent event1 = o1.getSourceEvent();
				EpgEvent event2 = o2.getSourceEvent();
				if (event1 == null) {
					comparison = event2 == null ? 0 : -1;
				} else if (event2 == null) {
					comparison = 1;
				} else {
					comparison = event1.compareTo(event2);
				}
			}
			return comparison;
		}
	};

	public interface Predicate<S> {
		public boolean match(S data);
	} 
	
	/**
	 * Invariant: eventEnds always holds the same keys as eventStarts. Every mutator updates both,
	 * and the views returned are unmodifiable so callers cannot skip eventEnds.
	 */
	private final NavigableMap<EventItem, T> eventStarts = new TreeMap<EventItem, T>(START_SORTER);
	private final NavigableSet<EventItem> eventEnds;
	
	TimeSortedEventMap() {
		this(Collections.<EventItem, T>emptyMap());
	}
	
	TimeSortedEventMap(Map<EventItem, T> data) {
		eventStarts.putAll(data);
		eventEnds = new TreeSet<EventItem>(END_SORTER);
		eventEnds.addAll(data.keySet());
	}
	
	public TimeSortedEventMap<T> copy() {
		// New sorted structures are built, but items and values are the same objects as in this
		// map.
		return new TimeSortedEventMap<T>(eventStarts);
	}

	@Override
	public Date getStartTime() {
		return eventStarts.isEmpty() ? null : eventStarts.firstKey().getStartTime();
	}

	@Override
	public Date getEndTime() {
		// Taken from the end-sorted set, because the last event to start need not be the last to
		// end.
		return eventEnds.isEmpty() ? null : eventEnds.last().getEndTime();
	}

	@Override
	public long getDurationSeconds() throws InterruptedException {
		Date end = getEndTime();
		Date start = getStartTime();
		// Integer division truncates. For example, 90,500 ms gives 90.
		return end == null || start == null ? 0 : (end.getTime() - start.getTime()) / 1000;
	}

	@Override
	public String getName() throws InterruptedException {
		return "Events between " + getStartTime() + " and " + getEndTime();
	}
	
	/**
	 * Get all events with a single instant.
	 * 
	 * @param instant the time to get events at.
	 * @return a map of the events using {@code instant} in their active time range. 
	 */
	public NavigableMap<EventItem, T> getEventsAt(Date instant) {
		return getEventsBetween(instant, new Date(instant.getTime() + 1));
	}
	
	/**
	 * Items ordered before the probe at maxiumum by start are intersected with items at or after
	 * the probe at minimum by end. The result keeps start order. getEventsAt passes the instant
	 * and the next millisecond, so an event starting at the instant is included.
	 */
	public NavigableMap<EventItem, T> getEventsBetween(Date minimum, Date maxiumum) {
		NavigableMap<EventItem, T> data = new TreeMap<EventItem, T>(START_SORTER);
		//can get start sorted data from eventStarts
		data.putAll(eventStarts.headMap(new Instant(maxiumum, Long.MIN_VALUE)));
		//must remove end-sorted data from eventEnds
		data.keySet().retainAll(eventEnds.tailSet(new Instant(minimum, Long.MAX_VALUE), true));
		return data;
	}
	
	
	public SortedMap<EventItem, T> getAllEvents() {
		return Collections.unmodifiableSortedMap(eventStarts);
	}
	
	/**
	 * Matches are collected first and removed afterwards, since removing while iterating
	 * eventStarts would break its iterator.
	 */
	public NavigableMap<EventItem, T> removeIfDataMatches(Predicate<T> predicate) {
		NavigableMap<EventItem, T> ret = new TreeMap<EventItem, T>(START_SORTER);
		//find all the items where the data matches the predicate
		for (Entry<EventItem, T> entry : eventStarts.entrySet()) {
			if (predicate.match(entry.getValue())) {
				ret.put(entry.getKey(), entry.getValue());
			}
		}
		//remove them all...
		removeAll(ret.keySet());
		return ret;		
	}
	
	public NavigableMap<EventItem, T> removeIfEntryMatches(Predicate<Entry<EventItem, T>> predicate) {
		NavigableMap<EventItem, T> ret = new TreeMap<EventItem, T>(START_SORTER);
		//find all the items where the entry matches the predicate
		for (Entry<EventItem, T> entry : eventStarts.entrySet()) {
			if (predicate.match(entry)) {
				ret.put(entry.getKey(), entry.getValue());
			}
		}
		//remove them all...
		removeAll(ret.keySet());
		return ret;		
	}
	
	public boolean anyDataMatches(Predicate<T> predicate) {
		for (T t : eventStarts.values()) {
			if (predicate.match(t)) {return true;}
		}
		return false;
	}
	
	public boolean removeAll(Collection<EventItem> items) {
		eventEnds.removeAll(items);
		// The return value reflects eventStarts only.
		return eventStarts.keySet().removeAll(items);
	}

	@Override
	public void clear() {
		eventEnds.clear();
		eventStarts.clear();		
	}

	@Override
	public boolean containsKey(Object key) {
		return eventStarts.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return eventStarts.containsValue(value);
	}

	@Override
	public Set<Entry<EventItem, T>> entrySet() {
		return Collections.unmodifiableSet(eventStarts.entrySet());
	}

	@Override
	public T get(Object key) {
		return eventStarts.get(key);
	}

	@Override
	public boolean isEmpty() {
		return eventStarts.isEmpty();
	}

	@Override
	public Set<EventItem> keySet() {
		return Collections.unmodifiableSet(eventStarts.keySet());
	}

	@Override
	public T put(EventItem key, T value) {
		// Adding a key that is already present leaves eventEnds unchanged and replaces only the
		// value.
		eventEnds.add(key);
		return eventStarts.put(key, value);	
	}

	@Override
	public void putAll(Map<? extends EventItem, ? extends T> m) {
		eventEnds.addAll(m.keySet());
		eventStarts.putAll(m);
	}

	@Override
	public T remove(Object key) {
		eventEnds.remove(key);
		return eventStarts.remove(key);
	}

	@Override
	public int size() {
		return eventStarts.size();
	}

	@Override
	public Collection<T> values() {
		return Collections.unmodifiableCollection(eventStarts.values());
	}
}
