package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.es.PidThumbnail;
import com.tortarix.vbu.mpeg.api.analysis.es.Thumbnails;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.api.analysis.transport.PIDsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.avail.Available;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * This is a fairly standard implementation of PidDataSource that produces a
	list of PIDs from data in the stream that is currently being analysed.
 * List of pids changes according the filer used.
 * Uses the pid list from transport stream
 */
public class StreamPidDataSource implements PidDataSource, PIDsChangedListener,
	ProgramMapsChangedListener
{
	protected PidFilter currentFilter;
	/**
	 * True only from the first listener being added until the last one is removed; rebuilds are
	 * skipped while it is false.
	 */
	protected boolean updating = false;
	private final Analysis analysis;
	private SimpleListenerSupport<Listener> listeners =
		new SimpleListenerSupport<Listener>();
	private List<PidDetails> pids;

	public StreamPidDataSource(Analysis analysis)
	{
		this.analysis = analysis; // analysis maybe null
		this.pids = null;
		this.currentFilter = null;
	}

	/**
	 * Returns the number of PIDs that this filter filters to.
	 */
	public synchronized int size()
	{
		// Zero until the first rebuild, and also after a rebuild that finds no transport stream.
		return pids!=null?pids.size():0;
	}

	/**
	 * Returns the PID at a given index.
	 */
	public synchronized PID get(int index)
	{
		return pids!=null?pids.get(index).pid():null;
	}

	/**
	 * Returns the index of a given PID or -1 if the PID is not in the list.
	 */
	public synchronized int indexOf(PID pid)
	{
		if (pids == null) return -1;
		// The list is kept in PID.pidComparator order, so this search holds only while PidDetails
		// orders by its PID; the probe carries just the PID.
		int ndx = Collections.binarySearch(pids,new PidDetails(pid,null,null));
		return ndx>=0?ndx:-1;
	}

	/**
	 * Returns the type information that this data source holds for a PID at
		a given index, or null if there is no PID list.
	 */
	public PidTypeInfo getTypeInfo(int index)
	{
		return pids!=null?pids.get(index).type():null;
	}

	public PidDetails getPidDetails(int index)
	{
		return pids!=null?pids.get(index):null;
	}

	/**
	 * Sets the new PID filter and schedules a rebuild of the PID list
	 * using it.
	 * @param currentFilter The new pid filter to be applied
	 */
	public void setPidFilter(PidFilter currentFilter)
	{
		this.currentFilter = currentFilter;
		// The rebuild is deferred to the EDT and skipped when nobody is listening; the stored
		// filter is then applied on the next start.
		pidsChanged();
	}

	private void startUpdating()
	{
		// Guards against registering this object twice with the stream and program list.
		if (updating) return;
		updating = true;
		Available<Thumbnails> thumbnails =
			analysis!=null?analysis.getThumbnails():new Available<Thumbnails>();
		MPEGSI mpegsi = analysis!=null?analysis.getMPEGSI():null;
		ProgramList programList = mpegsi!=null?mpegsi.getProgramList():null;
		if (programList!=null) programList.addProgramMapsChangedListener(this);
		TransportStream transportStream =
			analysis!=null?analysis.getTransportStream():null;
		if (transportStream!=null)
		{
			transportStream.addPIDsChangedListener(this);
			// Listeners are registered before this first build, so a change arriving in between
			// schedules another rebuild rather than being lost. This build runs on the caller's
			// thread.
			updatePidList(transportStream,mpegsi,thumbnails);
		}
	}

	private void stopUpdating()
	{
		if (!updating) return;
		updating = false;
		TransportStream transportStream =
			analysis!=null?analysis.getTransportStream():null;
		if (transportStream!=null) transportStream.removePIDsChangedListener(this);
		MPEGSI mpegsi = analysis!=null?analysis.getMPEGSI():null;
		ProgramList programList = mpegsi!=null?mpegsi.getProgramList():null;
		if (programList!=null)
			programList.removeProgramMapsChangedListener(this);
	}

	public void pidsChanged()
	{
		// Do the update in the EDT.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Rechecked when the task runs, because updating may have stopped after it was
				// posted.
				if (updating)
				{
					Available<Thumbnails> thumbnails = analysis!=null?analysis.getThumbnails():new Available<Thumbnails>();
					// retrieves pid list from the transport stream
					updatePidList(analysis!=null?analysis.getTransportStream():null,
						analysis!=null?analysis.getMPEGSI():null,thumbnails);
				}
			}
		});
	}

	/**
	 * Clears the existing pids and populates the list of PIDs with
	 * sorted values from stream that pass the current filter. For each PID,
	 * check for its type and set the PidType objetc reading from mpegsi which
	 * can be null and also collect thumbails
	 */
	protected synchronized void updatePidList(TransportStream transportStream,
		MPEGSI mpegsi, Available<Thumbnails> thumbnailsAvailable)
	{
		// The old list is emptied even if no new one is built, so a missing transport stream
		// leaves an empty list.
		if (pids!=null) pids.clear();
		SortedSet<PID> pidSet =	new TreeSet<PID>(PID.pidComparator);
		Map<Integer,PID> pidMap =
			transportStream!=null?transportStream.getPIDs():null;
		// Values are copied while holding the map's monitor; filtering and type lookups then work
		// on the copy outside it.
		if (pidMap!=null) synchronized (pidMap)
		{
			pidSet.addAll(pidMap.values());
		}
		if (pidMap!=null)
		{
			pids = new ArrayList<PidDetails>(pidSet.size());
			Iterator<PID> iterator = pidSet.iterator();
			while (iterator.hasNext())
			{
				PID pid = iterator.next();
				if (currentFilter==null || currentFilter.pidMatches(pid))
					pids.add(constructPidDetails(pid,mpegsi,thumbnailsAvailable));
			}
		}
		notifyPidsChangedListeners(); // Would be fired even when pids == null
	}

	/**
	 * Iterates over the object arrays in the list and calls pidsChanged
	 */
	protected void notifyPidsChangedListeners()
	{
		Object[] listenerObjects = listeners.getListeners();
		for (int i=0;i<listenerObjects.length;i++)
			((Listener)listenerObjects[i]).pidsChanged(this);
	}

	/**
	 * Add a listener to the StreamPidDataSource object. If the listener was
	 * the first to be added, then it starts the updating.
	 * @param listener The listener
	 */
	public synchronized void addPidsChangedListener(Listener listener)
	{
		// Checked before adding so that only the first successful add starts updates; an add that
		// returns false starts nothing.
		boolean needsToBeStarted = !listeners.hasListeners();
		if (listeners.addListener(listener) && needsToBeStarted)
		{
			// This is the first listener to be added, so
			// start listening to updates.
			startUpdating();
		}
	}

	/**
	 * Remove a listener from this StreamPidsDataSource
	 */
	public synchronized void removePidsChangedListener(Listener listener)
	{
		if (!listeners.hasListeners()) return;
		listeners.removeListener(listener);
		// Updates stop only when the last listener has gone.
		if (!listeners.hasListeners())
			stopUpdating();
	}

	public void programMapsChanged()
	{
		pidsChanged();
	}

	protected PidDetails constructPidDetails(PID pid, MPEGSI mpegsi,
		Available<Thumbnails> thumbnailsAvailable)
	{
		PidTypeInfo pidType = null;
		PidThumbnail pidThumbnail = null;
		if (pid!=null)
		{
			if (mpegsi!=null) pidType = mpegsi.getPidType(pid.getId());
			// Never null: startUpdating supplies an empty Available when there is no analysis.
			if (thumbnailsAvailable.isAvailable())
				pidThumbnail = thumbnailsAvailable.getApi().getThumbnail(pid.getId());
		}
		return new PidDetails(pid,pidType,pidThumbnail);
	}
}
