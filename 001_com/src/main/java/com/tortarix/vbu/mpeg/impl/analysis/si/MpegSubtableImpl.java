/*
 * Holds one MPEG subtable's identifying fields and its versions keyed by serial number, and
 * notifies registered listeners when those versions or the current version change. The constructor
 * builds an identifier map from the pid plus the supplied identifiers, and extracts table_id from
 * them. updateVersions reconciles the stored versions with a SubtableInfo snapshot: it adds, drops
 * and updates versions, then recomputes the last available and last complete serials.
 * getCurrentVersion reads the version under the last complete serial, or under the last available
 * one when no complete serial is set. Equality, hashing and ordering depend only on the identifier
 * map.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGVersionInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableVersionChangeListener;
import com.tortarix.vbu.mpeg.impl.analysis.si.parsers.SubtableParserFactory;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.AvailableSiGraphMonitor;
import com.tortarix.vbu.mpeg.impl.analysis.si.repetitionintervals.RepetitionIntervalMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MpegSubtableImpl implements MPEGSubtable {
	/**
	 * Keyed by field name and never changed after construction; equals, hashCode and compareTo are
	 * computed from it alone.
	 */
	private final Map<String,SubtableIdentifier> ids;
	private final SimpleListenerSupport<SubtableVersionChangeListener> listeners=new SimpleListenerSupport<SubtableVersionChangeListener>();
	
	private int pid;
	private String despinaId;
	/**
	 * Stays -1 when none of the supplied identifiers has the field name "table_id".
	 */
	private int table_id=-1;
	private boolean obsolete;
	
	/**
	 * The TreeMap iterates serials in ascending order, so the scan in updateVersions finishes on
	 * the highest kept serial. The synchronized wrapper's monitor is the same object the
	 * synchronized(versions) blocks lock.
	 */
	private final Map<Long,MpegSubtableVersionImpl> versions;
	
	/**
	 * Zero means no serial is set; getCurrentVersionInternal then falls back from the complete
	 * serial to the available one.
	 */
	private long lastCompleteSerialNumber;
	private long lastAvailableSerialNumber;

	private final SubtableParserFactory parserFactory;
	private final SubtableDataSource subtableDataSource;
	private final RepetitionIntervalMonitor repetitionMonitor;
	private final AvailableSiGraphMonitor graphMonitor;
	
	public MpegSubtableImpl(SubtableInfo subtableInfo,final SubtableDataSource subtableDataSource,final SubtableParserFactory parserFactory,final RepetitionIntervalMonitor repetitionMonitor,final AvailableSiGraphMonitor graphMonitor) {
		this.repetitionMonitor=repetitionMonitor;
		this.subtableDataSource=subtableDataSource;
		this.parserFactory=parserFactory;
		this.graphMonitor=graphMonitor;
		
		versions=Collections.synchronizedMap(new TreeMap<Long,MpegSubtableVersionImpl>());
		lastCompleteSerialNumber=0;
		lastAvailableSerialNumber=0;
		ids=new HashMap<String,SubtableIdentifier>();
		
		pid=subtableInfo.pid;
		SubtableIdentifier pidId=new SubtableIdentifierImpl("pid",pid);
		ids.put(pidId.getFieldName(),pidId);
		
		despinaId=subtableInfo.despinaId;
		obsolete=subtableInfo.obsolete;
		
		// table_id is read through Number, so any boxed numeric value works; a non-numeric value
		// throws ClassCastException.
		for(SubtableIdentifier id:subtableInfo.ids.getIdentifiers()) {
			ids.put(id.getFieldName(),id);
			if(id.getFieldName().equals("table_id"))
				table_id=((Number)id.getValue()).intValue();
		}
	}
		
	public boolean updateVersions(SubtableInfo subtableInfo) {
		boolean changed=false;
		synchronized(versions) {
			// The current version is captured before the serials are reset below. If no version is
			// found but exactly one exists, that one is taken, so the placeholder branch always
			// has a version to rekey.
			MpegSubtableVersionImpl currentVersion=getCurrentVersionInternal();
			if(currentVersion==null && versions.size()==1)
				currentVersion=versions.values().iterator().next();
			
			lastAvailableSerialNumber=0;
			lastCompleteSerialNumber=0;
			Map<Long, MPEGVersionInfo> infoVersions=subtableInfo.versionInfoMap;
			
			// The two size checks come first, so currentVersion is non-null by the time it is
			// dereferenced.
			if(infoVersions.size()==1 && versions.size()==1 && currentVersion.getVersionInfo().getVersionNumber()<0) {
				//the single existing version has a placeholder (negative) version number: rekey it under the real serial and take over the real version info
				Map.Entry<Long, MPEGVersionInfo> entry=infoVersions.entrySet().iterator().next();
				versions.clear();
				versions.put(entry.getKey(),currentVersion);
				lastAvailableSerialNumber=entry.getKey();
				if(entry.getValue().isComplete())
					lastCompleteSerialNumber=lastAvailableSerialNumber;
				currentVersion.updateVersionInfo(entry.getValue());
				changed=true;
			}else {							
				// Serials new to the snapshot get a fresh version. For complete ones addVersion
				// sets the current serial without notifying, and the scan below recomputes it
				// anyway.
				for(Map.Entry<Long, MPEGVersionInfo> entry:infoVersions.entrySet()) {
					if(!versions.containsKey(entry.getKey())) {
						addVersion(new MpegSubtableVersionImpl(this,parserFactory,subtableDataSource,repetitionMonitor,entry.getValue(),graphMonitor),entry.getValue().isComplete(),false);
						changed=true;
					}
				}
				
				// For example, a snapshot of 3 (complete), 5 (incomplete) and 7 (complete) ends
				// with 7 as both available and complete. A snapshot of 3 (complete) and 5
				// (incomplete) ends with 5 available and 3 complete, so getCurrentVersion returns
				// 3.
				Iterator<Map.Entry<Long, MpegSubtableVersionImpl>> it=versions.entrySet().iterator();
				while(it.hasNext()) {
					Map.Entry<Long, MpegSubtableVersionImpl> entry=it.next();
					Long serial=entry.getKey();
					
					if(!infoVersions.containsKey(serial)) {
						it.remove();
						changed=true;
					}else {
						MpegSubtableVersionImpl subtableVersion=entry.getValue();
						MPEGVersionInfo versionInfo=infoVersions.get(serial);
						
						if(subtableVersion.updateVersionInfo(versionInfo))
							changed=true;
						
						lastAvailableSerialNumber=serial;
						if(versionInfo.isComplete()) {
							lastCompleteSerialNumber=lastAvailableSerialNumber;
						}
					}
				}
			}
		}
		
		// Listeners run after the lock is released, and only when something actually changed.
		if(changed)
			fireVersionChanged();
		
		return changed;
	}
	
	public void setCurrentVersion(long serial) {
		setCurrentVersion(serial,true);
	}
	
	private void setCurrentVersion(long serial,boolean notify) {
		// Re-selecting the serial that is already current returns early, without an event.
		if(lastCompleteSerialNumber==serial)
			return;
		
		synchronized (versions) {
			// An unknown serial throws before any state changes.
			if(!versions.containsKey(serial))
				throw new IndexOutOfBoundsException("Version with serial number" + serial + " not available in version list.");
			
			lastCompleteSerialNumber=serial;
		}
		
		if(notify)
			fireVersionChanged();
	}

	@Override
	public MPEGSubtableVersion getCurrentVersion() {
		return getCurrentVersionInternal();
	}
	
	private MpegSubtableVersionImpl getCurrentVersionInternal() {
		synchronized (versions) {
			return versions.get(lastCompleteSerialNumber!=0?lastCompleteSerialNumber:lastAvailableSerialNumber);
		}
	}

	@Override
	public MPEGSubtableVersion getSubtableVersion(long serialNumberVersion) {
		// The synchronized wrapper guards this single get, so no explicit block is needed.
		return versions.get(Long.valueOf(serialNumberVersion));
	}

	@Override
	public String getId() {
		return despinaId;
	}

	@Override
	public List<SubtableIdentifier> getIdentifiers() {
		return new ArrayList<SubtableIdentifier>(ids.values());
	}

	@Override
	public int getPid() {
		return pid;
	}

	@Override
	public boolean getObsolete() {
		return obsolete;
	}

	public void setObsolete(boolean obsolete) {
		this.obsolete=obsolete;
	}

	@Override
	public List<MPEGSubtableVersion> getSubtableVersions() {
		// The copy is made through toArray, which the synchronized view performs under the map's
		// lock.
		return new ArrayList<MPEGSubtableVersion>(versions.values());
	}

	@Override
	public int getTableId() {
		return table_id;
	}

	/**
	 * Never changes the current version, and always fires an event.
	 */
	public void addVersion(MpegSubtableVersionImpl version) {
		addVersion(version,false,true);
	}

	/**
	 * Fires an event even when the serial was absent. The serial fields are not reset, so
	 * getCurrentVersion may return null afterwards.
	 */
	public void removeVersion(MPEGVersionInfo versionToRemove) {
		versions.remove(Long.valueOf(versionToRemove.getSerialNumber()));
		fireVersionChanged();
	}
	
	/**
	 * setVersion asks for the version to become current; add decides whether listeners hear of it.
	 * A serial that is already current skips setCurrentVersion, and add alone then decides whether
	 * an event fires.
	 */
	private void addVersion(MpegSubtableVersionImpl version,boolean setVersion,boolean add) {
		long serialNumber=version.getVersionInfo().getSerialNumber();
		versions.put(serialNumber,version);
		if(setVersion && lastCompleteSerialNumber != serialNumber) {
			setCurrentVersion(serialNumber,add);
		}else if(add)
			fireVersionChanged();
	}
	
	@Override
	public void addVersionListener(SubtableVersionChangeListener listener) {
		listeners.addListener(listener);
	}
	
	@Override
	public void removeVersionListener(SubtableVersionChangeListener listener) {
		listeners.removeListener(listener);
	}

	public void fireVersionChanged() {
		Object[] array=listeners.getListeners();
		// Listeners are called in array order on the caller's thread.
		for(int i=0;i<array.length;i++)
			((SubtableVersionChangeListener)array[i]).subtableVersionChanged(this);
	}
	
	@Override
	public SubtableIdentifier findIdentifier(String fieldName) {
		return ids.get(fieldName);
	}

	@Override
	public int compareTo(Object o) {
		if(o==this)
			return 0;
	
		// The argument is cast to MPEGSubtable, so any other type throws ClassCastException.
		int	comparison=new IdentifierList(ids.values()).compareTo(
							new IdentifierList(((MPEGSubtable)o).getIdentifiers()));
		
		return comparison;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj==this)
			return true;
		else if(!(obj instanceof MpegSubtableImpl))
			return false;
		
		// Versions, pid and despinaId are ignored except as they appear in ids; two subtables with
		// equal identifier maps are equal.
		return ids.equals(((MpegSubtableImpl) obj).ids);
	}
	
	@Override
	public int hashCode() {
		return ids.hashCode();
	}
	
	@Override
	public String toString() {
		String buffer="MpegSubtableImpl [despinaId=" + despinaId;
		buffer+=" on pid " + pid;
		buffer+=" \n";
		// The identifiers appear in HashMap iteration order, which is unspecified.
		Iterator<SubtableIdentifier> it=ids.values().iterator();
		while(it.hasNext()) {
			buffer+=it.next().toString();
			if(it.hasNext())
				buffer+=", ";
		}
		
		buffer+="\n]";
		
		return buffer;
	}

}
