/*
 * Finds the stream's current time and time zones in a subtable database and pushes changes to
 * StreamTimeListeners held in a shared ListenerSupport. Subclasses supply the query strings and
 * the tests that pick suitable subtables. The base class reads the UTC time from a TdtParser and
 * the zones from a TotParser on each subtable's current version. As a database listener, it
 * handles an added or changed subtable by reading that subtable directly. It handles a removal by
 * querying the remaining database again. After dispose, the callbacks and fire methods do nothing,
 * because the listener field is read once into a local and checked for null.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.StreamTimeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.TdtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.TotParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

abstract class StreamTimeStrategy implements SubtableDatabaseListener, Disposable {
	public static final TimeZone[] EMPTY_ZONE_ARRAY = new TimeZone[0];
	
	/**
	 * Set to null by dispose; each reader copies it to a local before the null check.
	 */
	private ListenerSupport listeners;
	
	public StreamTimeStrategy(ListenerSupport listeners) {
		this.listeners = listeners;
	}
	
	public void dispose() {
		listeners = null;
	}
	
	/**
	 * The first candidate that passes isStreamTimeSubtable and gives a non-null time wins, and the
	 * loop stops there; null if none does.
	 */
	public Date getStreamTime(SubtableDatabase subtables) throws InterruptedException {
		Date streamTime = null;
		MPEGSubtable[] candidates = subtables.findSubtables(getTimeSubtableQueryString());

		for (int i = 0; streamTime == null && i < candidates.length; ++i) {
			if (isStreamTimeSubtable(candidates[i])) {
				streamTime = getStreamTimeFromSubtable(candidates[i]);
			}
		}
		
		return streamTime;
	}
	
	public TimeZone[] getTimeZones(SubtableDatabase subtables) throws InterruptedException {
		String queryString = getTimeZoneSubtableQueryString();
		
		// A null query string means the strategy has no source for zones, so the shared empty
		// array is returned.
		if (queryString != null) {
			List timeZones = new ArrayList();
			MPEGSubtable[] candidates = subtables.findSubtables(queryString);
			
			for (int i = 0; i < candidates.length; ++i) {
				if (isTimeZoneSubtable(candidates[i])) {
					// Zones from every suitable candidate are joined in candidate order.
					timeZones.addAll(getTimeZonesFromSubtable(candidates[i]));
				}
			}
			
			return (TimeZone[]) timeZones.toArray(new TimeZone[timeZones.size()]);
		}
		
		return EMPTY_ZONE_ARRAY;
	}
	
	public Date getStreamTimeFromSubtable(MPEGSubtable subtable) throws InterruptedException {
		// Returns null unless the subtable passes the subclass test and its current version is
		// parsed by a TdtParser.
		if (isStreamTimeSubtable(subtable)) {
			MPEGSubtableParser parser = subtable.getCurrentVersion().getParser();
			
			if (parser instanceof TdtParser) {
				return ((TdtParser)parser).getUtcTime();
			}
		}
		
		return null;
	}
	
	public Collection<TimeZone> getTimeZonesFromSubtable(MPEGSubtable subtable) throws InterruptedException {
		if (isTimeZoneSubtable(subtable)) {
			MPEGSubtableParser parser = subtable.getCurrentVersion().getParser();
			
			if (parser instanceof TotParser) {
				TotParser totParser = (TotParser)parser;
				
				int count = totParser.getTimeZoneCount();
				
				// Example: a count of 2 gives a list built from getTimeZone(0) and getTimeZone(1);
				// a count of 0 or another parser type gives the empty list.
				if (count > 0) {
					List<TimeZone> zones = new ArrayList<TimeZone>(count);
					
					for (int i = 0; i < count; ++i) {
						zones.add(totParser.getTimeZone(i).getTimeZone());
					}
					
					return zones;
				}
			}
		}
		
		// This list is immutable, so callers copy from it rather than add to it, as getTimeZones
		// does with addAll.
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * Returns a query string which can be used to identify subtables
	 * which might contain current stream date/time information.
	 */
	public abstract String getTimeSubtableQueryString();
	
	/**
	 * Returns whether the specified subtable is suitable for
	 * {@link #getStreamTime retrieving the current stream time}.
	 */
	public abstract boolean isStreamTimeSubtable(MPEGSubtable subtable);
	
	/**
	 * Returns a query string which can be used to identify subtables
	 * which might contain the time offset.
	 * @return a query string, or <code>null</code>
	 */
	public abstract String getTimeZoneSubtableQueryString();
	
	/**
	 * Returns whether the specified subtable is suitable for
	 * {@link #getTimeZones retrieving the time zone offset} for the stream.
	 */
	public abstract boolean isTimeZoneSubtable(MPEGSubtable subtable);
	
	public void subtableAdded(SubtableDatabase database, MPEGSubtable subtable) {
		ListenerSupport listeners = this.listeners;
		// Skips parsing entirely when no StreamTimeListener is registered.
		if (listeners == null || !listeners.hasListeners(StreamTimeListener.class)) {
			return;
		}
		
		try {
			if (isStreamTimeSubtable(subtable)) {
				fireStreamTimeChanged(getStreamTimeFromSubtable(subtable));
			}
			
			// A subtable that passes both tests fires both events.
			if (isTimeZoneSubtable(subtable)) {
				fireTimeZonesChanged(getTimeZonesFromSubtable(subtable).toArray(
						StreamTimeStrategy.EMPTY_ZONE_ARRAY));
			}
		}
		catch (InterruptedException e) {
			// Interrupted; skip the notification
		}
	}
	
	public void subtableChanged(SubtableDatabase database, MPEGSubtable subtable) {
		ListenerSupport listeners = this.listeners;
		if (listeners == null || !listeners.hasListeners(StreamTimeListener.class)) {
			return;
		}
		
		try {
			if (isStreamTimeSubtable(subtable)) {
				fireStreamTimeChanged(getStreamTimeFromSubtable(subtable));
			}
			
			if (isTimeZoneSubtable(subtable)) {
				fireTimeZonesChanged(getTimeZonesFromSubtable(subtable).toArray(
						StreamTimeStrategy.EMPTY_ZONE_ARRAY));
			}
		}
		catch (InterruptedException e) {
			// Interrupted; skip the notification
		}
	}
	
	public void subtableRemoved(SubtableDatabase database, MPEGSubtable subtable) {
		ListenerSupport listeners = this.listeners;
		if (listeners == null || !listeners.hasListeners(StreamTimeListener.class)) {
			return;
		}
		
		try {
			if (isStreamTimeSubtable(subtable)) {
				// The removed subtable is gone, so the values are rebuilt from what remains; the
				// result may be a null time or no zones.
				fireStreamTimeChanged(getStreamTime(database));
			}
			
			if (isTimeZoneSubtable(subtable)) {
				fireTimeZonesChanged(getTimeZones(database));
			}
		}
		catch (InterruptedException e) {
			// Interrupted; skip the notification
		}
	}

	public void allSubtablesRemoved(SubtableDatabase database) {
		// There is no listener check here; the fire methods handle a disposed listener support
		// themselves.
		fireStreamTimeChanged(null);
		fireTimeZonesChanged(new TimeZone[0]);
	}
	
	public void fireStreamTimeChanged(Date streamTime) {
		ListenerSupport listeners = this.listeners;
		if (listeners != null) {
			// Each listener registered under StreamTimeListener.class is called in turn on the
			// calling thread, and the time passed may be null.
			Object[] timeListeners = listeners.getListeners(StreamTimeListener.class);
			
			for (int i = 0; i < timeListeners.length; ++i) {
				((StreamTimeListener)timeListeners[i]).streamTimeChanged(streamTime);
			}
		}
	}
	
	public void fireTimeZonesChanged(TimeZone[] zones) {
		ListenerSupport listeners = this.listeners;
		if (listeners != null) {
			Object[] timeListeners = listeners.getListeners(StreamTimeListener.class);
			
			for (int i = 0; i < timeListeners.length; ++i) {
				((StreamTimeListener)timeListeners[i]).streamTimeZonesChanged(zones);
			}
		}
	}
}
