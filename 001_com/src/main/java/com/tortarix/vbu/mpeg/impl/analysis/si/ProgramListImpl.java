/*
 * Keeps the live set of MPEG programs for a transport stream, rebuilt from the PAT (table_id 0 on
 * PID 0) and any PMTs (table_id 2) in the subtable database. A rebuild runs when a PAT or PMT is
 * added or removed, when the PAT changes, when all subtables are cleared, or when the first list
 * listener arrives. The program map is never edited in place: each rebuild publishes a new
 * unmodifiable snapshot in a volatile field, so readers iterate without locking. Per-program
 * listeners stay attached only while some list-level listener is registered, and program events
 * are relayed as map or name notifications. dispose must be the last call, and most accessors
 * assert it has not run.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.PCRPIDChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElementsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramList;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramMapsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNamesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramsValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PatParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.PidSource;
import com.tortarix.vbu.mpeg.impl.analysis.ValuesFactories;
import com.tortarix.vbu.mpeg.impl.analysis.test.ProgramMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class ProgramListImpl
    implements ProgramList, MonitorListener, Disposable, SubtableDatabaseListener, ProgramElementsChangedListener, ProgramNameChangedListener, PCRPIDChangedListener
{
	private final ValuesFactories valuesFactories;
	private final StreamInterpretation streamInterpretation;
	private final MPEGSI mpegSi;
	private final AllTests testsXref;
	private final PidSource pidSource;
	private final SubtableDatabase subtableDatabase;
	private final ProgramMonitor programMonitor;
	
	/**
	 * Program number to program. It is always replaced by a whole new map rather than mutated, so
	 * iterating a captured reference cannot hit concurrent modification.
	 */
	private volatile Map<Integer, MpegProgramImpl> programs = Collections.emptyMap();

	/**
	 * Handed to every program this list creates, so their updates run one at a time on one thread.
	 * dispose shuts it down.
	 */
	private final ExecutorService programUpdateExecutor = Executors.newSingleThreadExecutor();
	
	private final ListenerSupport listeners = new ListenerSupport();
	/**
	 * Totals from the last updateProgramsValues. They are volatile so getCumulativeBitrate can
	 * read them without a lock.
	 */
	private volatile double sumOfAllBitrates;
	private volatile double sumOfAllMeanBitrates;
	
    /**
     * Serializes attaching and detaching per-program listeners against the map rebuild in
     * updatePrograms. Lock order is listenLock first, then this.
     */
    private Object listenLock = new Object();
	/**
	 * Guarded by this, and read under listenLock by updatePrograms to decide whether new or
	 * dropped programs need subscribing or unsubscribing.
	 */
	private boolean listeningToPrograms = false;
	private volatile boolean isDisposed = false;

	public ProgramListImpl(final ValuesFactories valuesFactories,
			final StreamInterpretation streamInterpretation,
			final MPEGSI mpegSi,
			final AllTests testsXref,
			final PidSource pidSource,
			final SubtableDatabase subtableDatabase,
			final ProgramMonitor programMonitor)
	{
		this.valuesFactories = valuesFactories;
		this.streamInterpretation = streamInterpretation;
		this.mpegSi = mpegSi;
		this.testsXref = testsXref;
		this.pidSource = pidSource;
		this.programMonitor = programMonitor;
		this.subtableDatabase = subtableDatabase;

		// Programs stay empty until the database reports a PAT or PMT, or until a listener
		// triggers the first rebuild.
		subtableDatabase.addListener(this);

		sumOfAllBitrates = 0.0;
		sumOfAllMeanBitrates = 0.0;
	}

	public double getCumulativeBitrate(boolean averaged)
	{
		assert isDisposed == false;
		return averaged ? sumOfAllMeanBitrates : sumOfAllBitrates;
	}

	public MPEGProgram getProgram(int programNum)
	{
		assert isDisposed == false;
		return programs.get(programNum);
	}

	public List<MPEGProgram> getPrograms()
	{
		assert isDisposed == false;
		return new ArrayList<>(programs.values());
	}

	public int getWorstProgramAndElementStatus()
	{
		// -1 means no program has been seen yet. The first status is taken as is, and later ones
		// are folded in with determineWorstStatus. The loop stops once the worst status is
		// reached, and an empty list yields 0.
		int result = -1;
		for (MPEGProgram program : programs.values())
		{
			if (TestStatus.isWorstStatus(result))
				break;
			result = (result == -1) ? program.getWorstStatus() : TestStatus.determineWorstStatus(result, program.getWorstStatus());
		}
		if (result == -1)
			result = 0;
		return result;
	}

	public int getProgramsSize()
	{
		assert isDisposed == false;
		return programs.size();
	}

	public Collection<MPEGProgram> getReferencingPrograms(final int pid)
	{
		assert isDisposed == false;
		// A linear scan that returns a fresh list, so callers may keep or modify it.
		List<MPEGProgram> result = new LinkedList<>();
		for (MPEGProgram program : programs.values())
			if (program.references(pid))
				result.add(program);
		return result;
	}

	public void resetRates()
    {
		assert isDisposed == false;
		if (programMonitor != null)
			programMonitor.resetRates();
    }

	public void clearLimits()
    {
		assert isDisposed == false;
		if (programMonitor != null)
			programMonitor.clearLimits();
    }

	public void dispose()
	{
		// The flag is flipped under this, so only the first call tears down. Repeat calls just log
		// a warning.
		boolean doDispose = false;
		synchronized (this)
		{
			if (isDisposed == false)
			{
				isDisposed = true;
				doDispose = true;
			}
			else
				Logger.getLogger("global").warning("double dispose of ProgramListImpl!");
		}
		if (doDispose)
		{
			programUpdateExecutor.shutdownNow();
			// The program monitor was subscribed only when the first values listener arrived, so
			// it is removed only if such listeners still exist.
			if (listeners.hasListeners(ProgramsValuesChangedListener.class))
				programMonitor.removeListener(this);
			stopListeningToPrograms();
			subtableDatabase.removeListener(this);
			listeners.dispose();
			Map<Integer, MpegProgramImpl> oldPrograms = programs;
			// The empty map is published before the old programs are disposed, so no reader picks
			// up a program being disposed from the current map.
			programs = Collections.emptyMap();
			for (MpegProgramImpl program : oldPrograms.values())
				program.dispose();
		}
	}

	public boolean isDisposed()
	{
		return isDisposed;
	}

	public void addProgramMapsChangedListener(final ProgramMapsChangedListener listener)
	{
		assert isDisposed == false;
		// Only a listener that was actually added starts per-program listening, and
		// startListeningToPrograms does nothing if listening is already on.
		if (listeners.addListener(listener, ProgramMapsChangedListener.class))
			startListeningToPrograms();
	}

	public void addProgramNamesChangedListener(final ProgramNamesChangedListener listener)
	{
		assert isDisposed == false;
		if (listeners.addListener(listener, ProgramNamesChangedListener.class))
			startListeningToPrograms();
	}

	public void addProgramsChangedListener(final ProgramsChangedListener listener)
	{
		assert isDisposed == false;
		if (listeners.addListener(listener, ProgramsChangedListener.class))
			startListeningToPrograms();
	}

	public void addProgramsValuesChangedListener(final ProgramsValuesChangedListener listener)
	{
		assert isDisposed == false;
		boolean fromZero = false;
		// The had-listeners check and the add are atomic under this, so only the zero-to-one
		// transition subscribes to the monitor and recomputes totals.
		// removeProgramsValuesChangedListener mirrors this for one-to-zero.
		synchronized (this)
		{
			boolean hadListeners = listeners.hasListeners(ProgramsValuesChangedListener.class);
			boolean addedListener = listeners.addListener(listener, ProgramsValuesChangedListener.class);
			fromZero = addedListener && !hadListeners;
		}
		if (fromZero)
		{
			programMonitor.addListener(this);
			startListeningToPrograms();
			// Fills in the totals at once instead of waiting for the next PROGS_CHANGED event.
			updateProgramsValues();
		}
	}

	public void notifyProgramMapsChangedListeners()
	{
		assert isDisposed == false;
		Object[] list = listeners.getListeners(ProgramMapsChangedListener.class);
		for (int x = 0; x < list.length; x++)
			((ProgramMapsChangedListener)list[x]).programMapsChanged();
	}

	public void notifyProgramNamesChangedListeners()
	{
		assert isDisposed == false;
		Object[] list = listeners.getListeners(ProgramNamesChangedListener.class);
		for (int x = 0; x < list.length; x++)
			((ProgramNamesChangedListener)list[x]).programNamesChanged();
	}

	public void notifyProgramsChangedListeners()
	{
		assert isDisposed == false;
		Object[] list = listeners.getListeners(ProgramsChangedListener.class);
		for (int x = 0; x < list.length; x++)
			((ProgramsChangedListener)list[x]).programsChanged();
	}

	private void notifyProgramsValuesChangedListeners()
    {
		assert isDisposed == false;
		Object[] list = listeners.getListeners(ProgramsValuesChangedListener.class);
		for (int x = 0; x < list.length; x++)
			((ProgramsValuesChangedListener)list[x]).programsValuesChanged();
    }

	public void removeProgramMapsChangedListener(final ProgramMapsChangedListener listener)
	{
		if (listeners.removeListener(listener, ProgramMapsChangedListener.class))
			checkNeedsToListen();
	}

	public void removeProgramNamesChangedListener(final ProgramNamesChangedListener listener)
	{
		if (listeners.removeListener(listener, ProgramNamesChangedListener.class))
			checkNeedsToListen();
	}

	public void removeProgramsChangedListener(final ProgramsChangedListener listener)
	{
		if (listeners.removeListener(listener, ProgramsChangedListener.class))
			checkNeedsToListen();
	}

	public void removeProgramsValuesChangedListener(final ProgramsValuesChangedListener listener)
	{
		boolean removed;
		synchronized (this)
		{
			removed = listeners.removeListener(listener, ProgramsValuesChangedListener.class);
			if (removed && !listeners.hasListeners(ProgramsValuesChangedListener.class))
				programMonitor.removeListener(this);
		}
		if (removed)
			checkNeedsToListen();
	}
	
	private void checkNeedsToListen()
	{
		assert isDisposed == false;
		// Per-program subscriptions are dropped only when none of the four listener kinds remain.
		if (!listeners.hasListeners(ProgramMapsChangedListener.class) &&
			!listeners.hasListeners(ProgramNamesChangedListener.class) &&
			!listeners.hasListeners(ProgramsChangedListener.class) &&
			!listeners.hasListeners(ProgramsValuesChangedListener.class))
		{
			stopListeningToPrograms();
		}
	}
	
	private void startListeningToPrograms()
	{
		assert isDisposed == false;
		synchronized (listenLock)
		{
			boolean doListen = false;
			// The flag is tested and set under this, while the program work runs under listenLock
			// alone. stopListeningToPrograms uses the same order, so the two cannot deadlock.
			synchronized (this)
			{
				if (!listeningToPrograms)
				{
					listeningToPrograms = true;
					doListen = true;
				}
			}
			if (doListen)
			{
				// Rebuilds the map first, so the loop below covers current programs. The nested
				// listenLock acquisition inside updatePrograms is reentrant.
				updatePrograms();
				for (MPEGProgram program : programs.values())
					startListeningToProgram(program);
			}
		}
	}

	private void stopListeningToPrograms()
	{
		synchronized (listenLock)
		{
			boolean doUnlisten = false;
			synchronized (this)
			{
				if (listeningToPrograms)
				{
					listeningToPrograms = false;
					doUnlisten = true;
				}
			}
			if (doUnlisten)
			{
				for (MPEGProgram program : programs.values())
					stopListeningToProgram(program);
			}
		}
	}

	private void stopListeningToProgram(final MPEGProgram program)
	{
		// Locking the program makes the three removals atomic with respect to
		// startListeningToProgram on the same program.
		synchronized (program)
		{
			program.removeProgramElementsChangedListener(this);
			program.removeProgramNameChangedListener(this);
			program.removePCRPIDChangedListener(this);
		}
	}

	private void startListeningToProgram(final MPEGProgram program)
	{
		assert isDisposed == false;
		synchronized (program)
		{
			program.addProgramElementsChangedListener(this);
			program.addProgramNameChangedListener(this);
			program.addPCRPIDChangedListener(this);
		}
	}

	private void updatePrograms()
    {
		assert isDisposed == false;
	    MPEGSubtable[] pats = subtableDatabase.findSubtables("table_id=0,pid=0");
	    // Only the first matching PAT's current version is used. With no PAT, or an interrupted
	    // parser fetch, the set starts empty and PMTs alone define the programs.
	    MPEGSubtableVersion curVer = (pats.length > 0) ? pats[0].getCurrentVersion() : null;
	    PatParser patParser = null;
	    if (curVer != null)
			try
	        {
				patParser = (PatParser)curVer.getParser();
	        }
	        catch (InterruptedException ignore)
	        {
	        }
	    Map<Integer, Integer> progSet = new TreeMap<Integer, Integer>();
	    
	    for (int i = 0; patParser != null && i < patParser.getProgramCount(); i++)
	    {
	    	PatParser.ProgramEntry entry = patParser.getProgram(i);
	    	// Program number 0 in an MPEG-2 PAT points to the network PID rather than a PMT, so it
	    	// is not a program.
	    	if (entry.programNumber != 0)
	    		progSet.put(entry.programNumber, entry.pmtPid);
	    }
	    MPEGSubtable[] pmts = subtableDatabase.findSubtables("table_id=2");
	    for (MPEGSubtable pmt : pmts)
	    {
	    	SubtableIdentifier ssiProgNum = pmt.findIdentifier("program_number");
	    	Number nProgNum = (ssiProgNum != null) ? ssiProgNum.getNumericValue() : null;
	    	Integer pn = (nProgNum != null) ? nProgNum.intValue() : null;
	    	// PMTs whose program number the PAT lacks are added under their own PID, and PAT
	    	// entries win on duplicates. For example, PAT {1→256} with PMTs for program 1 on 300
	    	// and program 2 on 512 gives {1→256, 2→512}.
	    	if (pn != null && !progSet.containsKey(pn))
	    		progSet.put(pn, pmt.getPid());
	    }
	    Map<Integer, MpegProgramImpl> newProgs = new TreeMap<Integer, MpegProgramImpl>();
	    List<MpegProgramImpl> deletedPrograms = new ArrayList<MpegProgramImpl>();
	    synchronized (listenLock)
	    {
		    // Programs missing from the new set are detached now and disposed only after the new
		    // map is published.
		    for (Integer pn : programs.keySet())
		    	if (!progSet.containsKey(pn))
		    	{
		    		MpegProgramImpl deletedProgram = programs.get(pn);
		    		if (listeningToPrograms)
		    			stopListeningToProgram(deletedProgram);
		    		deletedPrograms.add(deletedProgram);
		    	}
		    for (Map.Entry<Integer, Integer> progEntry : progSet.entrySet())
		    {
		    	MpegProgramImpl program = programs.get(progEntry.getKey());
		    	// A program whose PMT PID moved is treated as deleted and replaced by a fresh
		    	// instance under the same number.
		    	if (program != null && program.getPMTPid() != progEntry.getValue())
		    	{
		    		if (listeningToPrograms)
		    			stopListeningToProgram(program);
		    		deletedPrograms.add(program);
		    		program = null;
		    	}
		    	if (program == null)
		    	{
		    		program = new MpegProgramImpl(valuesFactories, programMonitor, streamInterpretation, mpegSi, testsXref, pidSource, subtableDatabase, progEntry.getKey(), progEntry.getValue(), programUpdateExecutor);
		    		if (listeningToPrograms)
		    			startListeningToProgram(program);
		    	}
		    	newProgs.put(progEntry.getKey(), program);
		    }
	    	// The map is published before any deleted program is disposed, so the current map
	    	// never holds a disposed program.
	    	programs = Collections.unmodifiableMap(newProgs);
		    for (MpegProgramImpl deletedProgram : deletedPrograms)
		    	deletedProgram.dispose();
		    deletedPrograms.clear();
	    }
	    // Totals are recomputed after leaving listenLock.
	    updateProgramsValues();
    }

	private void updateProgramsValues()
    {
		assert isDisposed == false;
		double bitrates = 0.0;
		double meanBitrates = 0.0;
		// Each program refreshes its own values before they are summed. The fields are assigned
		// only at the end, so readers see old or new totals, never partial sums.
		for (MpegProgramImpl program : programs.values())
		{
			program.updateProgramValues();
			bitrates += program.getBitRate();
			meanBitrates += program.getMeanBitrate();
		}
		sumOfAllBitrates = bitrates;
		sumOfAllMeanBitrates = meanBitrates;
		// Program tests are refreshed after the totals they may read.
		testsXref.updateProgramTests();
    }

	public void subtableAdded(SubtableDatabase database, MPEGSubtable subtable)
	{
		assert isDisposed == false;
		// Only PAT and PMT additions matter. Listeners learn of the rebuild before the recomputed
		// values.
		if (subtable.getTableId() == 0 || subtable.getTableId() == 2)
		{
			updatePrograms();
			notifyProgramsChangedListeners();
			notifyProgramsValuesChangedListeners();
		}
	}

	public void subtableChanged(SubtableDatabase database, MPEGSubtable subtable)
	{
		assert isDisposed == false;
		// Only a changed PAT triggers a rebuild here; a changed PMT does not.
		if (subtable.getTableId() == 0)
		{
			updatePrograms();
			notifyProgramsChangedListeners();
			notifyProgramsValuesChangedListeners();
		}
	}

	public void subtableRemoved(SubtableDatabase database, MPEGSubtable subtable)
	{
		assert isDisposed == false;
		if (subtable.getTableId() == 0 || subtable.getTableId() == 2)
		{
			updatePrograms();
			notifyProgramsChangedListeners();
			notifyProgramsValuesChangedListeners();
		}
	}

	public void allSubtablesRemoved(SubtableDatabase database)
	{
		// Checks the flag instead of asserting it, so a clear that arrives after dispose is
		// ignored.
		if (isDisposed == false)
		{
			updatePrograms();
			notifyProgramsChangedListeners();
			notifyProgramsValuesChangedListeners();
		}
	}
	
	/**
	 * Monitor Values Changed handler
	 * 
	 * @param event
	 */
	public void valueChanged(MpegEvent event)
	{
		assert isDisposed == false;
		switch (event.getEventId())
		{
			// Only PROGS_CHANGED recomputes totals, and other monitor events are ignored.
			case MpegEvent.PROGS_CHANGED:
				updateProgramsValues();
				notifyProgramsValuesChangedListeners();
				break;
			default:
				break;
		}
	}

	public void programElementsChanged(MPEGProgram program)
	{
		assert isDisposed == false;
		notifyProgramMapsChangedListeners();
	}

	public void programNameChanged(MPEGProgram program)
	{
		assert isDisposed == false;
		notifyProgramNamesChangedListeners();
	}

	/**
	 * A PCR PID change is reported as a program map change; the old and new PIDs are not used.
	 */
	public void pcrPIDChanged(int oldPCRPID, int newPCRPID)
	{
		assert isDisposed == false;
		notifyProgramMapsChangedListeners();
	}
}
