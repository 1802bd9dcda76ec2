/*
 * Maintains the EPG for one channel object and exposes it as a single-row EpgModel, built from the
 * events of the EpgSubtables it is given. addEvents, changeEvents and the removal methods edit a
 * pending TimeSortedEventMap under writeLock. Each edit also widens a dirty time range and calls
 * the UpdateStrategy. The updater later runs updateSnapshot, which copies the pending map into the
 * snapshot that every read method serves, then tells listeners what changed. Mutators take
 * updateLock before writeLock, and dispose takes this monitor before both. recalculateOverlaps
 * gives events that run at the same time separate fractional offsets and heights within the row.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtableListener;
import com.tortarix.vbu.mpeg.impl.util.DateRange;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModelListener;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A wrapper for a single channelObject in an EPG model.
 */
class SingleEpgRow implements EpgModel, Disposable, EpgSubtableListener {
	/**
	 * Shared result for queries about any channel other than channelObject.
	 */
	static final EventItem[] EMPTY_ITEM_ARRAY = new EventItem[0];
	
	private final Object channelObject;
	private final SimpleListenerSupport<EpgModelListener> listeners;
	private final boolean disposeListeners; //we only dispose the listeners if we own them
	private final UpdateStrategy updater;

	/**
	 * What readers see. It is replaced wholesale by updateSnapshot and guarded by this object's
	 * monitor, never edited in place.
	 */
	private TimeSortedEventMap<ItemData> snapshot = new TimeSortedEventMap<ItemData>();

	private final Object writeLock = new Object(); //used for synchronization
	/**
	 * Working data edited under writeLock. Edits become visible to readers only once
	 * updateSnapshot copies this map.
	 */
	private TimeSortedEventMap<ItemData> pendingData = new TimeSortedEventMap<ItemData>();
	/**
	 * Union of the time ranges edited since the last snapshot, or null when nothing is pending,
	 * which is exactly what isDirty tests.
	 */
	private DateRange dirtyRange = null;
	/**
	 * Serializes addEvents, changeEvents and the removal methods, and guards sources.
	 */
	private final Object updateLock = new Object();

    /**
     * Subtables this row listens to. changeEvents ignores any subtable not recorded here.
     */
    private final Set<EpgSubtable> sources = new HashSet<EpgSubtable>();
	
	public SingleEpgRow(Object channelObject, UpdateStrategy updater, SimpleListenerSupport<EpgModelListener> support) {
		if (channelObject == null) {throw new NullPointerException("channelObject must not be null");}
		this.channelObject = channelObject;
		
		this.updater = updater;
		// The updater decides when updateSnapshot runs. expandDirtyRange calls
		// updater.updateRequired to request a run.
		this.updater.setUpdateMethod(new Runnable() {
			@Override
			public void run() {
				updateSnapshot();
			}
		});
		
		listeners = support == null ? new SimpleListenerSupport<EpgModelListener>() : support;
		disposeListeners = support == null;
	}
	
	@Override
	public synchronized void dispose() {
		//tidy up our channel
		if (disposeListeners) {
			listeners.dispose();
		}
		// Takes the locks in the same order as the mutators. removeAllEvents may call
		// updateRequired, but dirtyRange is reset afterwards, so a later updateSnapshot finds
		// nothing dirty and sends no notification.
		synchronized (updateLock) {
			synchronized (writeLock) {
				removeAllEvents();
				snapshot.clear();
				dirtyRange = null;
			}
		}
	}
	
	@Override
	public void addListener(EpgModelListener listener) {
		listeners.addListener(listener);
	}

	@Override
	public void removeListener(EpgModelListener listener) {
		listeners.removeListener(listener);
	}

	@Override
	public int getChannelCount() {
		return 1;
	}

	@Override
	public Object getChannelObject(int index) {
		return index == 0 ? channelObject : null;
	}

	@Override
	public int indexOfChannel(Object channel) {
		return channelObject.equals(channel) ? 0 : -1;
	}

	@Override
	public synchronized Date getStartTime() {
		return snapshot.getStartTime();
	}		

