package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.SectionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableVersionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtableListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.EitParser;

import java.util.Date;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Base implementation of {@link EpgSubtable} for use with implementations of
 * {@link MPEGSubtable}. */
public class EpgSubtableImpl implements EpgSubtable, Disposable,
        SubtableVersionChangeListener, SectionChangeListener {

    /** Ordered collection of EpgEvents for this instance sorted by start time. */
    private SortedSet eventStarts = null;

    /** Ordered collection of EpgEvents for this instance sorted by end time. */
    private SortedSet eventEnds = null;

    /** The Subtable source of this EPG content.  May change over time so
     * must be updated, hence volatile & thread safety. */
    protected volatile MPEGSubtable source;
    
    /** The active MPEGSubtableVersion source for this EPG content.  Cached as need to
     * unregister the section listener from the old one if it changes. */
    protected volatile MPEGSubtableVersion activeVersion;
    
    /** The service offering this EPG. */
    private final ServiceId service;

    /** List of EpgSubtableListeners registered against this instance. */
    protected SimpleListenerSupport<EpgSubtableListener> listeners = new SimpleListenerSupport<>();
    
    /** Empty EpgEvent array for return when no events are found. */
    protected static final EpgEvent[] EMPTY_EVENT_ARRAY = new EpgEvent[0];
    
    /** Construct a new EpgSubtableImpl. */
    public EpgSubtableImpl(ServiceId serviceId, MPEGSubtable source) {
        this.service = serviceId;
        this.source = source;
        // The version listener lasts for this object's lifetime and is removed again in dispose.
        this.source.addVersionListener(this);
    }
    
    /** {@inheritDoc} */
    @Override
    public synchronized void dispose() {
        // After dispose, source is null, so getName and fillEvents must not be called.
        if (eventStarts != null) {
            eventStarts.clear();
            eventStarts = null;
        }
        if (eventEnds != null) {
            eventEnds.clear();
            eventEnds = null;
        }
        if (activeVersion != null) {
            activeVersion.removeSectionListener(this);
            activeVersion = null;
        }
        source.removeVersionListener(this);
        source = null;
        
        listeners.dispose();
    }

    /** {@inheritDoc} */
    @Override
    public ServiceId getServiceId() {
        return service;
    }

    /** {@inheritDoc} */
    @Override
    public void subtableVersionChanged(MPEGSubtable subtable) {
        if (subtable != source) {
            // This isn't our subtable (any more).  Shouldn't happen, but better to be safe!
            subtable.removeVersionListener(this);
        } else {
            contentChanged();
        }
    }

    /** Called when the sections of the source subtable have changed in some way.
     * Clear the event lists. */
    protected void contentChanged() {
        // The cache is cleared under the lock, but listeners are told only after the lock is
        // released, as in EpgImpl.
        synchronized(this) {
            if (activeVersion != null) {
                // Detaching from the old version stops its later section changes from resetting a
                // cache built from a newer version.
                activeVersion.removeSectionListener(this);
                activeVersion = null;
            }
            if (eventStarts != null) {
                eventStarts.clear();
                eventStarts = null;
            }
            if (eventEnds != null) {
                eventEnds.clear();
                eventEnds = null;
            }
        }
        fireEpgChanged();
    }

    /** Fill the event lists with references to the given events for this subtable. */
    synchronized protected void fillEvents() throws InterruptedException {
        // Both sets null means the cache is not built. It is rebuilt lazily on the next read after
        // any version or section change.
        if (eventStarts == null || eventEnds == null) {
            activeVersion = source.getCurrentVersion();

            if (activeVersion != null) {
                // No problem if we add ourselves as a listener twice - the set will deal
                // with it.
                activeVersion.addSectionListener(this);
                try {
                    EpgEvent[] events = getEpgEvents(activeVersion);
                    // The sets are created only after getEpgEvents succeeds. A ParseException
                    // therefore leaves both null, and the next read retries the parse.
                    eventStarts = new TreeSet(EpgStartTimeSorter.instance);
                    eventEnds = new TreeSet(EpgEndTimeSorter.instance);
                    for (int i = 0; i < events.length; i++) {
                        // Filter out events we don't like
                        if (shouldIncludeEvent(events[i])) {
                            // Both sets must hold the same events, because getEventsBetween
                            // intersects views of the two.
                            eventStarts.add(events[i]);
                            eventEnds.add(events[i]);
                        }
                    }
                }
                catch (ParseException e) {
                    Logger.getLogger("global").log(
                            Level.WARNING, "Unable to get events from subtable", e);
                }
            }
        }
    }
    
    /** Get the events from the given subtable version. */
    protected EpgEvent[] getEpgEvents(MPEGSubtableVersion version) throws InterruptedException, ParseException {
        EpgEvent[] events;
        MPEGSubtableParser parser = version.getParser();
        if (parser == null) {
            throw new ParseException("No parser available for subtable version " + version);
        } else {
            if (parser instanceof EitParser) {
                EitParser eitParser = (EitParser) parser;
                events = new EpgEvent[eitParser.getEventCount()];
                for (int i = 0; i < events.length; i++) {
                    events[i] = getEpgEvent(eitParser.getEvent(i));
                }
            }
            else {
                // Unlike ParseException, this is not caught by fillEvents and reaches the caller
                // of the getter.
                throw new IllegalStateException("source must be an EIT subtable");
            }
        }
        return events;
    }

    
    /** Should the given event be included in the list of events? */
    protected boolean shouldIncludeEvent(EpgEvent event) throws InterruptedException {
        // Zero-length events are dropped. Null events are also kept out, because the sorters would
        // throw ClassCastException on them.
        return event != null && event.getDurationSeconds() > 0;
    }
    
    /** Get an EpgEvent instance for the provided EpgEvent. */
    protected EpgEvent getEpgEvent(EpgEvent event) {
        return event;
    }
    
    /** Get the current version of the MPEGSubtable which is used for the EPG. */
    synchronized protected MPEGSubtableVersion getSubtableSourceVersion() {
        return activeVersion;
    }

    /** Get the MPEGSubtable used for the EPG. */
    @Override
    public MPEGSubtable getSubtableSource() {
        return source;
    }

    /** {@inheritDoc}.  Events are sorted by start date. */
    @Override
    synchronized public EpgEvent[] getEvents() throws InterruptedException {
        fillEvents();
        EpgEvent[] result;
        if (eventStarts != null) {
            result = new EpgEvent[eventStarts.size()];
            eventStarts.toArray(result);
        } else {
            // An empty array is returned when there is no current version or parsing failed.
            result = new EpgEvent[0];
        }
        return result;
    }
    
    /** {@inheritDoc}. */
    @Override
    public EpgEvent[] getEventsAt(Date time) throws InterruptedException {
        // The end is the next millisecond, so an event starting exactly at time is included.
        return getEventsBetween(time, new Date(time.getTime() + 1));
    }
    
    /** {@inheritDoc} */
    @Override
    synchronized public EpgEvent[] getEventsBetween(Date start, Date end)
            throws InterruptedException {
        fillEvents();
        // The result uses the start sorter, so events come back in start order.
        SortedSet result = new TreeSet(EpgStartTimeSorter.instance);
        if (eventStarts != null && eventEnds != null) {
            // Use the SortedSet backed reference for performance
            result.addAll(eventStarts.headSet(end));
            result.retainAll(eventEnds.tailSet(start));
        }
        EpgEvent[] results = new EpgEvent[result.size()];
        result.toArray(results);
        return results;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return source.toString();
    }

    /** {@inheritDoc} */
    @Override
    public synchronized Date getStartTime() throws InterruptedException {
        fillEvents();
        Date result = null;
        if (eventStarts != null && eventStarts.size() > 0) {
            EpgEvent event = (EpgEvent) eventStarts.first();
            if (event != null) {
                result = event.getStartTime();
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized long getDurationSeconds() throws InterruptedException {
        long result = 0;
        // The method lock is held across both calls, so start and end come from the same cache
        // even if contentChanged runs on another thread.
        Date start = getStartTime();
        Date end = getEndTime();
        if (start != null && end != null) {
            // This measures the span from the earliest start to the latest end, gaps included,
            // truncated to seconds. For example, 12:00 to 14:30 gives 9000.
            result = (end.getTime() - start.getTime()) / 1000;
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized Date getEndTime() throws InterruptedException {
        fillEvents();
        Date result = null;
        if (eventEnds != null && eventEnds.size() > 0) {
            EpgEvent event = (EpgEvent) eventEnds.last();
            if (event != null) {
                result = event.getEndTime();
            }
        }
        return result;
    }

    /** {@inheritDoc}. */
    @Override
    public void addEpgSubtableListener(EpgSubtableListener sectionListener) {
        listeners.addListener(sectionListener);
    }

    /** {@inheritDoc} */
    @Override
    public void removeEpgSubtableListener(EpgSubtableListener sectionListener) {
        listeners.removeListener(sectionListener);
    }

    /** Fire the epgChanged() event. */
    protected void fireEpgChanged() {
        Object[] listeners = this.listeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            ((EpgSubtableListener)listeners[i]).epgChanged(this);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void sectionsChanged(MPEGSubtableVersion version) {
        // Can only be our version, if not then it's a synchronization
        // problem and we must remove.
        if (version != activeVersion) {
            version.removeSectionListener(this);
        } else {
            // Our event list has changed, reset the event lists and fire the
            // epgChanged event to tell our listeners.
            contentChanged();
        }
    }

}
