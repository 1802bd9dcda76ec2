package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.impl.util.DateRange;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.epg.EpgModelListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.Timer;
import javax.swing.event.ListDataEvent;

/**
 * Implementation of an EpgModel which can hold any number of
 * channels. Clients should provide it with a source of channels
 * and a source for each channel's events. Long updates made to
 * this model are thread-safe and will only require one
 * update notification.
 * 
 */
class MultiRowEpgModel<T extends Comparable<T>> implements EpgModel {

    /**
     * Changes within this delay are merged into a single snapshot update and one round of
     * notifications.
     */
    private static final int UPDATE_DELAY_MS = 500;

    private final SimpleListenerSupport<EpgModelListener>    listeners = new SimpleListenerSupport<EpgModelListener>();
    private final SimpleListenerSupport<EpgModelListener>    sharedChildListenerSupport = new SimpleListenerSupport<EpgModelListener>();
    private final UpdateStrategy                             rowDirtyHandler = new RowUpdateTrigger();
    private final SubEpgNotificationHandler                  rowChangeHandler = new SubEpgNotificationHandler();
    private final UpdateStrategy                             updater;
    /**
     * snapshot is what readers see, guarded by this. pendingData receives writes, guarded by
     * writeLock. Writes stay invisible until updateSnapshot copies pendingData over. Rows that are
     * kept are the same SingleEpgRow objects in both maps.
     */
    private NavigableMap<T, SingleEpgRow>              snapshot = new TreeMap<T, SingleEpgRow>();
    private DateRange                                       snapshotRange;
    private final Object                                    writeLock = new Object();
    private final NavigableMap<T, SingleEpgRow>        pendingData = new TreeMap<T, SingleEpgRow>();

    /**
     * Constructs a new MultiRowEpgModel which allows rows to
     * be added using add methods.
     */
    public MultiRowEpgModel() {
        this(new TimerUpdateStrategy(UPDATE_DELAY_MS));
    }

    public MultiRowEpgModel(UpdateStrategy updateStrategy) {
        this.updater = updateStrategy;
        this.updater.setUpdateMethod(new Runnable() {
            public void run() {
                updateSnapshot();
            }
        });
        this.sharedChildListenerSupport.addListener(this.rowChangeHandler);
        Date date = new Date();
        // Starts with a zero-length range at construction time. It becomes null after dispose, or
        // when an update finds no rows.
        this.snapshotRange = new DateRange(date, date);
    }

    public synchronized void dispose() {
        this.updater.cancelUpdates();
        this.sharedChildListenerSupport.dispose();
        this.listeners.dispose();

        // We clear these structures before we dispose of the EpgRows that placed them there.
        Set<Disposable> itemsToDispose = new HashSet<Disposable>();
        // A row can sit in both maps. The set makes sure each row is disposed only once, and
        // disposal happens outside writeLock.
        synchronized (this.writeLock) {
            itemsToDispose.addAll(this.snapshot.values());
            this.snapshot.clear();
            this.snapshotRange = null;
            itemsToDispose.addAll(this.pendingData.values());
            this.pendingData.clear();
        }

        for (Disposable disposable : itemsToDispose) {
            disposable.dispose();
        }
    }

    public synchronized int getChannelCount() {
        return this.snapshot.size();
    }

    public synchronized Object getChannelObject(int index) {
        // Channel indices follow the sort order of the row keys.
        Object[] keys = this.snapshot.keySet().toArray();
        return index < keys.length ? keys[index] : null;
    }

    public synchronized int indexOfChannel(Object channel) {
        // Example: keys {A, C, E}. C gives headMap {A, C} and index 1. D also gives {A, C}, but
        // the last key is not D, so the result is -1.
        NavigableMap<T, SingleEpgRow> l = this.snapshot.headMap((T)channel, true);
        if (!l.isEmpty() && l.lastKey().equals(channel))
            return l.size() - 1;

        return -1;
    }

    public synchronized Date getStartTime() {
        return this.snapshotRange != null ? this.snapshotRange.getMin() : null;
    }

    public synchronized Date getEndTime() {
        return this.snapshotRange != null ? this.snapshotRange.getMax() : null;
    }