	@Override
	public synchronized Date getEndTime() {
		return snapshot.getEndTime();
	}
	
	/**
	 * Gets the range of times this model covers.
	 * 
	 * @return either the date range for this model, 
	 * or null if this model has no start or end time. 
     */
	public synchronized DateRange getRange() {
		Date start = getStartTime();
		Date end = getEndTime();
		// Null whenever the snapshot is empty, because both ends are then null.
		return (start == null || end == null) ? null : new DateRange(start, end);
	}

	@Override
	public EventItem[] getEvents(Object channel, Date startTime, Date endTime) {
		if (!channelObject.equals(channel)) {return EMPTY_ITEM_ARRAY;}
		synchronized (this) {
			// Uses snapshot events that overlap the window. The key set is ordered by
			// START_SORTER, so the array comes out in start order.
			Set<EventItem> data = snapshot.getEventsBetween(startTime, endTime).keySet();
			return data.toArray(new EventItem[data.size()]);			
		}
	}

	@Override
	public EventItem[] getEventsAt(Object channel, Date time) {
		if (!channelObject.equals(channel)) {return EMPTY_ITEM_ARRAY;}
		synchronized (this) {
			Set<EventItem> data = snapshot.getEventsAt(time).keySet();
			return data.toArray(new EventItem[data.size()]);			
		}
	}

	@Override
	public synchronized boolean hasEvents() {
		return !snapshot.isEmpty();
	}

	@Override
	public synchronized Pair<Double, Double> getOffsetAndHeight(EventItem event) {
		// Events not in the snapshot give null. Events that were never given an overlap, such as
		// ones with no concurrent neighbour, get DEFAULT_OFFSET_AND_HEIGHT.
		ItemData extraData = snapshot.get(event);
		if (extraData == null) {return null;}
		Pair<Double, Double> offsetAndHeight = extraData.getOverlapOffset();
		if (offsetAndHeight == null) {offsetAndHeight = DEFAULT_OFFSET_AND_HEIGHT;}
		return offsetAndHeight;
	}
	
	synchronized void updateSnapshot() {
		// This local shadows the field so the range can still be reported after writeLock is
		// released.
		DateRange dirtyRange = null;
		boolean timeChanged = false;
		synchronized (writeLock) {
			if (isDirty()) {
				// The old range comes from the snapshot before it is replaced. If both the old and
				// new ranges are null, timeChanged stays false. If only the new range is null,
				// timeChanged is true.
				DateRange old = getRange();
				// The copy has its own maps, so later edits to pendingData do not reach readers
				// until the next update.
				snapshot = pendingData.copy();
				dirtyRange = this.dirtyRange;
				this.dirtyRange = null;
				DateRange current = getRange();
				timeChanged = current == null ? old != null : !current.equals(old);
			}
		}
		// Listeners are called outside writeLock, so mutators are not blocked, but this monitor is
		// still held.
		Collection<EpgModelListener> listenerCollection = listeners.getListenerCollection();
		if (timeChanged) {
			for (EpgModelListener listener : listenerCollection) {
				listener.timeRangeChanged(this);
			}
		}
		if (dirtyRange != null) {
			for (EpgModelListener listener : listenerCollection) {
				listener.eventsChanged(this, channelObject, dirtyRange.getMin(), dirtyRange.getMax());
			}
		}
	}
	
	public boolean isDirty() {
		synchronized (writeLock) {
			return dirtyRange != null;
		}
	}
	
	private void expandDirtyRange(DateRange toAdd) {
		if (toAdd == null) {return;}
		synchronized (writeLock) {
			// Widens the pending range to cover both ranges. For example, a pending range of
			// 10:00–11:00 plus 12:00–13:00 gives 10:00–13:00.
			dirtyRange = toAdd.boundingRange(dirtyRange);
			updater.updateRequired();
		}
	}
	
