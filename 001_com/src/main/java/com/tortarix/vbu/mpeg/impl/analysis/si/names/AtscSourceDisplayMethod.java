/*
 * Resolves display names from ATSC Virtual Channel Tables. It listens to a subtable database and
 * keeps table_id 200 and 201 subtables in two maps keyed by their transport_stream_id value. It
 * also subscribes to each kept subtable's version changes. display() takes the VCT for the SI's
 * current transport stream, preferring the table_id 200 one, and finds a channel by source_id or
 * program_number. Otherwise it joins the field values with dots. Additions, effective removals and
 * version or content changes of these VCTs notify name listeners.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.names;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.DisplayMethod;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.NameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableVersionChangeListener;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements DisplayMethod for getting names from a Virtual Channel
 * Table.
 */
public class AtscSourceDisplayMethod implements DisplayMethod, SubtableDatabaseListener,
	SubtableVersionChangeListener, Disposable
{
	private MPEGSI si;
	private SubtableDatabase database;
	/**
	 * Maps a transport_stream_id value, as returned by getValue, to the table_id 200 subtable. It
	 * is wrapped as a synchronized map because database callbacks and display lookups may come
	 * from different threads.
	 */
	private Map tvcts;
	/**
	 * Same mapping as tvcts, for table_id 201 subtables.
	 */
	private Map cvcts;
	private SimpleListenerSupport<NameChangedListener> nameListeners
		= new SimpleListenerSupport<NameChangedListener>();
	
	/**
	 * Create a new AtscSourceDisplayMethod.
	 * 
	 * @param si An object allowing reference to the SI's current transport stream ID.
	 * @param database The MPEGSubtableDatabase to be monitored for the VCTs required
	 * to provide names from source_id values for ATSC.
	 */
	public AtscSourceDisplayMethod(MPEGSI si, SubtableDatabase database) {
		this.si = si;
		this.database = database;
		tvcts = Collections.synchronizedMap(new HashMap());
		cvcts = Collections.synchronizedMap(new HashMap());
		
		// The listener is registered before the existing VCTs are queried, so a subtable added in
		// between is not missed. Existing ones are fed through subtableAdded as if they were newly
		// added.
		synchronized (this) {
			database.addListener(this);
			
			MPEGSubtable[] msts = database.findSubtables("table_id=201");
			for (int i = 0; i < msts.length; ++i) {
				subtableAdded(database, msts[i]);
			}
			
			msts = database.findSubtables("table_id=200");
			for (int i = 0; i < msts.length; ++i) {
				subtableAdded(database, msts[i]);
			}
		}
	}
	
	
	@Override
	public synchronized void dispose() {
		if (database != null) {
			database.removeListener(this);
			database = null;
		}
		
		// toArray takes a snapshot, so the loop does not walk the synchronized map's live view
		// while listeners are detached.
		for (Object mst : tvcts.values().toArray()) {
			((MPEGSubtable) mst).removeVersionListener(this);
		}
		for (Object mst : cvcts.values().toArray()) {
			((MPEGSubtable) mst).removeVersionListener(this);
		}
		tvcts.clear();
		cvcts.clear();
		
		si = null;
	}
	
	
	/**
	 * Construct a name from the references.
	 */
	@Override
	public String display(SubtableIdentifier[] fields, String delimiter) {
		// Find the source_id:
		int sourceId = -1;
		int mpegProgramId = -1;
		
		// The scan stops at the first source_id. program_number keeps the last value seen, and is
		// used only when no source_id is present.
		for (int index = 0; index < fields.length; ++index) {
			if (fields[index].getFieldName().equals("source_id")) {
				sourceId = fields[index].getNumericValue().intValue();
				break;
			} else if (fields[index].getFieldName().equals("program_number")) {
				mpegProgramId = fields[index].getNumericValue().intValue();
			}
		}
		
		// -1 means not found. When a source_id is present but its channel is not in the VCT, the
		// program_number path is skipped and the dotted fallback is used.
		if (sourceId != -1) {
			VctParser vctParser = getVct();
			if (vctParser != null) {
				VctParser.Channel channel = vctParser.getChannel(sourceId);
				if (channel != null) {
					return getChannelName(channel);
				}
			}
		} else if (mpegProgramId != -1) {
			VctParser vctParser = getVct();
			if (vctParser != null) {
				// Returns the first channel whose MPEG program number matches; null entries are
				// skipped.
				for (VctParser.Channel channel : (Collection<VctParser.Channel>) vctParser.getChannels()) {
					if (
						(channel != null) &&
						(channel.getMpegProgramNumber() == mpegProgramId)
					) {
						return getChannelName(channel);
					}
				}
			}
		}
		
		// No VCT... just make up a delimited string:
		String out = "";
		// Example: field values 1 and 3 give "1.3"; no fields give an empty string.
		for (int i = 0; i < fields.length; ++i) {
			if (i > 0) {
				out += ".";
			}
			out += fields[i].getValue().toString();
		}
		return out;
	}
	
	/**
	 * Get the desired name of a channel.
	 * 
	 * @param channel
	 * @return
	 */
	protected String getChannelName(VctParser.Channel channel) {
		return channel.getShortName();
	}
	
	/**
	 * 
	 * @return the VctParser for the current transport stream or null
	 */
	protected VctParser getVct() {
		// The cast widens the int ID to long before boxing, so the lookup key is a Long.
		final Long key = (long) si.getTransportStreamId();
		
		// The table_id 200 entry wins; the 201 map is consulted only when it has none.
		MPEGSubtable mst = (MPEGSubtable) tvcts.get(key);
		
		if (mst == null) {
			mst = (MPEGSubtable) cvcts.get(key);
		}
		
		try {
			if (mst == null) {
				return null;
			}
			MPEGSubtableVersion currentVersion = mst.getCurrentVersion();
			
			if (currentVersion == null) {
				return null;
			}
			VctParser parser = (VctParser) currentVersion.getParser();
			return parser;
		} catch (InterruptedException ex) {
			return null;
		}
	}
	
	@Override
	public void addNameChangedListener(NameChangedListener listener) {
		nameListeners.addListener(listener);
	}
	
	@Override
	public void removeNameChangedListener(NameChangedListener listener) {
		nameListeners.removeListener(listener);
	}
	
	protected void fireNameChangedEvent() {
		Object[] listeners = nameListeners.getListeners();
		for (int index = 0; index < listeners.length; ++index) {
			((NameChangedListener) listeners[index]).nameChanged();
		}
	}
	
	@Override
	public void subtableAdded(SubtableDatabase database, MPEGSubtable subtable) {
		// Only table_id 200 (0xC8) and 201 (0xC9) are handled; any other table is ignored.
		if ((subtable.getTableId() != 200) && (subtable.getTableId() != 201)) {
			return;
		}
		
		SubtableIdentifier tsid = subtable.findIdentifier("transport_stream_id");
		Object value = (tsid != null) ? tsid.getValue() : null;
		
		// A VCT without a transport_stream_id cannot be keyed, so it is neither stored nor
		// watched.
		if (tsid == null) {
			return;
		}
		
		switch (subtable.getTableId()) {
			case 0xC8:
				// A later subtable with the same transport_stream_id replaces the earlier entry.
				tvcts.put(value, subtable);
				break;
			case 0xC9:
				cvcts.put(value, subtable);
				break;
		}
		
		fireNameChangedEvent();
		subtable.addVersionListener(this);
	}
	
	@Override
	public void subtableRemoved(SubtableDatabase database, MPEGSubtable subtable) {
		if ((subtable.getTableId() != 200) && (subtable.getTableId() != 201)) {
			return;
		}
		
		// Detaches first, so no version events arrive for a table that is being dropped.
		subtable.removeVersionListener(this);
		
		SubtableIdentifier tsid = subtable.findIdentifier("transport_stream_id");
		
		if (tsid != null) {
			Object value = tsid.getValue();
			Object oldVal = null;
			
			switch (subtable.getTableId()) {
				case 0xC8:
					oldVal = tvcts.remove(value);
					break;
				case 0xC9:
					oldVal = cvcts.remove(value);
					break;
			}
			
			// Notifies only when an entry was actually removed.
			if (oldVal != null) {
				fireNameChangedEvent();
			}
		}
	}
	
	@Override
	public void allSubtablesRemoved(SubtableDatabase database) {
		tvcts.clear();
		cvcts.clear();
		// Notifies even when both maps were already empty.
		fireNameChangedEvent();
	}
	
	@Override
	public void subtableVersionChanged(MPEGSubtable subtable) {
		fireNameChangedEvent();
	}
	
	@Override
	public void subtableChanged(SubtableDatabase database, MPEGSubtable subtable) {
		// Any VCT content change notifies, whether or not that subtable is held in a map.
		if ((subtable.getTableId() == 200) || (subtable.getTableId() == 201)) {
			fireNameChangedEvent();
		}
	}
}
