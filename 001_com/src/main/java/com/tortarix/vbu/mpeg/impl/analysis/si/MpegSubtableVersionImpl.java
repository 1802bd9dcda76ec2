/*
 * Represents one version of an MPEG subtable. It keeps the version info and builds the section
 * list lazily from raw bytes fetched by subtable id and serial number. It also caches a parser
 * behind a soft reference. Repetition-interval and SI-timing queries go to the two monitors passed
 * in. Adding or removing listeners switches those monitors' tracking of this version on when the
 * first listener of a kind arrives and off when the last one leaves; the monitors report back
 * through valueChanged, which passes events on to the registered listeners, and updateVersionInfo
 * drops the sections and parser when the version changes so the next section access refetches.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.AvailableSITimings;
import com.tortarix.vbu.mpeg.api.analysis.si.IntervalsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.SITimingListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SectionChangeListener;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.SubtableParserFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.AvailableSiGraphMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionIntervalMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionIntervals;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Section and parser state is changed only while holding this object's lock, while interval reads
 * lock intervalMonitor instead.
 */
public class MpegSubtableVersionImpl implements MPEGSubtableVersion,
		MonitorListener {
	/**
	 * Holds the last timings reported to SITimingListeners, starting at NO_TIMINGS. Only
	 * valueChanged uses it, to decide whether the timings really changed.
	 */
	private AvailableSITimings availableSITimings = AvailableSITimings.NO_TIMINGS;
	private RepetitionIntervalMonitor intervalMonitor;
	private AvailableSiGraphMonitor availableGraphMonitor;
	/**
	 * One support object holds the SI-timing, interval-change and section-change listeners, kept
	 * apart by their listener class.
	 */
	private ListenerSupport listeners = new ListenerSupport();
	// access to this hashtable is to be synchronized
	private Hashtable<Integer, SimpleListenerSupport> cycleListeners;
	/**
	 * Soft, so the garbage collector may drop the parser under memory pressure; getParser rebuilds
	 * it on demand.
	 */
	private SoftReference cachedParser;
	private MPEGVersionInfo versionInfo;
	/**
	 * Filled by createSections and emptied whenever the version changes. Comparing its size with
	 * the expected section count decides whether a refetch is needed.
	 */
	private List sectionList;
	/**
	 * Weak, so a version does not keep its subtable alive; getSubtable returns null once the
	 * subtable has been collected.
	 */
	private WeakReference parentSubtable;
	private SubtableParserFactory parserFactory;
	private SubtableDataSource subtableDataSource;

	public MpegSubtableVersionImpl(MPEGSubtable parentSubtable,
			SubtableParserFactory parserFactory,
			SubtableDataSource subtableDataSource,
			RepetitionIntervalMonitor intervalMonitor,
			MPEGVersionInfo versionInfo,
			AvailableSiGraphMonitor availableGraphMonitor) {
		this.intervalMonitor = intervalMonitor;
		this.parserFactory = parserFactory;
		this.subtableDataSource = subtableDataSource;
		this.availableGraphMonitor = availableGraphMonitor;
		this.parentSubtable = new WeakReference(parentSubtable);
		this.versionInfo = versionInfo;
		sectionList = new LinkedList();
		cycleListeners = new Hashtable<Integer, SimpleListenerSupport>();
	}

	/**
	 * The subtable part prints as null if the parent has already been collected.
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(getSubtable());
		buf.append(" version ");
		buf.append(Integer.toString(versionInfo.getVersionNumber()));
		buf.append(" (serial number ");
		buf.append(Long.toString(versionInfo.getSerialNumber()));
		buf.append(")");
		return buf.toString();
	}

	/**
	 * Asks the graph monitor each time rather than returning the availableSITimings field.
	 */
	public AvailableSITimings getAvailableSITimings() {
		return availableGraphMonitor.getAvailableSITimings(this);
	}

	/**
	 * The monitor's data is cloned while its lock is held, and the clone's interval list is
	 * returned; the result is null when the monitor has nothing for this version. The other
	 * repetition-interval getters below follow the same pattern.
	 */
	public List getIntersectionGap() {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		RepetitionIntervals intersectionGapData = null;
		synchronized (intervalMonitor) {
			RepetitionIntervals data = intervalMonitor
					.getInterSectionGaps(this);
			if (data != null)
				intersectionGapData = (RepetitionIntervals) data.clone();
		}
		return intersectionGapData != null ? intersectionGapData.intervals
				: null;
	}

	public long getIntersectionGapLimit() {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		synchronized (intervalMonitor) {
			return intervalMonitor.getInterSectionGapLimit(this);
		}
	}

	/**
	 * Reuses the softly cached parser while it survives; otherwise the factory builds a new one. A
	 * null result is not cached, so a failed creation is retried on the next call.
	 */
	public synchronized MPEGSubtableParser getParser()
			throws InterruptedException {
		MPEGSubtableParser parser = null;
		if (cachedParser != null)
			parser = (MPEGSubtableParser) cachedParser.get();
		if (parser == null) {
			parser = parserFactory.createParser(this);
			if (parser != null)
				cachedParser = new SoftReference(parser);
		}
		return parser;
	}

	public long getSectionRepetitionIntervalLimit() {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		synchronized (intervalMonitor) {
			return intervalMonitor.getSectionRepetitionIntervalLimit(this);
		}
	}

	public List getSectionRepetitionIntervals() {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		RepetitionIntervals sectionRepetitionData = null;
		synchronized (intervalMonitor) {
			RepetitionIntervals data = intervalMonitor
					.getSectionRepetitionIntervals(this);
			if (data != null)
				sectionRepetitionData = (RepetitionIntervals) data.clone();
		}
		return sectionRepetitionData != null ? sectionRepetitionData
				.intervals : null;
	}

	/**
	 * Sections come back in the order createSections sorted them, after a refetch whenever the
	 * list size does not match the expected count.
	 */
	public synchronized MPEGSection[] getSections() throws InterruptedException {
		checkSections();
		MPEGSection[] sections = new MPEGSection[sectionList.size()];
		sectionList.toArray(sections);
		return sections;
	}

	/**
	 * A list that was cleared by a version change, or that never loaded, fails the count check and
	 * triggers a fetch. When the expected count is zero, an empty list matches and nothing is
	 * fetched.
	 */
	private synchronized void checkSections() throws InterruptedException {
		if (versionInfo.getSectionCount() != sectionList.size())
			updateSections();
	}

	/**
	 * Null data leaves the list as it was. An IOException is logged with its cause and swallowed,
	 * so a later call retries, while an interruption is logged and passed on to the caller.
	 */
	private synchronized void updateSections() throws InterruptedException {
		try {
			byte[] data = subtableDataSource.getSubtableData(getSubtable()
					.getId(), versionInfo.getSerialNumber());
			if (data != null)
				createSections(data);
		} catch (IOException ex) {
			Logger.getLogger("global").log(
					Level.WARNING,
					"Error while processing " + HttpCommand.SubtableData + " "
							+ getSubtable().toString(), ex);
			if (ex.getCause() != null)
				Logger.getLogger("global").log(Level.WARNING, "Caused by: ",
						ex.getCause());
		} catch (InterruptedException ex) {
			Logger.getLogger("global").warning(
					"** getSubtableData was interrupted while processing "
							+ HttpCommand.SubtableData + " "
							+ getSubtable().toString());
			throw ex;
		}
	}

	/**
	 * Like getSections, this may fetch data first, so it can throw InterruptedException from that
	 * fetch.
	 */
	public synchronized int getSectionCount() throws InterruptedException {
		checkSections();
		return sectionList.size();
	}

	public MPEGSubtable getSubtable() {
		return (MPEGSubtable) parentSubtable.get();
	}

	public List getSubtableRepetitionInterval() {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		RepetitionIntervals data = null;
		synchronized (intervalMonitor) {
			RepetitionIntervals perstedData = intervalMonitor
					.getSubtableRepetitionIntervals(this);
			if (perstedData != null)
				data = (RepetitionIntervals) perstedData.clone();
		}
		return data != null ? data.intervals : null;
	}

	public long getSubtableRepetitionIntervalLimit() {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		synchronized (intervalMonitor) {
			return intervalMonitor.getSubtableRepetitionIntervalLimit(this);
		}
	}

	public List getCycleGroupRepetitionInterval(int index) {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		RepetitionIntervals data = null;
		synchronized (intervalMonitor) {
			RepetitionIntervals perstedData = intervalMonitor
					.getCycleGroupRepetitionIntervals(this, index);
			if (perstedData != null)
				data = (RepetitionIntervals) perstedData.clone();
		}
		return data != null ? data.intervals : null;
	}

	public long getCycleGroupRepetitionIntervalLimit(int index) {
		// obtain the mutex for intervalMonitor to ensure synchronized access to
		// critical data
		synchronized (intervalMonitor) {
			return intervalMonitor.getCycleGroupRepetitionIntervalLimit(this,
					index);
		}
	}

	public MPEGVersionInfo getVersionInfo() {
		return versionInfo;
	}

	/**
	 * The first SI-timing listener registers this object with the graph monitor, both as a
	 * listener and as a version whose graphs are monitored; later listeners only join the list.
	 */
	public synchronized void addAvailableSITimingListener(
			SITimingListener listener) {
		if (!listeners.hasListeners(SITimingListener.class)) {
			availableGraphMonitor.addListener(this);
			availableGraphMonitor.addMonitorAvailableGraphs(this);
		}
		listeners.addListener(listener, SITimingListener.class);
	}

	/**
	 * Monitoring of a cycle group starts when the group has no entry yet or its entry has no
	 * listeners, and the entry is created only if missing. wasNeeded is sampled before any change,
	 * so this object subscribes to the interval monitor only on the step from no repetition
	 * listeners of either kind to at least one.
	 */
	public synchronized void addCycleGroupIntervalsChangedListener(
			IntervalsChangedListener listener, int cycleGroup) {
		boolean wasNeeded = isRepetitionListenerNeeded();
		boolean addMonitorNecessary = !cycleListeners
				.containsKey(Integer.valueOf(cycleGroup));
		if (addMonitorNecessary
				|| !cycleListeners.get(cycleGroup).hasListeners()) {
			intervalMonitor.addMonitorCycleGroupRepetitionIntervals(this,
					cycleGroup);
			if (addMonitorNecessary)
				cycleListeners.put(cycleGroup, new SimpleListenerSupport());
		}
		cycleListeners.get(cycleGroup).addListener(listener);
		if (!wasNeeded && isRepetitionListenerNeeded())
			intervalMonitor.addListener(this);
	}

	/**
	 * The first general interval listener starts tracking of inter-section gaps, section
	 * repetition and subtable repetition for this version. Subscription to the monitor uses the
	 * same before-and-after check as the cycle-group variant.
	 */
	public synchronized void addIntervalsChangedListener(
			IntervalsChangedListener listener) {
		boolean wasNeeded = isRepetitionListenerNeeded();
		if (!listeners.hasListeners(IntervalsChangedListener.class)) {
			intervalMonitor.addMonitorInterSectionGaps(this);
			intervalMonitor.addMonitorSectionRepetitionIntervals(this);
			intervalMonitor.addMonitorSubtableRepetitionIntervals(this);
		}
		listeners.addListener(listener, IntervalsChangedListener.class);
		if (!wasNeeded && isRepetitionListenerNeeded())
			intervalMonitor.addListener(this);
	}

	public void addSectionListener(SectionChangeListener listener) {
		listeners.addListener(listener, SectionChangeListener.class);
	}

	public synchronized void removeAvailableSITimingListener(
			SITimingListener listener) {
		listeners.removeListener(listener, SITimingListener.class);
		if (!listeners.hasListeners(SITimingListener.class)) {
			availableGraphMonitor.removeMonitorAvailableGraphs(this);
			availableGraphMonitor.removeListener(this);
		}
	}

	/**
	 * An unknown cycle group is ignored. When a group's last listener leaves, its entry is dropped
	 * and its monitoring stopped, and the monitor subscription ends too if no general interval
	 * listener remains.
	 */
	public synchronized void removeCycleGroupIntervalsChangedListener(
			IntervalsChangedListener listener, int cycleGroup) {
		SimpleListenerSupport cycleGroupListeners = cycleListeners.get(cycleGroup);
		if (cycleGroupListeners != null) {

			cycleGroupListeners.removeListener(listener);
			if (!cycleGroupListeners.hasListeners()) {
				cycleListeners.remove(Integer.valueOf(cycleGroup));
				intervalMonitor.removeMonitorCycleGroupRepetitionIntervals(
						this, cycleGroup);
				if (!isRepetitionListenerNeeded())
					intervalMonitor.removeListener(this);
			}
		}
	}

	/**
	 * Tracking of the three interval kinds stops only when the listener was actually removed and
	 * was the last one. The monitor subscription is dropped whenever no repetition listener of any
	 * kind is left, even if nothing was removed.
	 */
	public synchronized void removeIntervalsChangedListener(
			IntervalsChangedListener listener) {
		if (listeners.removeListener(listener, IntervalsChangedListener.class)) {
			if (!listeners.hasListeners(IntervalsChangedListener.class)) {
				intervalMonitor.removeMonitorInterSectionGaps(this);
				intervalMonitor.removeMonitorSectionRepetitionIntervals(this);
				intervalMonitor.removeMonitorSubtableRepetitionIntervals(this);
			}
		}
		if (!isRepetitionListenerNeeded())
			intervalMonitor.removeListener(this);
	}

	public void removeSectionListener(SectionChangeListener listener) {
		listeners.removeListener(listener, SectionChangeListener.class);
	}

	/**
	 * Any difference in section count, serial number or version number counts as a change, and the
	 * new info is stored either way. On a change the sections and cached parser are discarded, so
	 * the next section access refetches with the new serial number, and section listeners are told
	 * outside the synchronized block.
	 */
	public boolean updateVersionInfo(MPEGVersionInfo info) {
		boolean sectionsModified = false;
		synchronized (this) {
			sectionsModified = info.getSectionCount() != versionInfo
					.getSectionCount()
					|| info.getSerialNumber() != versionInfo.getSerialNumber()
					|| info.getVersionNumber() != versionInfo
							.getVersionNumber();
			versionInfo = info;
			if (sectionsModified) {
				sectionList.clear();
				if (cachedParser != null) {
					cachedParser.clear();
					cachedParser = null;
				}
			}
		}
		if (sectionsModified) {
			fireSectionsChanged();
		}
		return sectionsModified;
	}

	public void valueChanged(MpegEvent evt) {
		// 2053: repetition intervals changed, 3033: available SI timing graphs changed
		assert (evt.getEventId() == MpegEvent.REPETITION_RATES_CHANGED || evt.getEventId() == MpegEvent.AVAILABLE_SI_GRAPHS_CHANGED);
		// The set puts the general listeners first and also merges a listener that is registered
		// both generally and for a cycle group.
		if (evt.getEventId() == MpegEvent.REPETITION_RATES_CHANGED) {
			Object[] rawListeners = listeners
					.getListeners(IntervalsChangedListener.class);
			// The cycle-group listeners are told too, each listener once however many groups it
			// listens to.
			Set<Object> allListeners = new LinkedHashSet<Object>(Arrays.asList(rawListeners));
			// Iterating the Hashtable's values view is not atomic, so the table's own lock is held
			// while the listeners are copied out; they are then called without it.
			synchronized (cycleListeners) {
				for (SimpleListenerSupport cycleGroupListeners : cycleListeners.values())
					allListeners.addAll(cycleGroupListeners.getListenerCollection());
			}
			for (Object rawListener : allListeners) {
				IntervalsChangedListener listener = (IntervalsChangedListener) rawListener;
				listener.intervalsChanged(this);
			}
		} else {
			// Listeners hear only about real changes, because the fresh timings are compared with
			// the last ones seen.
			AvailableSITimings availableTimings = availableGraphMonitor
					.getAvailableSITimings(this);
			if (!this.availableSITimings.equals(availableTimings)) {
				this.availableSITimings = availableTimings;
				Object[] rawListeners = listeners
						.getListeners(SITimingListener.class);
				for (int i = 0; i < rawListeners.length; i++) {
					SITimingListener listener = (SITimingListener) rawListeners[i];
					listener.siTimingAvailabilityChanged(this);
				}
			}
		}
	}

	/**
	 * Replaces the list and cached parser with sections cut from the concatenated bytes. Each
	 * section is a 3-byte header plus the 12-bit length; for example, bytes 0xB0 0x1D there give
	 * 0x01D = 29, so the section spans 32 bytes and the next one starts 32 bytes later.
	 */
	private void createSections(byte[] data) {
		synchronized (this) {
			if (cachedParser != null) {
				cachedParser.clear();
				cachedParser = null;
			}
			sectionList.clear();
			int index = 0;
			try {
				int length = data.length;
				while (index < length) {
					// section length is the 12 bits at offset 1 after the
					// section start
					int sectionLength = index
							+ (Numeric.intMsbFirst(data, index + 1, 2) & 0xfff)
							+ 3;
					// A section whose declared end runs past the data is skipped, and because
					// index then moves beyond length, the loop ends there.
					if (sectionLength <= length) {
						byte[] sectionData = new byte[sectionLength - index];
						System.arraycopy(data, index, sectionData, 0,
								sectionLength - index);
						MpegSectionImpl section = new MpegSectionImpl(sectionData,
								versionInfo);
						sectionList.add(section);
					}
					index = sectionLength;
				}
				// Sorted by MpegSectionImpl's natural order. If reading a header fails with an
				// index out of bounds, the sections already added stay in the list unsorted and
				// the error is only logged.
				Collections.sort(sectionList);
			} catch (ArrayIndexOutOfBoundsException ex) {
				Logger.getLogger("global").log(Level.WARNING,
						"Array Index Out of Bounds Exception");
			}
		}
	}

	/**
	 * True while any general interval listener or any cycle-group entry exists. Entries are
	 * removed once they empty, so this tracks cycle-group listeners as well.
	 */
	private boolean isRepetitionListenerNeeded() {
		return listeners.hasListeners(IntervalsChangedListener.class)
				|| cycleListeners.size() > 0;
	}

	/**
	 * Runs without this object's lock when called from updateVersionInfo.
	 */
	private void fireSectionsChanged() {
		Object[] rawListeners = listeners
				.getListeners(SectionChangeListener.class);
		for (int i = 0; i < rawListeners.length; i++) {
			SectionChangeListener listener = (SectionChangeListener) rawListeners[i];
			listener.sectionsChanged(this);
		}
	}

}