	void addEvents(EpgSubtable toAdd) throws InterruptedException {
		synchronized (updateLock) {
			// The source is recorded and listened to before the time check. A subtable with no
			// times is therefore still tracked, and a later epgChanged will load its events.
			sources.add(toAdd);
			SortedMap<EventItem, ItemData> events = new TreeMap<EventItem, ItemData>(TimeSortedEventMap.START_SORTER);
			DateRange added;
			// Holding the subtable's monitor keeps its times and events consistent with each other
			// while they are read.
			synchronized (toAdd) {
				toAdd.addEpgSubtableListener(this);
				Date start = toAdd.getStartTime();
				Date end = toAdd.getEndTime();
				if (start == null || end == null) {return;}
				added = new DateRange(start, end);
				for (EpgEvent event : toAdd.getEvents()) {
					ImmutableEventItem item = new ImmutableEventItem(event, channelObject);
					// The overlap starts as null and is assigned by recalculateOverlaps below.
					events.put(item, new ItemData(toAdd, null));
				}
			}
			if (!events.isEmpty()) {
				synchronized (writeLock) {
					pendingData.putAll(events);
					// The returned window can be wider than the subtable's own range, because it
					// also covers the events concurrent with the new ones.
					DateRange recalculated = recalculateOverlaps(added);
					expandDirtyRange(recalculated);
				}
			}		
		}
	}
	
	void removeEvents(EpgSubtable toRemove) {
		removeEvents(toRemove, true);
	}
	
	void removeAllEvents() {
		synchronized (updateLock) {
			for (EpgSubtable subtable : sources) {
				subtable.removeEpgSubtableListener(this);
			}
			sources.clear();
			synchronized (writeLock) {
				Date start = pendingData.getStartTime();
				Date end = pendingData.getEndTime();
				// The dirty range must cover all pending events before they are cleared, so
				// listeners repaint the area that has been emptied.
				if (start != null && end != null) {
					expandDirtyRange(new DateRange(start, end));
				}
				pendingData.clear();
			}
		}
	}
	
	private void removeEvents(EpgSubtable toRemove, boolean recalculateOverlaps) {
		synchronized (updateLock) {
			if (toRemove != null) {
				toRemove.removeEpgSubtableListener(this);
				sources.remove(toRemove);
			}
			synchronized (writeLock) {
				NavigableMap<EventItem, ItemData> removed = pendingData.removeIfDataMatches(new TimeSortedEventMap.Predicate<ItemData>() {
					@Override
					public boolean match(ItemData itemData) {
						// A null toRemove matches only entries whose data is null.
						return toRemove == null ? itemData == null : toRemove.equals(itemData.getSource());		
					}
				});
				if (!removed.isEmpty()) {
					DateRange dirty = new DateRange(removed.firstKey().getStartTime(), removed.lastKey().getEndTime());
					// Recalculating lets the remaining neighbours of the removed events take back
					// the space those events used.
					expandDirtyRange(recalculateOverlaps ? recalculateOverlaps(dirty) : dirty);
				}
			}
		}
	}
	
	void changeEvents(EpgSubtable toChange) throws InterruptedException {
		synchronized (updateLock) {
			// Change notices from subtables that were never added, or were already removed, are
			// dropped.
			if (!sources.contains(toChange)) {return;}
			SortedMap<EventItem, ItemData> data = new TreeMap<EventItem, ItemData>(TimeSortedEventMap.START_SORTER);
			DateRange changed = null;
			synchronized (toChange) {
				Date start = toChange.getStartTime();
				Date end = toChange.getEndTime();
				// If the subtable has no times, changed stays null and data stays empty, so its
				// old events are removed and nothing replaces them.
				if (start != null && end != null) {
					changed = new DateRange(start, end);
					for (EpgEvent event : toChange.getEvents()) {
						ImmutableEventItem item = new ImmutableEventItem(event, channelObject);
						data.put(item, new ItemData(toChange, null));
					}				
				}
			}
			synchronized (writeLock) {
				//clear data we are going to replace
				final EpgSubtable source = toChange;
				NavigableMap<EventItem, ItemData> removedItems = pendingData.removeIfDataMatches(new TimeSortedEventMap.Predicate<ItemData>() {
					@Override
					public boolean match(ItemData itemData) {
						return source == null ? itemData == null : source.equals(itemData.getSource());
					}
				});
				if (!removedItems.isEmpty()) {
					EventItem min = removedItems.firstKey();
					EventItem max = removedItems.lastKey();
					// The range of the removed events is marked dirty so that cells now emptied
					// are repainted.
					expandDirtyRange(new DateRange(min.getStartTime(), max.getEndTime()));					
				}
				//read data to replace cleared items
				if (!data.isEmpty()) {
					pendingData.putAll(data);
					// Here changed is non-null, because data is filled only when both times are
					// present.
					changed = recalculateOverlaps(changed);
					expandDirtyRange(changed);
				}
			}
		}
	}
	