    public synchronized EventItem[] getEvents(Object channel, Date start, Date end) {
        SingleEpgRow row = this.getRow(channel);
        return row != null ? row.getEvents(channel, start, end) : SingleEpgRow.EMPTY_ITEM_ARRAY;
    }

    public synchronized EventItem[] getEventsAt(Object channel, Date time) {
        SingleEpgRow row = this.getRow(channel);
        return row != null ? row.getEventsAt(channel, time) : SingleEpgRow.EMPTY_ITEM_ARRAY;
    }

    public synchronized boolean hasEvents() {
        for (SingleEpgRow row : this.snapshot.values()) {
            if (row.hasEvents())
                return true;
        }
        return false;
    }

    public synchronized Pair<Double, Double> getOffsetAndHeight(EventItem item) {
        SingleEpgRow row = this.getRow(item.getChannelObject());
        return row != null ? row.getOffsetAndHeight(item) : null;
    }

    private synchronized SingleEpgRow getRow(Object channel) {
        return this.snapshot.get(channel);
    }

    public void addListener(EpgModelListener listener) {
        this.listeners.addListener(listener);
    }

    public void removeListener(EpgModelListener listener) {
        this.listeners.removeListener(listener);
    }

    /**
     * Lock order is this, then writeLock. Readers hold this, so they never see a half-built
     * snapshot.
     */
    private void updateSnapshot() {
        NavigableMap<T, SingleEpgRow> old = null;

        synchronized (this) {
            NavigableSet<T> itemsAdded = null;
            synchronized (this.writeLock) {
                itemsAdded = new TreeSet<T>(this.pendingData.keySet());
                // itemsAdded holds the keys pending but not yet shown.
                itemsAdded.removeAll(this.snapshot.keySet());
                old = this.snapshot;
                // This changes the old map in place, leaving only rows no longer pending. They are
                // the only ones disposed below.
                old.keySet().removeAll(this.pendingData.keySet());
                this.snapshot = new TreeMap<T, SingleEpgRow>(this.pendingData);
            }
            
            ListDataEvent changeEvent = this.calculateChangeMessage(this.snapshot.navigableKeySet(),
                    itemsAdded, old.navigableKeySet());
            // Since we are firing a channelsChanged event, we don't want to fire a separate eventsChanged
            // notification for the corresponding rows (the channelsChanged notification informs the EPG viewer
            // of this and it updates its own data too).
            if (changeEvent != null && changeEvent.getType() != ListDataEvent.INTERVAL_REMOVED) {
                for (int i = changeEvent.getIndex0(); i <= changeEvent.getIndex1(); ++i)
                    this.rowChangeHandler.ignore(this.getChannelObject(i));
            }

            DateRange oldRange = this.snapshotRange;
            this.snapshotRange = null;
            // The model range is the union of all row ranges. With no rows it stays null, and
            // getStartTime and getEndTime return null.
            for (SingleEpgRow item : this.snapshot.values()) {
                item.updateSnapshot();
                this.snapshotRange = this.snapshotRange != null ? this.snapshotRange.boundingRange(item.getRange()) :
                        item.getRange();
            }

            Collection<EpgModelListener> listeners = this.listeners.getListenerCollection();
            if (changeEvent != null) {
                // Map the list change type onto the EpgModelListener change type.
                int type = 2;
                switch (changeEvent.getType()) {
                case ListDataEvent.CONTENTS_CHANGED:
                    type = 2;
                    break;
                case ListDataEvent.INTERVAL_ADDED:
                    type = 0;
                    break;
                case ListDataEvent.INTERVAL_REMOVED:
                    type = 1;
                    break;
                }
                for (EpgModelListener listener : listeners) {
                    listener.channelsChanged(type, this, changeEvent.getIndex0(), changeEvent.getIndex1());
                }
            }
            // Row event changes are reported after channelsChanged, and rows marked ignored above
            // are left out.
            this.rowChangeHandler.fireAndClear(this, listeners);

            // Null-safe compare, so listeners hear about a range appearing, vanishing or changing.
            if (oldRange == null ? 
                    this.snapshotRange != null : !oldRange.equals(this.snapshotRange)) {
                for (EpgModelListener listener : listeners) {
                    listener.timeRangeChanged(this);
                }
            }
        }
        // Important - only dispose the old epg rows once all of the updates are made, otherwise there is a chance we could
        // notify the listener after the data has been disposed.
        for (SingleEpgRow epgRow : old.values()) {
            epgRow.dispose();
        }
    }

