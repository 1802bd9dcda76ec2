package com.tortarix.vbu.mpeg.impl.analysis.event;

import com.tortarix.vbu.mpeg.api.analysis.event.IndexRangeElement;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The local storage for log entries. While only valid entries should exist,
 * partial population of the contents is allowed:
 * 1. During monitoring, only new master indices are passed, leaving the old
 *    empty range indices invalid.
 * 2. During retrieval, only limited ranges of items are requested at a time.
 */
public class LogStorage
{
    /** The object on which to lock against. */
    final Object lock;

    /**
     * The data list, ordered from newest to oldest core index, as
     * well as the index values, which can vary throughout.
     */
    private final List<LogEvent> data = new ArrayList<LogEvent>();

    /**
     * The indices held locally.
     */
    private IndexRangeElement coreDataRange;

    /**
     * The valid indices held locally. Note: coreDataRange.contains(validRange)
     * is always true.
     */
    private IndexRangeElement validDataRange;

    /**
     * Constructor.
     * 
     * @param lock The locking object to use to manage multi-threaded access to this.
     */
    public LogStorage(Object lock)
    {
        this.lock = lock;
        // Starts with no data and with both ranges empty.
        clear();
    }

    /**
     * Purges all stored data.
     */
    public void clear()
    {
        synchronized (lock) {
            data.clear();
            coreDataRange = IndexRangeElement.EMPTY_RANGE;
            validDataRange = IndexRangeElement.EMPTY_RANGE;
        }
    }

    /**
     * Returns a list of events from this storage that have the same index as each
     * of the given range of indices.
     * 
     * @param range A range of indices. Value must correspond to log entry index in
     * the core.
     * @return A list of events, ordered from the newest to the oldest index in the range.
     */
    public List<LogEvent> getEntries(IndexRangeElement range)
    {
        // An empty request returns an immutable empty list without taking the lock.
        if (range.isEmpty()) {
            return Collections.<LogEvent>emptyList();
        }
        synchronized (lock) {
            // Storage order is the reverse of core order. With core [10,19], the core range
            // [12,15] maps to storage [4,7], which yields core 15, 14, 13, 12.
            IndexRangeElement r = getStorageRange(range);
            // Throws if any part of the requested range lies outside the locally held core range.
            if (r.oldest() < 0 || r.oldest() >= data.size())
                throw new IndexOutOfBoundsException("" + r);
            if (r.newest() < 0 || r.newest() >= data.size())
                throw new IndexOutOfBoundsException("" + r);
            // The result is a copy, so later changes to storage do not show through it.
            ArrayList<LogEvent> list = new ArrayList<LogEvent>(
                    data.subList((int) r.oldest(), (int) r.newest() + 1));
            return list;
        }
    }

    /**
     * Returns all valid log event contents.
     * 
     * @return A list of events, ordered from the newest to the oldest valid index.
     */
    public List<LogEvent> getValidEntries()
    {
        synchronized (lock) {
            // The lock is re-entrant, so the nested lock in getEntries is allowed.
            return getEntries(getValidEntryRange());
        }
    }

    /**
     * Gets the given indexed log entry.
     * 
     * @param index The index to the log entry.
     * @return The requested log entry, or null if it is not available in this storage.
     */
    public LogEvent getEntry(long index)
    {
        synchronized (lock) {
            int i = getStorageIndex(index);
            // Returns null outside the held range. Inside it, a placeholder comes back as
            // LogEventImpl.Empty, not null.
            return (i < 0 || i >= data.size()) ? null : data.get(i);
        }
    }

    /**
     * @return All valid indices in this storage.
     */
    public IndexRangeElement getValidEntryRange()
    {
        synchronized (lock) {
            return validDataRange;
        }
    }

    /**
     * Converts the given core index range to a range of storage indices.
     * 
     * @param coreRange A range of core indices.
     * @return The internal storage range that corresponds (is the inverse) to coreRange.
     */
    private IndexRangeElement getStorageRange(IndexRangeElement coreRange)
    {
        synchronized (lock) {
            if (coreRange.isEmpty() || data.isEmpty())
                return IndexRangeElement.EMPTY_RANGE;
            return new IndexRangeElement(getStorageIndex(coreRange.newest()), getStorageIndex(coreRange.oldest()));
        }
    }

    /**
     * Calculates where a core log entry would be located in this storage. Will
     * return a fabricated value if the item is not present.
     * 
     * @param coreIndex An index in the core.
     * @return The location in this storage of the requested item.
     */
    private int getStorageIndex(long coreIndex)
    {
        synchronized (lock) {
            // Storage index 0 holds the newest core index. With newest 100, core index 97 maps to
            // 3. Indices outside the range map to negative values or values at or beyond the size.
            return (int) (coreDataRange.newest() - coreIndex);
        }
    }

    /**
     * The inverse of getStorageIndex. Calculates which core log entry is located at the
     * specific storage index.
     * 
     * @param storageIndex An index within this storage.
     * @return The core log index of the item in this storage.
     */
    private long getCoreIndex(int storageIndex)
    {
        synchronized (lock) {
            // With newest 100, storage index 3 maps to core index 97.
            return coreDataRange.newest() - storageIndex;
        }
    }

    /**
     * Identifies all locally-stored items.
     * 
     * @return The local item range, or IndexRangeElement.EMPTY_RANGE if no local items
     * exist.
     */
    public IndexRangeElement getCoreRange()
    {
        synchronized (lock) {
            return coreDataRange;
        }
    }