	private DateRange recalculateOverlaps(DateRange window) {
		synchronized (writeLock) {
			// Works on pendingData and returns a window widened to include every event whose
			// overlap may have changed.
			NavigableMap<EventItem, ItemData> events = pendingData.getEventsBetween(window.getMin(), window.getMax());
			//clear existing overlaps
			for (Map.Entry<EventItem, ItemData> entry : events.entrySet()) {
				// Resets each overlap in the window so that every event is placed again. Events
				// still null are then skipped as blockers below.
				pendingData.put(entry.getKey(), new ItemData(entry.getValue().getSource(), null));
			}
			for (Map.Entry<EventItem, ItemData> entry : events.entrySet()) {
				EventItem key = entry.getKey();
				NavigableMap<EventItem, ItemData> concurrent = pendingData.getEventsBetween(key.getStartTime(), key.getEndTime());
				//expand the window of the dirty range to include any other events that are 
				//concurrent - concurrent events may have had their overlaps adjusted
				for (EventItem concurrentEvent : concurrent.keySet()) {
					window = window.boundingRange(new DateRange(concurrentEvent.getStartTime(), concurrentEvent.getEndTime()));
				}
				// An event with no concurrent neighbour keeps a null overlap and is drawn with the
				// default.
				if (concurrent.size() <= 1) {continue;}

				//initially we try an even division into one segment per concurrent event
				double segmentSize = 1 / (double) concurrent.size();
				boolean foundOverlap = false;
				//if we have to keep reducing the overlap segment size
				while (!foundOverlap) {
					for (double offset = 0; offset < 1; offset += segmentSize) {
						boolean segmentOverlapFound = false;
						for (Map.Entry<EventItem, ItemData> otherEntry : concurrent.entrySet()) {
							if (otherEntry.getKey() == key) {continue;}
							Pair<Double, Double> otherOverlap = otherEntry.getValue().getOverlapOffset();
							if (otherOverlap == null) {continue;}
							// A slot is taken when another event's interval from first to
							// first+second intersects the interval from offset to
							// offset+segmentSize.
							segmentOverlapFound = otherOverlap.first < (offset + segmentSize) && (otherOverlap.first + otherOverlap.second) > offset;
							if (segmentOverlapFound) {break;}
						}
						if (segmentOverlapFound) {continue;}
						//we have a segment that is overlap-free
						ItemData newData = new ItemData(entry.getValue().getSource(), new Pair<Double, Double>(offset, segmentSize));
						pendingData.put(key, newData);
						foundOverlap = true;
						break;
					}
					segmentSize /= 2;
					//if no free overlap found, give up and leave default label positioning
					if (!foundOverlap && segmentSize < 0.1) {
						ItemData newData = new ItemData(entry.getValue().getSource(), new Pair<Double, Double>(0.0, 0.2));
						pendingData.put(key, newData);
						foundOverlap = true;
					}
				}
			}
		}
		return window;
	}
	
	@Override
	public void epgChanged(EpgSubtable subtable) {
		try {
			changeEvents(subtable);
		} catch (InterruptedException ex) {
			// Swallowing the interruption would hide a cancellation from the thread's owner, so
			// the interrupt status is restored and the change is dropped.
			Thread.currentThread().interrupt(); //we were cancelled, preserve interrupt status
		}
	}
}