    /**
     * Returns null when nothing changed, and CONTENTS_CHANGED over the whole list when rows were
     * both added and removed.
     */
    private ListDataEvent calculateChangeMessage(NavigableSet<T> all, NavigableSet<T> itemsAdded, NavigableSet<T> itemsRemoved) {
        if (itemsAdded.isEmpty() && itemsRemoved.isEmpty())
            return null;

        if (!itemsAdded.isEmpty() && !itemsRemoved.isEmpty())
            return new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, all.size() - 1);

        if (!itemsAdded.isEmpty()) {
            // Added: new list {A, B, C, D} with {B, C} added gives 1..2 and INTERVAL_ADDED. With
            // {B, D} added it gives 1..3; three rows do not match two added, so CONTENTS_CHANGED.
            int start = all.headSet(itemsAdded.first()).size();
            int end = all.headSet(itemsAdded.last()).size();
            return new ListDataEvent(this, end - start + 1 == itemsAdded.size() ? ListDataEvent.INTERVAL_ADDED : ListDataEvent.CONTENTS_CHANGED, start, end);
        }
        
        // Removed: the indices are positions in the old list. Old {A, B, C, D} with {B, C} removed
        // leaves {A, D}. start = 1 and end = 1 + 2 - 1 = 2, so INTERVAL_REMOVED 1..2.
        int start = all.headSet(itemsRemoved.first()).size();
        int end = all.headSet(itemsRemoved.last()).size() + itemsRemoved.size() - 1;
        return new ListDataEvent(this, end - start + 1 == itemsRemoved.size() ? ListDataEvent.INTERVAL_REMOVED : ListDataEvent.CONTENTS_CHANGED, start, end);
    }

    //======================== Methods for populating the EpgModel ========================

    public boolean addChannel(T channel) {
        synchronized (this.writeLock) {
            // A duplicate channel returns false without scheduling an update.
            if (this.pendingData.containsKey(channel))
                return false;

            this.pendingData.put(channel, new SingleEpgRow(channel, this.rowDirtyHandler, this.sharedChildListenerSupport));
            this.updater.updateRequired();
            return true;
        }
    }

    public void addEvents(T channel, EpgSubtable subtable) throws InterruptedException {
        SingleEpgRow row = null;
        synchronized(this.writeLock) {
            // addChannel takes writeLock again, which is allowed because Java monitors are
            // reentrant. This creates the row on demand.
            this.addChannel(channel);
            row = this.pendingData.get(channel);
        }

        // Events are added outside writeLock, so loading a large subtable does not block other
        // writers.
        if (row != null)
            row.addEvents(subtable);
    }

    public void removeEvents(T channel, EpgSubtable subtable) {
        SingleEpgRow row = null;
        synchronized (this.writeLock) {
            row = this.pendingData.get(channel);
        }
        if (row != null)
            row.removeEvents(subtable);
    }

    public boolean removeChannel(T channel) {
        SingleEpgRow row = null;
        synchronized(this.writeLock) {
            row = this.pendingData.remove(channel);
            // An update is scheduled even if the channel was absent. The removed row is emptied
            // now, but is disposed only when the next snapshot drops it, because readers may still
            // hold it.
            this.updater.updateRequired();
        }
        if (row != null) {
            row.removeAllEvents();
            return true;
        }
        return false;
    }

    public void removeAllChannels() {
        Set<SingleEpgRow> model;
        synchronized (this.writeLock) {
            if (!this.pendingData.isEmpty()) {
                model = new HashSet<SingleEpgRow>();
                model.addAll(this.pendingData.values());
                this.pendingData.clear();
                this.updater.updateRequired();
            }
            else return;
        }
        // Done outside the synchronized block; the rows are disposed when the next snapshot update runs.
        for (SingleEpgRow row : model)
            row.removeAllEvents();
    }

    //======================== Event listeners published by child EpgRows listen for late changes ========================

    private class RowUpdateTrigger implements UpdateStrategy {

        public RowUpdateTrigger() {
        }
        public void cancelUpdates() {
            // Nothing to cancel - updates are delegated to the parent.
        }
        public void setUpdateMethod(Runnable updater) {
            // Also do nothing - we want to update the parent not the update itself.
        }
        /**
         * All rows share this trigger, so any row change restarts the parent's single timer rather
         * than running an update of its own.
         */
        public void updateRequired() {
            MultiRowEpgModel.this.updater.updateRequired();
        }
    }

    /**
     * Collects changes in all the EpgRows registered with this model
     */
    private static class SubEpgNotificationHandler implements EpgModelListener {

        /**
         * A null value is a marker: it means "ignore this channel until the next fireAndClear".
         * The map sorts channels, so they must be mutually comparable.
         */
        private NavigableMap<Object, DateRange> changedEventMap;

        public SubEpgNotificationHandler() {
            this.changedEventMap = new TreeMap<Object, DateRange>();
        }

        /**
         * Tells the handler to ignore any events changes reported against the row
         * passed into this method before the next call to {@link #fireAndClear(EpgModel, Collection)}.
         * 
         * @param ignored The channels whose events will not be reported.
         */
        public void ignore(Collection<Object> ignored) {
            for (Object channel : ignored)
                this.ignore(channel);
        }

        /**
         * Tells the handler to ignore any events changes reported against the row
         * passed into this method before the next call to {@link #fireAndClear(EpgModel, Collection)}.
         * 
         * @param channel The channel whose events will not be reported.
         */
        public void ignore(Object channel) {
            // This also throws away any range already collected for the channel.
            this.changedEventMap.put(channel, null);
        }

        public void fireAndClear(EpgModel model, Collection<EpgModelListener> childListeners) {
            // The map is drained in channel order and left empty, so an ignore mark lasts for one
            // cycle only.
            while (!this.changedEventMap.isEmpty()) {
                Object channel = this.changedEventMap.firstKey();
                DateRange range = this.changedEventMap.remove(channel);
                if (range != null) {
                    for (EpgModelListener listener : childListeners) {
                        listener.eventsChanged(model, channel, range.getMin(), range.getMax());
                    }
                }
            }
        }

        public void channelsChanged(int changeType, EpgModel model, int channelStartIndex, int channelEndIndex) {
            // Ignore it. The MultiRowEpgModel will update itself.
        }

        public void eventsChanged(EpgModel model, Object channel, Date start, Date end) {
            DateRange newRange = new DateRange(start, end);
            if (this.changedEventMap.containsKey(channel)) {
                DateRange oldRange = this.changedEventMap.get(channel);
                // The channel is marked ignored, so the change is dropped.
                if (oldRange == null)
                    return;
                // Repeated changes for one channel merge, with boundingRange, into one range and
                // one notification.
                this.changedEventMap.put(channel, newRange.boundingRange(oldRange));
            }
            else {
                this.changedEventMap.put(channel, newRange);
            }
        }

        public void timeRangeChanged(EpgModel model) {
            // Ignore - we'll handle this ourselves.
        }
    }

    static class TimerUpdateStrategy implements UpdateStrategy, ActionListener {

        private final javax.swing.Timer updateTimer;
        private Runnable updater;

        public TimerUpdateStrategy(int delayMs) {
            this.updateTimer = new javax.swing.Timer(delayMs, this);
            // Non-repeating. Calling start on a running timer does not push back when it fires, so
            // calls within the delay collapse into one run, timed from the first call. The run
            // happens on the Swing event thread.
            this.updateTimer.setRepeats(false);
        }

        public void setUpdateMethod(Runnable updater) {
            this.updater = updater;
        }
        public void cancelUpdates() {
            this.updateTimer.stop();
        }
        public void updateRequired() {
            this.updateTimer.start();
        }
        public void actionPerformed(ActionEvent e) {
            Runnable r = this.updater;
            // If no update method has been set, the timer firing does nothing.
            if (r != null) r.run();
        }
    }
}