    /**
     * Sets the core range, storing empty placeholder items where data isn't already present.
     * 
     * @param range The new core range.
     */
    public void setCoreRange(IndexRangeElement range)
    {
        synchronized (lock) {
            IndexRangeElement current = getCoreRange();

            // Add or remove items to/from the top and bottom
            if (range.newest() >= current.oldest() && range.oldest() <= current.newest()) {
                if (range.newest() > current.newest()) {
                    data.addAll(0, Collections.nCopies((int) (range.newest() - current.newest()), LogEventImpl.Empty));
                }
                else {
                    // When both newest values are equal, this clears an empty sublist, so nothing
                    // changes.
                    data.subList(0, (int) (current.newest() - range.newest())).clear();
                }
                if (range.oldest() < current.oldest()) {
                    data.addAll(Collections.nCopies((int) (current.oldest() - range.oldest()), LogEventImpl.Empty));
                }
                else {
                    // The tail holds the oldest indices, so trimming the oldest end removes from
                    // the back.
                    data.subList(data.size() - (int) (range.oldest() - current.oldest()), data.size()).clear();
                }
            }
            else {
                // Disjoint ranges keep nothing. Every slot becomes a placeholder, so no index
                // stays valid.
                data.clear();
                data.addAll(Collections.nCopies((int) range.size(), LogEventImpl.Empty));
                validDataRange = IndexRangeElement.EMPTY_RANGE;
            }
            coreDataRange = range;
            assert coreDataRange.size() == data.size();
            // Clipping keeps validDataRange inside coreDataRange, as the field comment requires.
            validDataRange = validDataRange.clip(coreDataRange);
        }
    }

    /**
     * Stores the given events.
     * 
     * @param range The range of log entries that are provided in entries.
     * @param entries The events, which should be ordered from newest to oldest.
     */
    public void populate(IndexRangeElement range, Collection<LogEvent> entries)
    {
        synchronized (lock) {
            if (range.isEmpty())
                return;
            if (range.size() < 0) {
                throw new IllegalArgumentException("Invalid range " + range);
            }
            // entries must hold at least range.size() items, ordered newest first.
            if (range.size() > entries.size()) {
                throw new IllegalArgumentException("Not enough entries supplied for " + range + " - range has " + range.size() + " entries, but monitor has provided "
                    + entries.size());
            }
            IndexRangeElement current = getCoreRange();

            // A gap above the held range is filled with placeholders so storage stays contiguous.
            // For example, current [10,19] with range [25,29] inserts 5 placeholders (20 to 24) at
            // the front, giving [10,24].
            if (range.oldest() > current.newest() + 1) {
                data.addAll(0, Collections.nCopies((int) (range.oldest() - current.newest() - 1), LogEventImpl.Empty));
                current = new IndexRangeElement(current.oldest(), range.oldest() - 1);
                assert current.size() == data.size();
            }
            // A gap below is filled at the tail. For example, current [10,19] with range [1,4]
            // appends 5 placeholders (5 to 9), giving [5,19].
            if (range.newest() < current.oldest() - 1) {
                data.addAll(Collections.nCopies((int) (current.oldest() - range.newest() - 1), LogEventImpl.Empty));
                current = new IndexRangeElement(range.newest() + 1, current.newest());
                assert(current.size() == data.size());
            }
            // Removes the slots that the new entries replace, clamped to storage bounds. For
            // example, current [10,19] with range [15,22] removes storage 0 to 4 (core 19 to 15),
            // then inserts 8 entries at 0, giving 13 entries for [10,22].
            data.subList(Math.max(0, (int) (current.newest() - range.newest())), 
                         Math.min(data.size(), (int) (current.newest() - range.oldest() + 1))).clear();
            data.addAll(Math.max(0, (int) (current.newest() - range.newest())),
                        new ArrayList<LogEvent>(entries).subList(0, (int) range.size()));
            coreDataRange = current.boundingRange(range);
            assert coreDataRange.size() == data.size();
            // The valid range widens to span both the old valid range and the new entries.
            validDataRange = validDataRange.boundingRange(range);
        }
    }

    /**
     * Returns the oldest & newest empty placeholder log entries. In case of multiple
     * empty regions, this function is more conservative.
     * 
     * @return The range spanning the empty log entries in the local storage.
     * The indices from this range will be contained by coreDataRange.
     */
    public IndexRangeElement getInvalidEntryRange()
    {
        synchronized (lock) {
            // Multiple empty regions are merged into a single range
            IndexRangeElement range = IndexRangeElement.EMPTY_RANGE;
            // Finds the first placeholder from the newest end and the last from the oldest end.
            // Any valid entries between them fall inside the returned range. Placeholders are
            // matched by identity with LogEventImpl.Empty.
            for (int i = 0; i < data.size() && range.isEmpty(); ++i) {
                if (data.get(i) == LogEventImpl.Empty) {
                    for (int j = data.size() - 1; j >= 0 && range.isEmpty(); j--) {
                        if (data.get(j) == LogEventImpl.Empty) {
                            // j is at least i, so getCoreIndex(j) is the older bound and comes
                            // first.
                            range = new IndexRangeElement(getCoreIndex(j), getCoreIndex(i));
                        }
                    }
                }
            }
            return range;
        }
    }
}
