package com.tortarix.vbu.mpeg.impl.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.ListenerSupport;
import com.tortarix.vbu.mpeg.PairOfArrays;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableParser;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.PCRPIDChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElementsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramEventsChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramValuesChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabase;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableDatabaseListener;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.api.analysis.si.TransportStreamIdChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.Epg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgEvent;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpgListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbCopyControl;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.IsdbEmergencyInfoDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.PmtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ProgramNameMessageParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.SdtParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.VctParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.api.analysis.test.AllTests;
import com.tortarix.vbu.mpeg.api.analysis.test.ProgramTest;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.analysis.transport.PidSource;
import com.tortarix.vbu.mpeg.impl.analysis.ValuesFactories;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.AtscServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.DvbServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.ServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.analysis.si.epg.SkyServiceIdImpl;
import com.tortarix.vbu.mpeg.impl.analysis.test.ProgramMonitor;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

/**
 *	An MPEG program is described by the PMT. A PMT has several entries in it,
 *	VB Universal is interested in:
 *
 *		- Program number and name
 *		- PCR PID
 *		- Elementary stream PIDs, along with their types & names
 *		- Teletext, subtitles, closed captioning PIDs
 *
 *	Also, there may be CA pids outlined in the PMT, which are stand alone.
 *
 *	This class maintains a map of all elementary pids to their types. This map
 *	should be used instead of any other information about PIDs when retrieving
 *	the primary stream.
 */
public class MpegProgramImpl implements MPEGProgram, MonitorListener, Disposable,
		SubtableDatabaseListener, TransportStreamIdChangedListener
{
	/**
	 * The MPEG-2 transport stream null PID, 0x1FFF. pcrPid holds it while no PMT supplies a PCR.
	 */
	private static final int NullPid = 8191;

	private final AllTests testsXref;
	private final PidSource pidSource;
	private final ProgramMonitor programMonitor;
	private final ValuesFactories valuesFactories;
	private final StreamInterpretation streamInterpretation;
	private final SubtableDatabase subtableDatabase;
		
	private final MPEGSI si;
	private final Integer program;
	private volatile boolean disposed = false;
	private final Map<Integer,ProgramElement> programElements;
	private final Set<Integer> caPids;
	private final ListenerSupport listeners;
	private final boolean pmtObsolete;
	private ServiceId myServiceId;
	private IsdbCopyControl digitalCopyControl;
	private IsdbEmergencyInfoDescriptor emergencyInfo;
	private EpgMonitor epgMonitor;
	private String programName;
	private String serviceProvider = "";
	private List<String> extendedName;
	private int bitRateState;
	private int encryptionMode = -1;
	private int majorContentType = 0;
	private int pcrPid = NullPid;
	private int pmtPid = NullPid;
	private int serviceType = -1;
	private volatile long bitRate;
	private volatile long maxLimit;
	private volatile long maxRate;
	private volatile long meanBitrate;	
	private volatile long minLimit;
	private volatile long minRate;
	private boolean obsolete;
	private Map<Integer,PidTypeInfo> cachedReferencedPids = null;
	private Map<Integer,PidTypeInfo> cachedRefElementsPids = null;
	private int state;
	private FutureTask<Object> programUpdater;
	private final Executor updateExecutor;
	
	public MpegProgramImpl(
		ValuesFactories valuesFactories, ProgramMonitor programMonitor,
		StreamInterpretation streamInterpretation, MPEGSI si, AllTests testsXref,
			PidSource pidSource, SubtableDatabase subtableDatabase, Integer program,
			Integer pmtPid, Executor updateExecutor
		)
	{
		this.updateExecutor = updateExecutor;
		this.subtableDatabase = subtableDatabase;
		this.programMonitor = programMonitor;
		this.testsXref = testsXref;
		this.pidSource = pidSource;
		this.si = si;
		this.valuesFactories = valuesFactories;
		this.streamInterpretation = streamInterpretation;
		this.si.addTransportStreamIdChangedListener(this);

		this.program = program;
		this.pmtPid = pmtPid;
		this.pmtObsolete = false;
		this.obsolete = false;
		this.programName = "";
		this.pcrPid = NullPid;
		this.programElements = new TreeMap<Integer,ProgramElement>();
		this.caPids = new TreeSet<Integer>();
		this.listeners = new ListenerSupport();

		// Get the PMT from the database
		try
		{
			// Only the first PMT found for this program number is used. When there is none the
			// parser is null, which leaves the elements empty and the PCR at NullPid.
			MPEGSubtable[] subtables =
				subtableDatabase.findSubtables( "table_id=2,program_number=" + program.intValue() );
			MPEGSubtable pmtSubtable = subtables.length > 0 ? subtables[0] : null;
			MPEGSubtableVersion pmtVersion =
				pmtSubtable != null ? pmtSubtable.getCurrentVersion() : null;
			PmtParser pmtParser = pmtVersion != null ? (PmtParser)pmtVersion.getParser() : null;

			// Set up all the program elements and PCR PID
			updateProgramElements( pmtParser );
			// No listener can be registered yet, so the change notifications raised during
			// construction reach nobody.
			updatePCRPID( pmtParser );
			updateProgramName();
			updateProgramValues();
		}
		catch ( InterruptedException e )
		{
			// Ignore, we leave the pid list empty if interrupted.
		}
	}

	/* (non-Javadoc)
	 * @see Disposable#dispose()
	 */
	public void dispose()
	{
		// The flag is tested and set under the lock so teardown runs only once, even with
		// concurrent calls. The teardown itself runs outside the lock.
		boolean performDispose = false;
		synchronized ( this )
		{
			if ( !this.disposed )
			{
				this.disposed = true;
				performDispose = true;
			}
		}
		
		if ( performDispose )
		{
			if ( this.si != null )
				this.si.removeTransportStreamIdChangedListener( this );
			
			this.listeners.clear();
			EpgMonitor monitor = this.epgMonitor;
			this.epgMonitor = null;
			if ( monitor != null )
				monitor.dispose();
			
			if ( this.programUpdater != null )
			{
				// cancel(true) interrupts a ProgramUpdater that is already running, unlike the
				// cancel(false) in stopListeningToSubtableDatabase.
				this.programUpdater.cancel( true );
			}
			stopListeningToSubtableDatabase();
			stopListeningToProgramMonitor();
			// Passing null resets content type, encryption mode, copy control and emergency info.
			// The assert in updateProgramInfo allows null after disposal.
			updateProgramInfo( null );
			programElements.clear();
	
			// Remove all pointers to other objects
			synchronized ( this )
			{
				cachedReferencedPids = null;
				cachedRefElementsPids = null;
				this.myServiceId = null;
			}
		}
	}
	
	/**
	 *	has this object been disposed.
	 */
	public boolean hasGoneAway()
	{
		return this.disposed;
	}

	/*
	 *	@see MPEGProgram#getBitRate()
	 */
	public long getBitRate()
	{
		return this.bitRate;
	}
	
	/*
	 *	@see MPEGProgram#getBitRateState()
	 */
	public int getBitRateState()
	{
		return this.bitRateState;		
	}

	/*
	 *	@see MPEGProgram#getCopyControl()
	 */
	public IsdbCopyControl getCopyControl()
	{
		return this.digitalCopyControl;
	}

	/*
	 *	@see MPEGProgram#getEmergencyInformation()
	 */
	public IsdbEmergencyInfoDescriptor getEmergencyInformation()
	{
		return this.emergencyInfo;
	}
	
	/*
	 *	@see MPEGProgram#getEncryptionMode()
	 */
	public int getEncryptionMode()
	{
		return this.encryptionMode;
	}

	/*
	 *	@see MPEGProgram#getPMTObsolete()
	 */
	public boolean getPMTObsolete()
	{
		return this.pmtObsolete;
	}
	
	/*
	 *	@see MPEGProgram#getObsolete()
	 */
	public boolean getObsolete()
	{
		return this.obsolete;
	}

	/*
	 *	@see MPEGProgram#getEvents()
	 */
	public LogEvents getEvents()
	{
		return this.valuesFactories.getEventsFactory().getProgramEvents(
			this.getProgramNumber() );
	}
	
	/*
	 *	@see MPEGProgram#getHistoricalBitrates()
	 */
	public synchronized PairOfArrays<Long> getHistoricalBitrates()
	{
		// Pids are passed in ascending order, because the cached map wraps a TreeMap.
		Set<Integer> thisPids = getReferencedPids( true ).keySet();
		int[] intPids = new int[thisPids.size()];
		int idx = 0;
		for ( Iterator<Integer> iterator = thisPids.iterator() ; iterator.hasNext() ; idx++ )
			intPids[idx] = iterator.next().intValue();
		return this.valuesFactories.getBitrateValuesFactory().getProgramHistoricalBitrates( intPids );
	}

	/*
	 *	@see MPEGProgram#getMajorContentType()
	 */
	public int getMajorContentType()
	{
		return this.majorContentType;
	}

	/*
	 *	@see MPEGProgram#setLimits(java.lang.Long, java.lang.Long)
	 */
	public void setLimits( Long minRate, Long maxRate )
	{
		// A null minimum is sent as 0 and a null maximum as -1; getMinLimit and getMaxLimit turn
		// those values back into null. Long.intValue keeps only the low 32 bits.
		this.programMonitor.setMinLimit(
			program, minRate != null ? minRate.intValue() : 0 );
		this.programMonitor.setMaxLimit(
			program, maxRate != null ? maxRate.intValue() : -1 );
	}
	
	/*
	 *	@see MPEGProgram#getMaxLimit()
	 */
	public Long getMaxLimit()
	{
		return this.maxLimit != -1 ? new Long( this.maxLimit ) : null;
	}

	/*
	 *	@see MPEGProgram#getMaxRate()
	 */
	public long getMaxRate()
	{
		return this.maxRate;
	}

	/*
	 *	@see MPEGProgram#getMeanBitrate()
	 */
	public long getMeanBitrate()
	{
		return this.meanBitrate;
	}

	public void setCCTestPeriod( int period )
	{
		this.programMonitor.setCCTestPeriod( this.program, period );
	}
	
	public void setCCHoldoffPeriod( int period )
	{
		this.programMonitor.setCCHoldoffPeriod( this.program, period );
	}
	
	/*
	 *	@see MPEGProgram#getMinLimit()
	 */
	public Long getMinLimit()
	{
		return this.minLimit != 0 ? new Long( this.minLimit ) : null;
	}
	
	/*
	 *	@see MPEGProgram#getMinRate()
	 */
	public long getMinRate()
	{
		return this.minRate;
	}

	/*
	 *	@see MPEGProgram#getPCRPid()
	 */
	public synchronized int getPCRPid()
	{
		return this.pcrPid;
	}

	/*
	 *	@see MPEGProgram#getPMTPid()
	 */
	public int getPMTPid()
	{
		return this.pmtPid;
	}

	/*
	 *	@see MPEGProgram#getPidType(int)
	 */
	public synchronized PidTypeInfo getPidType( int pid )
	{
		// Lookup order is the element cache, then the other cache, then the fallbacks. The
		// fallback codes are -4 for the PMT pid, -1 for the PCR pid and -2 for a CA pid. The PMT
		// test comes first, so a PMT pid that is also the PCR gets -4. When the PCR pid is also an
		// element pid, the element's own type replaces -1. A CA pid only gets -2 when it is not an
		// element.
		PidTypeInfo info = null;

		// Start by checking the referenced pids from elements
		if ( this.cachedRefElementsPids != null )
			info = this.cachedRefElementsPids.get( pid );

		// Next, the referenced pids from everything else
		if ( info == null && this.cachedReferencedPids != null )
			info = this.cachedReferencedPids.get( pid );

		// If that doesn't help, try a few other options
		if ( info == null )
		{
			if ( this.getPMTPid() == pid )
				info = new PidTypeInfoImpl( -4, pid );
			else
			{
				if ( this.getPCRPid() == pid )
					info = new PidTypeInfoImpl( -1, pid );
	
				ProgramElement elem = this.getProgramElement( pid );
				if ( elem != null )
					info = elem.getTypeInfo();
				else if ( this.caPids.contains( pid ) )
					info = new PidTypeInfoImpl( -2, pid );
			}
		}

		return info;
	}

	/*
	 *	@see MPEGProgram#getProgramElement(int)
	 */
	public synchronized ProgramElement getProgramElement( int pid )
	{
		return this.programElements.get( pid );
	}

	/*
	 *	@see MPEGProgram#getProgramElements()
	 */
	public synchronized List<ProgramElement> getProgramElements()
	{
		return new ArrayList<ProgramElement>( this.programElements.values() );
	}

	/*
	 *	@see MPEGProgram#getProgramName()
	 */
	public String getProgramName()
	{
		return this.programName;
	}

	/*
	 * @see MPEGProgram#getLogicalChannelNumber()
	 */
	public synchronized String getLogicalChannelNumber()
	{
		try
		{
			return this.myServiceId != null ? this.myServiceId.getLogicalChannelNumber() : null;
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag so that callers further up can still see the interrupt.
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/*
	 *	@see MPEGProgram#getProgramNumber()
	 */
	public int getProgramNumber()
	{
		return this.program.intValue();
	}

	/*
	 *	@see MPEGProgram#getReferencedPids(boolean)
	 */
	public synchronized Map<Integer,PidTypeInfo> getReferencedPids( boolean referInPMT )
	{
		// Two caches are kept. With referInPMT true the map holds the CA, PMT, PCR and all element
		// pids. With false it holds the CA pids, the PMT, and the PCR only when the PCR is not
		// also an element pid. Each is built lazily and rebuilt after an update clears it.
		Map<Integer, PidTypeInfo> referencedPids = referInPMT ? this.cachedRefElementsPids
		        : this.cachedReferencedPids;
		if ( referencedPids == null )
		{
			referencedPids = new TreeMap<Integer,PidTypeInfo>();

			// All CA pids outlined in program
			for ( Iterator<Integer> iterator = this.caPids.iterator() ; iterator.hasNext() ; )
			{
				Integer caPid = iterator.next();
				referencedPids.put( caPid, this.getPidType( caPid.intValue() ) );
			}
			
			// Add PMT if referenced by program (my PID)
			referencedPids.put(
				Integer.valueOf( this.getPMTPid() ), this.getPidType( this.getPMTPid() ) );
			
			// All program element PIDs in PMT
			if ( referInPMT )
			{
				// Add PCR if referenced by program
				referencedPids.put(
					Integer.valueOf( this.getPCRPid() ), this.getPidType( this.getPCRPid() ) );
						
				// All program element PIDs in PMT
				Set<Integer> elementPids = this.programElements.keySet();
				for ( Iterator<Integer> iterator = elementPids.iterator() ; iterator.hasNext() ; )
				{
					Integer elementPid = iterator.next();
	
					referencedPids.put(
						elementPid, this.getPidType( elementPid.intValue() ) );
				}
			}
			else
			{
				// Program elements already include PCR pid. Add it explicitly only if it is not
				// a program element pid.
				if ( this.getProgramElement( this.getPCRPid() ) == null )
				{
					referencedPids.put(
						Integer.valueOf( this.getPCRPid() ), this.getPidType( this.getPCRPid() ) );
				}
			}
	
			// If null pid (some programs do reference this), don't include it
	        referencedPids.remove(Integer.valueOf( NullPid ) );
			
	        // The null pid was removed above, so while pcrPid is NullPid no PCR entry appears. The
	        // map is frozen because the same instance is returned to every caller until the cache
	        // is cleared.
	        referencedPids = Collections.unmodifiableMap(referencedPids);
	        if (referInPMT) {
	        	this.cachedRefElementsPids = referencedPids;
	        }
	        else {
	        	this.cachedReferencedPids = referencedPids;
	        }
		}
		return referencedPids;
	}
	
	/*
	 *	@see MPEGProgram#getServiceProvider()
	 */
	public String getServiceProvider()
	{
		return this.serviceProvider;
	}

	/*
	 *	@see MPEGProgram#getServiceType()
	 */
	public int getServiceType()
	{
		return this.serviceType;
	}

	/*
	 * See interface for details.
	 */
	public int getStatus()
	{
		return this.state;
	}

	/* 
	 * See interface for details.
	 */
	public int getWorstStatus()
	{
		int status;
		
		// An obsolete program reports status 1 without looking at its pids.
		if ( getObsolete() )
			status = 1;
		else
		{
			// Get known status for this program
			status = getStatus();
			
			// If status unknown or good, refine status based on any referenced PIDs we have
			Set<Integer> refPids = getReferencedPids( true ).keySet();
			for ( Iterator<Integer> iterator = refPids.iterator() ; iterator.hasNext() ; )
			{
				Integer curPid = iterator.next();
				
				// Stops as soon as the worst status is reached, since no pid can make it worse.
				if ( TestStatus.isWorstStatus( status ) )
					break;
				
				int pidStatus = this.pidSource.getPIDStatus( curPid );
				// Bit 0 of each pid status is cleared before it is merged into the program status.
				status = TestStatus.determineWorstStatus(
					status, ( pidStatus & ~1 ) );
			}
		}

		return status;
	}

	/*
	 *	@see MPEGProgram#getTests()
	 */
	public List<ProgramTest> getTests()
	{
		return this.testsXref.getTestsByProgram( this.program );
	}

	private void notifyPCRPIDChangedListeners()
	{
		// Read once so that every listener receives the same value.
		final int pcrPid = this.getPCRPid();
		
		Object[] listeners = this.listeners.getListeners( PCRPIDChangedListener.class );
		for ( int i = 0 ; i < listeners.length ; i++ )
			((PCRPIDChangedListener)listeners[i]).pcrPIDChanged( this.program.intValue(), pcrPid );
	}

	private void notifyProgramElementsChangedListeners()
	{
		Object[] listeners = this.listeners.getListeners( ProgramElementsChangedListener.class );
		for ( int i = 0 ; i < listeners.length ; i++ )
			((ProgramElementsChangedListener)listeners[i]).programElementsChanged( this );
	}

	private void notifyProgramNameChangedListeners()
	{
		Object[] listeners = this.listeners.getListeners( ProgramNameChangedListener.class );
		for ( int i = 0 ; i < listeners.length ; i++ )
			((ProgramNameChangedListener)listeners[i]).programNameChanged( this );
	}
	
	private void notifyProgramValuesChangedListeners()
	{
		Object[] listeners = this.listeners.getListeners( ProgramValuesChangedListener.class );
		for ( int i = 0 ; i < listeners.length ; i++ )
			((ProgramValuesChangedListener)listeners[i]).programValuesChanged( this );
	}

	/*
	 *	@see MPEGProgram#references(int)
	 */
	public synchronized boolean references( int pid )
	{
		// While no PCR is known pcrPid is NullPid, so references(8191) returns true.
		if ( pid == this.getPMTPid() || pid == this.getPCRPid() )
			return true;
		else
		{
			Integer pidInt = Integer.valueOf( pid );
			return this.programElements.containsKey( pidInt ) ||
				this.caPids.contains( pidInt );
		}
	}

	/*
	 *	@see MPEGProgram#addPCRPIDChangedListener(PCRPIDChangedListener)
	 */
	public synchronized void addPCRPIDChangedListener( PCRPIDChangedListener listener )
	{
		if ( this.disposed )
			return;
		// The database subscription starts only when this listener takes needsSubtableDatabase
		// from false to true. When addListener returns false, nothing starts.
		boolean locallyNeedSubtableDatabase = needsSubtableDatabase();
		if ( this.listeners.addListener( listener, PCRPIDChangedListener.class ) )
			if ( needsSubtableDatabase() && !locallyNeedSubtableDatabase )
				listenToSubtableDatabase();
	}

	/*
	 *	@see MPEGProgram#addProgramElementsChangedListener(ProgramElementsChangedListener)
	 */
	public synchronized void addProgramElementsChangedListener(
		ProgramElementsChangedListener listener )
	{
        if (this.disposed) {
            return;
        }
		boolean locallyNeedSubtableDatabase = needsSubtableDatabase();
		if ( this.listeners.addListener(
			listener, ProgramElementsChangedListener.class
		) )
			if ( needsSubtableDatabase() && !locallyNeedSubtableDatabase )
				listenToSubtableDatabase();
	}

	/*
	 *	@see MPEGProgram#addProgramNameChangedListener(ProgramNameChangedListener)
	 */
	public synchronized void addProgramNameChangedListener(
		ProgramNameChangedListener listener )
	{
		if ( this.disposed )
			return;
		boolean locallyNeedSubtableDatabase = needsSubtableDatabase();
		if ( this.listeners.addListener(
			listener, ProgramNameChangedListener.class
		) )
			if ( needsSubtableDatabase() && !locallyNeedSubtableDatabase )
				listenToSubtableDatabase();
	}

	private void listenToSubtableDatabase()
	{
		if ( this.disposed )
			return;
		this.subtableDatabase.addListener( this );
		synchronized ( this )
		{
	        // A new ProgramUpdater is scheduled only when none is pending or running, so several
	        // listener additions queue a single catch-up pass. That pass re-reads elements, PCR
	        // and name from the current PMT, which may have changed while nobody was listening.
	        if ( this.programUpdater == null || this.programUpdater.isDone() )
	        {
				this.programUpdater =
					new FutureTask<Object>( new ProgramUpdater(), null );
	            try
	            {
					this.updateExecutor.execute( this.programUpdater );
				}
				catch ( RejectedExecutionException exception )
				{
					// Executor no longer accepts tasks; skip the update.
				}
			}
		}
	}

	private void stopListeningToSubtableDatabase()
	{
	    synchronized ( this )
		{
	        // cancel(false) lets an update that is already running finish; only a queued one is
	        // dropped.
	        if ( this.programUpdater != null )
	        	this.programUpdater.cancel( false );
	    }
		this.subtableDatabase.removeListener( this );
	}

	/*
	 *	@see MPEGProgram#addProgramValuesChangedListener(ProgramValuesChangedListener)
	 */
	public void addProgramValuesChangedListener(
		ProgramValuesChangedListener listener )
	{
		if ( this.disposed )
			return;
		
		// The monitor subscription starts when the first values listener is added and stops when
		// the last one is removed.
		boolean locallyHasValueListeners =
			this.listeners.hasListeners( ProgramValuesChangedListener.class );
		if ( this.listeners.addListener(
			listener, ProgramValuesChangedListener.class
		) )
		{
			if ( this.listeners.hasListeners( ProgramValuesChangedListener.class ) &&
				!locallyHasValueListeners )
			{
				listenToProgramMonitor();
			}
		}
	}
	
	private void listenToProgramMonitor()
	{
		if ( this.disposed )
			return;
		
		this.programMonitor.addListener( this );
		// Values are pulled at once, so a new listener sees current figures without waiting for
		// the next monitor event.
		updateProgramValues();
	}

	private void stopListeningToProgramMonitor()
	{
		this.programMonitor.removeListener( this );
	}
	
	/*
	 *	@see MPEGProgram#removePCRPIDChangedListener(PCRPIDChangedListener)
	 */
    public synchronized void removePCRPIDChangedListener(
        PCRPIDChangedListener listener
    )
	{
        if ( this.listeners.removeListener
            ( listener, PCRPIDChangedListener.class ) &&
				!needsSubtableDatabase() )
        {
			stopListeningToSubtableDatabase();
        }
	}

	/*
	 *	@see MPEGProgram#removeProgramElementsChangedListener(ProgramElementsChangedListener)
	 */
	public synchronized void removeProgramElementsChangedListener(
		ProgramElementsChangedListener listener )
	{
        if ( this.listeners.removeListener
            ( listener, ProgramElementsChangedListener.class ) &&
				!needsSubtableDatabase() )
        {
			stopListeningToSubtableDatabase();
        }
	}

	/*
	 *	@see MPEGProgram#removeProgramNameChangedListener(ProgramNameChangedListener)
	 */
	public synchronized void removeProgramNameChangedListener(
        ProgramNameChangedListener listener
    )
	{
        if ( this.listeners.removeListener
			( listener, ProgramNameChangedListener.class ) &&
				!needsSubtableDatabase() )
        {
			stopListeningToSubtableDatabase();
        }
	}

	/*
	 *	@see MPEGProgram#removeProgramValuesChangedListener(ProgramValuesChangedListener)
	 */
	public void removeProgramValuesChangedListener(
		ProgramValuesChangedListener listener )
	{
		if ( this.listeners.removeListener(
			listener, ProgramValuesChangedListener.class ) &&
			!this.listeners.hasListeners(ProgramValuesChangedListener.class) )
		{
			stopListeningToProgramMonitor();
		}
	}

	/**
	 *	Returns a String that represents the value of this object.
	 *	@return a string representation of the receiver
	 */
	public String toString()
	{
		return "Program: " + this.getProgramNumber() + " " + this.getProgramName();
	}
	
	/**
	 * Takes the PCR pid from the PMT, or NullPid when there is no PMT. PCRPIDChanged listeners are
	 * notified after the lock is released, and only on a real change.
	 */
	private void updatePCRPID( PmtParser pmtParser )
	{
		assert !this.disposed;

		// Extract pcr pid from parser
		boolean changed = false;
		synchronized ( this )
		{
			if ( pmtParser != null )
			{
				int newPcrPid = pmtParser.getPcrPid();
				if ( this.pcrPid != newPcrPid )
				{
					this.pcrPid = newPcrPid;
					changed = true;
				}
			}
			else if ( this.pcrPid != NullPid )
			{
				this.pcrPid = NullPid;
				changed = true;
			}

			// Nuke referenced pids cache if something changed
			if ( changed )
			{
				this.cachedReferencedPids = null;
				this.cachedRefElementsPids = null;
			}
		}

		// If the PCR PID changed notify listeners
		if ( changed )
			notifyPCRPIDChangedListeners();
	}
	
	/**
	 * Re-reads program info and CA pids, then rebuilds the element map when the PMT differs in
	 * element count, pid, stream type, flags or CA pids. A null parser empties the map. Listeners
	 * are notified after the lock is released, and only on a change.
	 */
	private void updateProgramElements( PmtParser pmtParser )
	{
		assert !this.disposed;

		// See if elements have changed
		boolean changed = false;
		
		// Re-derive MPEG Program Information 
		updateProgramInfo( pmtParser );
		
		// Re-derive CA pids
		changed = updateCAPids( pmtParser );

		// changed may already be true from updateCAPids. In that case the entry comparison is
		// skipped and the map is rebuilt. updateCAPids clears only one cache, so both are cleared
		// here.
		synchronized ( this )
		{
			if ( pmtParser != null )
			{
				int elementCount = pmtParser.getElementCount();
				if ( elementCount != this.programElements.size() )
					changed = true;
				else
				{
					for ( int idx = 0 ;
						idx < elementCount && !changed ;
							idx++ )
					{
						PmtParser.ElementEntry elementEntry =
							pmtParser.getElement( idx );
						ProgramElement element =
							this.getProgramElement( elementEntry.getPid() );
						if ( element == null )
							changed = true;
						else
						{
							// CA pid arrays compare in order, so the same pids listed in a
							// different order count as a change.
							changed =
								elementEntry.getStreamType() != element.getStreamType() ||
									elementEntry.isAIT() != element.getAitPid() ||
									elementEntry.isSubtitling() != element.getSubtitlingPid() ||
									elementEntry.isSubtitling() != element.getTeletextPid() ||
									elementEntry.isClosedcaption() != element.getClosedcaptionPid() ||
									!Arrays.equals( elementEntry.getCAPids(), element.getCaPids() );
						}
					}
				}
				if ( changed )
				{
					this.programElements.clear();

					for ( int idx = 0 ; idx < elementCount ; idx++ )
					{
						PmtParser.ElementEntry parserEntry = pmtParser.getElement( idx );
						ProgramElement programElement = new ProgramElementImpl( parserEntry );
						// Keyed by pid in a TreeMap, so elements iterate in ascending pid order.
						// The whole map is rebuilt on any difference, never patched.
						this.programElements.put( Integer.valueOf(
							parserEntry.getPid() ), programElement );
					}
				}
			}
			else if ( this.programElements.size() != 0 )
			{
				changed = true;
				this.programElements.clear();
			}

			// Nuke referenced pids cache if something changed
			if ( changed )
			{
				this.cachedReferencedPids = null;
				this.cachedRefElementsPids = null;
			}
		}

		// If elements changed notify listeners
		if ( changed )
			notifyProgramElementsChangedListeners();
	}

	private boolean updateProgramName_DVB( Standard standard )
	{
		assert !this.disposed;

		// Extract service information for this program
		boolean changed = false;
		
		// Find the SDT for this program based on standard
		SdtParser nameTableParser = null;
		// The ids are boxed as Long because subtable identifier values are compared with equals,
		// and a Long never equals an Integer. A value of -1 means the id is not known yet, and
		// then the branch below that takes any SDT is used.
		Long transportStreamId = (long) this.si.getTransportStreamId();
		Long originalNetworkId = (long) this.si.getOriginalNetworkId();
		// Standard 1 in region 5 needs the SDT whose transport_stream_id and original_network_id
		// both match this stream. Table ids 0x42 and 0x46 are both accepted. affectsMyName applies
		// the same rule; the two must stay in step or updates are missed.
		if ( standard.getId() == 1 &&
			standard.getRegion().getId() == 5 &&
			transportStreamId.longValue() != -1L &&
			originalNetworkId.longValue() != -1L )
		{
			// Get the SDT looking at transport_stream and NID
			MPEGSubtable[] tables =
				this.subtableDatabase.findSubtables(
					"transport_stream_id=" + transportStreamId +
						",original_network_id=" + originalNetworkId
				);
			for ( int ii = 0 ; ii < tables.length && nameTableParser == null ; ii++ )
			{
				if ( tables[ii].getTableId() == 0x42 || tables[ii].getTableId() == 0x46 )
				{
					// Make sure the transport_stream_id is the same on this table
					SubtableIdentifier id =
						tables[ii].findIdentifier( "transport_stream_id" );
					if ( id != null &&
						id.getValue().equals( transportStreamId ) )
					{
						// Make sure the original_network_id is the same on the table
						id = tables[ii].findIdentifier( "original_network_id" );
						if ( id != null &&
							id.getValue().equals( originalNetworkId ) )
						{
							// Matching transport_stream_id & original_network_id
							MPEGSubtableVersion ver = tables[ii].getCurrentVersion();
							try
							{
								nameTableParser =
									ver != null ? (SdtParser)ver.getParser() : null;
							}
							catch ( InterruptedException e )
							{
								nameTableParser = null;
							}
						}
					}
				}
			}
		}
		else
		{
			// Get any SDT
			MPEGSubtable[] tables =
				this.subtableDatabase.findSubtables( "table_id=0x42" );
			// Every other case takes the first SDT with table id 0x42, whatever its ids.
			if ( tables.length > 0 )
			{
				MPEGSubtableVersion ver = tables[0].getCurrentVersion();
				try
				{
					nameTableParser =
						ver != null ? (SdtParser)ver.getParser() : null;
				}
				catch ( InterruptedException e )
				{
					nameTableParser = null;
				}
			}
		}

		// Determine service name for this program and service type
		if ( nameTableParser != null )
		{
			// When no SDT was found, the name, provider, type and service id keep their previous
			// values.
			synchronized ( this )
			{
				String newServiceProvider = null;
				DvbServiceIdImpl serviceIdImpl = new DvbServiceIdImpl(
					si,
					nameTableParser.getOriginalNetworkId(),
					nameTableParser.getTransportStreamId(),
					this.program.intValue()
				);

				// Region 7 uses a Sky service id wrapping the DVB one
				if (standard.getRegion().getId() == 7)
				{
					this.myServiceId = SkyServiceIdImpl.newSkyServiceId( this.si,
					    serviceIdImpl );
				}
				else
					this.myServiceId = serviceIdImpl;
				
				// Lookup the service entry for this program
				SdtParser.ServiceEntry serviceEntry =
					nameTableParser.getServiceById( this.program );				
				// A missing service entry resets name, provider, type and service id only if a
				// name was set before. Otherwise the fields are left as they are.
				if ( serviceEntry != null )
				{
					// Do we have a name for this program yet
					if ( !this.programName.equals( serviceEntry.getServiceName() ) )
					{
						changed = true;
						this.programName = serviceEntry.getServiceName();
					}
					
					// Do we need to specify the service provider
					newServiceProvider = serviceEntry.getServiceProvider();
					if ( !this.serviceProvider.equals( newServiceProvider ) )
					{
						changed = true;
						this.serviceProvider = newServiceProvider;
					}
						
					// Is the service type different
					int newServiceType = serviceEntry.getServiceTypeId();
					if ( this.serviceType != newServiceType )
					{
						changed = true;
						this.serviceType = newServiceType;
					}
				}
				else if ( !programName.equals( "" ) )
				{
					changed = true;
					this.programName = "";
					this.serviceProvider = "";
					this.serviceType = -1;
					this.myServiceId = null;
				}
			}
		}

		// Return what changed
		return changed;
	}

	private boolean updateProgramName_ATSC( Standard standard )
	{
		assert !this.disposed;

		// Extract service information for this program
		boolean changed = false;
		
		// Find the VCT for this program based on standard
		MPEGSubtable[] vctSubtables =
			this.subtableDatabase.findSubtables( "table_id=0xC8" );
		// The first 0xC8 table is used. 0xC9 tables are looked at only when no 0xC8 table exists.
		if  ( vctSubtables.length == 0 )
		{
			vctSubtables =
				this.subtableDatabase.findSubtables( "table_id=0xC9" );
		}

		// Determine service name for this program and service type
		String newProgramName = "";
        int newServiceType = -1;
        List<String> newExtendedName = null;
        VctParser vctParser = null;
		if ( vctSubtables.length > 0 )
		{
			MPEGSubtableVersion ver = vctSubtables[0].getCurrentVersion();
			try
			{
                vctParser = ver != null ? (VctParser)ver.getParser() : null;
			}
			catch ( InterruptedException e )
			{
			    vctParser = null;
			}
		}
		
		// Try to find a channel that matches the program
        boolean foundChannelForProgram = false;
		synchronized ( this )
		{
		    if ( vctParser != null )
		    {
                // The first channel whose program number matches wins; later matches are ignored.
                for (Iterator<?> iterator = vctParser.getChannels().iterator(); iterator.hasNext()
		            && !foundChannelForProgram;)
	            {
                    VctParser.Channel channel =
                        (VctParser.Channel)iterator.next();
                    if (channel.getMpegProgramNumber() == this.program.intValue())
                    {
                        newProgramName = channel.getShortName();
                        newExtendedName = channel.getExtendedNames();
                        newServiceType = channel.getServiceType();
                        foundChannelForProgram = true;
                        this.myServiceId = new AtscServiceIdImpl( this.si,
                            channel.getSourceId() );
                    }
	            }
	        }

			// If we don't have a name for this program say so
			if ( !this.programName.equals( newProgramName ) )
			{
				changed = true;
                this.programName = newProgramName != null ? newProgramName
						: "";
				this.serviceProvider = "";
			}
			
			// If the type of service is different say so
			if ( this.serviceType != newServiceType )
			{
				changed = true;
                this.serviceType = newServiceType;
			}
			
			// Check extended name for changes
			if ( this.extendedName == null
			    || !this.extendedName.equals( newExtendedName ) )
			{
			    changed = true;
			    this.extendedName = newExtendedName;
			}

            // Without a matching channel the service id is dropped, so no service EPG is looked up
            // for this program.
            if ( !foundChannelForProgram )
            {
                this.myServiceId = null;
            }
		}

		// Return what changed
		return changed;
	}

	private boolean updateProgramName_DCII( Standard standard )
	{
		assert !this.disposed;

		// Extract service information for this program
		boolean changed = false;
		
		// Set any basic service information we already know (program number)
		synchronized ( this )
		{
			// The DCII service id depends only on the program number, so it is built once and then
			// kept.
			if ( this.myServiceId == null )
			{
                changed = true;
				this.myServiceId = new ServiceIdImpl(si, this.getProgramNumber() );
			}
		}
		
		String newProgramName = null;

		// Find the lowest "sequence" service name table that matches this program
		int bestSequence = Integer.MAX_VALUE;
		int bestIdx = -1;
        MPEGSubtable[] subtables = this.subtableDatabase.findSubtables( 
            "table_id=0xC1,program_number=" + this.getProgramNumber() );
		for ( int ii = 0 ; ii < subtables.length ; ii++ )
		{
			SubtableIdentifier id = subtables[ii].findIdentifier( "sequence" );
			if ( id != null && id.getValue() instanceof java.lang.Number )
			{
				int sequence    = ((Number)id.getValue()).intValue();
				if ( sequence < bestSequence )
				{
					bestSequence= sequence;
					bestIdx     = ii;
				}
			}
		}
		
		// Extract the program name from the subtable
		if ( bestIdx > -1 )
		{
			MPEGSubtableVersion ver = subtables[bestIdx].getCurrentVersion();
			MPEGSubtableParser subtableParser = null;
			try
			{
			    subtableParser = ver != null ? ver.getParser() : null;
			}
            catch ( InterruptedException e )
            {
            }
			if ( subtableParser != null && subtableParser instanceof ProgramNameMessageParser )
				newProgramName = ((ProgramNameMessageParser)subtableParser).getProgramName();
		}
		
		// Tell the listeners about the new programs name
		synchronized (this)
		{
			// String.equals(null) is false, so a null new name always counts as a change and is
			// stored as an empty string.
			if (this.programName.equals(newProgramName) == false)
			{
				changed = true;
				this.programName = newProgramName != null ? newProgramName : "";
				this.serviceProvider = "";
				this.serviceType = -1;
			}
		}

		// Return what changed
		return changed;
	}
	
	private void updateProgramName()
	{
		assert !this.disposed;

		boolean changed = false;
		
		ServiceId oldId = getServiceId();
		
		// Lookup the SDT table that matches the current standard
		Standard curStandard = this.streamInterpretation.getCurrentStandard();
		// Standard ids 1, 3 and 4 share the SDT path, 2 uses the VCT and 5 the program name
		// messages. Any other id clears the name and the service id.
		switch ( curStandard.getId() )
		{
			case 1 :
			case 3 :
			case 4 :
				changed = updateProgramName_DVB( curStandard );
				break;

			case 2 :
				changed = updateProgramName_ATSC( curStandard );
				break;

			case 5 :
				changed = updateProgramName_DCII( curStandard );
				break;

			default :
				synchronized (this)
				{
					if ( this.programName.equals( "" ) == false )
					{
						changed = true;
						this.programName = "";
						this.serviceProvider = "";
						this.serviceType = -1;
						this.myServiceId = null;
					}
				}
				break;
		}

		if ( changed )
			notifyProgramNameChangedListeners();
		
		// A changed service id points at a different service EPG, so now/next listeners are told.
		// With standard 5, fireNowNextChanged calls back into this method. The second pass sees
		// the same id, so it does not fire again.
		boolean idChanged = false;
		ServiceId newId = getServiceId();
		if (oldId == null)
		{
			if (newId != null)
				idChanged = true;
		}
		else
			if (newId == null || !newId.equals( oldId ))
				idChanged = true;
		
		if (idChanged)
			fireNowNextChanged();
	}
	
	/**
	 * Copies the monitor's figures for this program. When the monitor has no entry, only the
	 * bitrate is zeroed; limits, rates and status keep their last values. Listeners are notified
	 * on every call, whether or not anything changed.
	 */
	public void updateProgramValues()
	{
	    if (this.disposed)
	    {
	        return;
	    }

	    // Fetched before this object's lock is taken.
	    com.tortarix.vbu.mpeg.impl.analysis.test.ProgramElement element =
	        this.programMonitor.getProgramElement( this.program.intValue() );
		synchronized ( this )
		{
			if ( element != null )
			{
                this.minLimit = element.minLimit;
                this.maxLimit = element.maxLimit;
                this.minRate = element.minRate;
                this.maxRate = element.maxRate;
                this.bitRateState = element.getTestState( 12345 );
                this.meanBitrate = element .meanRate;
                this.obsolete = element.obsolete;
                // An obsolete program has no bitrate
                this.bitRate = this.obsolete ? 0 : element.rate;
				this.state = element.determineWorstStatus();
			}
			else
				this.bitRate = 0;
		}
		
		notifyProgramValuesChangedListeners();
	}

	/**
	 * 	MonitorListener
     */	
    public synchronized void valueChanged( MpegEvent event )
    {
		if ( this.disposed )
			return;
    	// Only event 2013 refreshes the values; all other events are ignored.
    	switch ( event.getEventId() )
    	{
    	    case MpegEvent.PROGS_CHANGED:
    	        updateProgramValues();
    	        break;
    	    default:
    	        break;
    	}
    }

	private void pmtChanged( MPEGSubtable pmtSubtable )
	{
		if ( this.disposed )
			return;
		
		MPEGSubtableVersion pmtVersion =
			pmtSubtable != null ? pmtSubtable.getCurrentVersion() : null;

		PmtParser pmtParser;
		try
		{
			pmtParser = pmtVersion != null ? (PmtParser)pmtVersion.getParser() : null;
			// A null parser, from a removed or unreadable PMT, still runs the updates so that
			// everything is cleared. A PMT carrying another program number is ignored.
			if ( pmtParser == null ||
			     pmtParser.getProgramNumber() == this.getProgramNumber() )
			{
				updatePCRPID( pmtParser );
				updateProgramElements( pmtParser );
				updateProgramValues();
				updateProgramName();
			}
		}
		catch ( InterruptedException e )
		{
		}
	}
	
	/* (non-Javadoc)
	 *	@see SubtableDatabaseListener#subtableAdded(SubtableDatabase, MPEGSubtable)
	 */
	public void subtableAdded( SubtableDatabase database, MPEGSubtable subtable )
	{
		if ( this.disposed )
			return;
		if ( isMyPmt( subtable ) )
			pmtChanged( subtable );
		else if ( affectsMyName( subtable ) )
			updateProgramName();
	}

	/*
	 *	@see SubtableDatabaseListener#subtableRemoved(SubtableDatabase, MPEGSubtable)
	 */
	public void subtableRemoved( SubtableDatabase database, MPEGSubtable subtable )
	{
		if ( this.disposed )
			return;
		// Removal of the PMT is handled as a PMT with no content.
		if ( isMyPmt( subtable ) )
			pmtChanged( null );
		else if ( affectsMyName( subtable ) )
			updateProgramName();
	}

	/*
	 *	@see SubtableDatabaseListener#allSubtablesRemoved(SubtableDatabase)
	 */
	public void allSubtablesRemoved( SubtableDatabase database )
	{
		if ( this.disposed )
			return;
		// pmtChanged(null) clears the PMT-derived state and then re-runs the name lookup.
		pmtChanged( null );
	}

	/* (non-Javadoc)
	 *	@see SubtableDatabaseListener#subtableChanged(SubtableDatabase, MPEGSubtable)
	 */
	public void subtableChanged( SubtableDatabase database, MPEGSubtable subtable )
	{
		if ( this.disposed )
			return;
		if ( isMyPmt( subtable ) )
			pmtChanged( subtable );
		else if ( affectsMyName( subtable ) )
			updateProgramName();
	}

	private boolean isMyPmt( MPEGSubtable subtable )
	{
		if ( this.disposed )
			return false;
		// Table id 2 is the PMT. The identifier value is a Long, so the program number is widened
		// before the comparison.
		if ( subtable.getTableId() == 2 )
		{
			SubtableIdentifier id = subtable.findIdentifier( "program_number" );
			return id != null && id.getValue().equals( Long.valueOf( this.getProgramNumber() ) );
		}
		else
			return false;
	}

	private boolean affectsMyName( MPEGSubtable subtable )
	{
		if ( this.disposed )
			return false;

		Standard curStandard = this.streamInterpretation.getCurrentStandard();

		int tableId = subtable.getTableId();
		// Mirrors the table choice of the updateProgramName_* methods, so that only subtables able
		// to change this program's name trigger a lookup.
		switch ( curStandard.getId() )
		{
			case 1 :
				// In region 5 only SDTs carrying this stream's transport_stream_id and
				// original_network_id matter. Both are compared as Long, like the identifier
				// values.
				if ( curStandard.getRegion().getId() == 5 &&
					( tableId == 0x42 || tableId == 0x46 ) )
				{
					SubtableIdentifier transportStreamId =
						subtable.findIdentifier( "transport_stream_id" );
					SubtableIdentifier originalNetworkId =
						subtable.findIdentifier( "original_network_id" );
					return ( transportStreamId != null &&
							originalNetworkId != null ) &&
						( transportStreamId.getValue().equals(
							Long.valueOf( this.si.getTransportStreamId() ) ) &&
								originalNetworkId.getValue().equals(
									Long.valueOf( this.si.getOriginalNetworkId() ) ) );
				}
				else
					return tableId == 0x42;

			case 3 :
			case 4 :
				return tableId == 0x42;

			case 2 :
				return tableId == 0xC8 || tableId == 0xC9;

			case 5 :
			{
				if ( tableId != 0xC0 && tableId != 0xC1 )
					return false;
				SubtableIdentifier programNumber = subtable.findIdentifier( "program_number" );
				return programNumber != null && programNumber.getValue().equals(
					Long.valueOf( this.getProgramNumber() ) );
			}

			default :
				return false;
		}
	}

	private boolean needsSubtableDatabase()
	{
		// Values and events listeners are not counted, because they rely on the program monitor
		// and the EPG instead.
		return !this.disposed && (this.listeners.hasListeners( PCRPIDChangedListener.class ) ||
			this.listeners.hasListeners( ProgramElementsChangedListener.class ) ||
				this.listeners.hasListeners( ProgramNameChangedListener.class ));
	}
	
	private synchronized void updateProgramInfo( PmtParser pmtParser )
	{
		assert !this.disposed || pmtParser == null;
		
		// No PMT resets every PMT-derived value to its default.
		if ( pmtParser == null )
		{
			this.majorContentType = 0;
			this.encryptionMode = -1;
			this.digitalCopyControl = null;
			this.emergencyInfo = null;
		}
		else
		{
			this.majorContentType = pmtParser.getMajorContentType();
			this.encryptionMode = pmtParser.getEncryptionMode();
			this.digitalCopyControl = pmtParser.getCopyControl();
			this.emergencyInfo = pmtParser.getEmergencyInformation();
		}
	}
	
	/**
	 * Returns true when the set of CA pids changes. Program-level pids are taken as they are;
	 * element-level pids are kept only below 8191. Duplicates collapse in the HashSet. Set.equals
	 * compares contents, so it does not matter that one set is hashed and the other sorted.
	 */
	private boolean updateCAPids( PmtParser pmtParser )
	{
		if ( this.disposed )
			return false;
		if ( pmtParser == null )
		{
			if ( !this.caPids.isEmpty() )
			{
				this.caPids.clear();
				return true;
			}
			else
				return false;
		}
		else
		{
			// Collect all CA pids (program and elementary stream levels) unique
			Set<Integer> newCaPids = new HashSet<Integer>();
			int[] pmtPids = pmtParser.getCAPids();
			for ( int ii = 0 ; ii < pmtPids.length ; ii++ )
				newCaPids.add( Integer.valueOf( pmtPids[ii] ) );
			for ( int ii = 0 ; ii < pmtParser.getElementCount() ; ii++ )
			{
				int[] elementPids = pmtParser.getElement( ii ).getCAPids();
				for ( int jj = 0 ; jj < elementPids.length ; jj++ )
					if ( elementPids[jj] < NullPid )
						newCaPids.add( Integer.valueOf( elementPids[jj] ) );
			}
			
			// See if the set is different from the existing set
			if ( !newCaPids.equals( this.caPids ) )
			{
				synchronized ( this )
				{
					this.caPids.clear();
					this.caPids.addAll( newCaPids );
					// Only this cache is cleared here; updateProgramElements clears both when this
					// returns true.
					this.cachedReferencedPids = null;
				}
				return true;
			}
			else
				return false;
		}
	}

	/* (non-Javadoc)
	 * @see MPEGProgram#getPrimaryElement()
	 */
	public synchronized ProgramElement getPrimaryElement()
	{
		if (this.disposed)
		{
			return null;
		}
		
		// Elements are visited in ascending pid order, so the lowest pid matching the major
		// content type wins. Content types 1, 2 and 3 require basic pid types 8, 7 and 6; any
		// other content type takes the first elementary stream. Returns null when nothing matches
		// or after disposal.
		for (Iterator<ProgramElement> iterator = this.programElements.values().iterator(); iterator.hasNext();)
		{
            ProgramElement element = iterator.next();
			if ( element == null )
				continue;
			PidTypeInfo elemType = element.getTypeInfo();
			if ( elemType == null )
				continue;
			
			// Check all elements that follow the selected major content type.
			switch (getMajorContentType())
			{
				case 1 :
                    if ( elemType.getBasicPidType() == 8 )
                    {
						return element;
                    }
					break;

				case 2 :
                    if ( elemType.getBasicPidType() == 7 )
                    {
						return element;
                    }
					break;

				case 3 :
                    if ( elemType.getBasicPidType() == 6 )
                    {
						return element;
                    }
					break;

				default:
                    if ( elemType.isESStreamType() )
                    {
						return element;
                    }
					break;
			}
		}
		return null;
	}

	/*
	 *	@see MPEGProgram#getNowEvent()
	 */
	public EpgEvent getNowEvent() throws InterruptedException
	{
		ServiceEpg myEpg = getMyEpg();
		return myEpg != null ? myEpg.getNowEvent( this.si.getCurrentStreamTime() ) : null;
	}

	/*
	 *	@see MPEGProgram#getNextEvent()
	 */
	public EpgEvent getNextEvent() throws InterruptedException
	{
		ServiceEpg myEpg = getMyEpg();
		return myEpg != null ? myEpg.getNextEvent( this.si.getCurrentStreamTime() ) : null;
	}

	private ServiceEpg getMyEpg()
	{
		if ( this.disposed )
			return null;
		// Only EPG 0 is consulted, and without a service id no lookup is made.
		Epg epg = this.si.getEpg( 0 );
		ServiceId myServiceId = getServiceId();
		return myServiceId != null && epg != null ?
			epg.getServiceEpg( myServiceId ) : null;
	}

	/*
	 *	@see MPEGProgram#getServiceId()
	 */
	public synchronized ServiceId getServiceId()
	{
		return this.myServiceId;
	}

	/*
	 *	@see MPEGProgram#getExtendedName()
	 */
	public List<String> getExtendedName()
    {
        return this.extendedName;
    }

    /*
	 *	@see MPEGProgram#addProgramEventsChangedListener(ProgramEventsChangedListener)
	 */
	public void addProgramEventsChangedListener(
		ProgramEventsChangedListener listener )
	{
		if (this.disposed)
		{
			return;
		}
		
		// The EpgMonitor exists only while at least one events listener is registered.
		boolean hadListeners =
			this.listeners.hasListeners( ProgramEventsChangedListener.class );
		if ( this.listeners.addListener(
			listener, ProgramEventsChangedListener.class ) )
			if ( !hadListeners )
                this.epgMonitor = new EpgMonitor();
	}


	/*
	 *	@see MPEGProgram#removeProgramEventsChangedListener(ProgramEventsChangedListener)
	 */
	public void removeProgramEventsChangedListener(
		ProgramEventsChangedListener listener )
	{
		boolean hadListeners =
			this.listeners.hasListeners( ProgramEventsChangedListener.class );
		this.listeners.removeListener(
			listener, ProgramEventsChangedListener.class );
		// The monitor is disposed only on the change from some listeners to none.
		if ( hadListeners )
			if ( !this.listeners.hasListeners( ProgramEventsChangedListener.class ) )
			{
				this.epgMonitor.dispose();
				this.epgMonitor = null;
			}
	}

	private void fireNowNextChanged()
	{
		if ( this.disposed )
			return;
		// Under standard 5 the program name is re-read before listeners hear of the change.
		if ( this.streamInterpretation.getCurrentStandard().getId() == 5 )
			updateProgramName();
		Object[] listeners = this.listeners.getListeners( ProgramEventsChangedListener.class );
		for ( int ii = 0 ; ii < listeners.length ; ii++ )
			((ProgramEventsChangedListener)listeners[ii]).programNowNextChanged( this );
	}

	/* (non-Javadoc)
	 *	@see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals( Object o )
	{
		if ( o == this )
			return true;
		else if ( o instanceof MpegProgramImpl == false )
			return false;
		else
		{
			// Identity is the program number plus the service id. The service id changes as tables
			// arrive, so equals and hashCode can change during an instance's life.
			MpegProgramImpl other = (MpegProgramImpl)o;
			if ( getProgramNumber() != other.getProgramNumber() )
				return false;
			ServiceId myId = this.myServiceId;
			ServiceId hisId = other.getServiceId();
			return myId == null ? hisId == null : myId.equals(hisId);
		}
	}

	/* (non-Javadoc)
	 *	@see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Uses the same fields as equals: service id and program number.
		ServiceId serviceId = getServiceId();
		int hash = 17;
		hash = 37 * hash + ( serviceId != null ? serviceId.hashCode() : 0 );
		hash = 37 * hash + getProgramNumber();
		return hash;
    }

	/*
	 *	@see TransportStreamIdChangedListener#transportStreamIdChanged(int)
	 */
	public void transportStreamIdChanged( int transportStreamId )
	{
		// The DVB SDT choice depends on the transport stream id and the original network id, so
		// the name is looked up again.
		updateProgramName();
	}

	/*
	 *	@see TransportStreamIdChangedListener#networkIdChanged(int)
	 */
	public void networkIdChanged( int networkId )
	{
	}

	/*
	 *	@see TransportStreamIdChangedListener#originalNetworkIdChanged(int)
	 */
	public void originalNetworkIdChanged( int originalNetworkId )
	{
		updateProgramName();
	}
	
	/**
	 *	Listens to the EPG and to this program's service EPG so that
	 *	now/next changes are passed on to program event listeners.
	 */
	private class EpgMonitor implements EpgListener, ServiceEpgListener, Disposable
	{
		private Epg epg;
		private ServiceEpg myEpg;
		
		public EpgMonitor()
		{
			// Either subscription may be missing: EPG 0 may not exist yet, or there may be no
			// service EPG for this program's service id.
			this.epg = MpegProgramImpl.this.si.getEpg( 0 );
			if ( this.epg != null )
				this.epg.addEpgListener( this );
			this.myEpg = getMyEpg();
			if ( this.myEpg != null )
				this.myEpg.addServiceEpgListener( this );
		}

		public synchronized void epgServiceAdded( Epg epg, ServiceEpg serviceEpg )
		{
			// A ServiceEpg with this program's id can replace an earlier one after a removal, and
			// the listener moves to the new object. Now/next is fired even when the object is
			// unchanged.
			boolean sameId =
				serviceEpg.getServiceId()
					.equals( MpegProgramImpl.this.getServiceId() );
			if ( sameId )
			{
				// Potential switch of ServiceEpg objects, if epg was removed then
				// changed we need to go looking for a new one, add as listener and
				// indicate that a change took place
				if ( serviceEpg != this.myEpg ) 
				{
					if ( this.myEpg != null )
						this.myEpg.removeServiceEpgListener( this );
					serviceEpg.addServiceEpgListener( this );
					this.myEpg = serviceEpg;
				}
				fireNowNextChanged();
			}
		}

		public synchronized void epgServiceRemoved( Epg epg, ServiceEpg serviceEpg )
		{
			boolean sameId =
				serviceEpg.getServiceId()
					.equals( getServiceId() );
			// Only the ServiceEpg for this program's service id is detached; no now/next event is
			// fired here.
			if ( sameId )
			{
				// Nothing left, remove service epg listener
				serviceEpg.removeServiceEpgListener( this );
				if ( serviceEpg == this.myEpg )
					this.myEpg = null;
			}
		}

		public void epgTimesChanged( ServiceEpg serviceEpg )
		{
			// Ignore - we only care about now/next in this class
		}

		public void epgSubtableAdded( ServiceEpg serviceEpg, EpgSubtable subtable  )
		{
			// Ignore - we only care about now/next in this class
		}

		public void epgSubtableRemoved( ServiceEpg serviceEpg, EpgSubtable subtable )
		{
			// Ignore - we only care about now/next in this class
		}

		public void epgNowNextChanged( ServiceEpg serviceEpg )
		{
			fireNowNextChanged();
		}

		public synchronized void dispose()
		{
			if ( this.myEpg != null )
			{
				this.myEpg.removeServiceEpgListener( this );
				this.myEpg = null;	
			}
			if ( this.epg != null )
				this.epg.removeEpgListener( this );
		}
	}

	/**
	 *	Updates the program in the background as necessary. Locates the PMT in
	 *	the database to extract the current value.
	 */
	private class ProgramUpdater implements Runnable
	{
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run()
		{
			// Find the PMT by its program number in the subtable database
			MPEGSubtable[] subtables = MpegProgramImpl.this.subtableDatabase.findSubtables(
				"table_id=2,program_number=" + MpegProgramImpl.this.program.intValue() );
			// Only the first PMT for this program number is used. When there is none, the elements
			// and the PCR are cleared.
			MPEGSubtable pmtSubtable = subtables.length > 0 ? subtables[0] : null;
			
			// Get the current version of the PMT
			MPEGSubtableVersion pmtVersion = pmtSubtable != null ? pmtSubtable.getCurrentVersion() : null;
			
			// Have the parser so parse out the pmt
			PmtParser pmtParser = null;
			try
			{
				pmtParser =
					pmtVersion != null ? (PmtParser)pmtVersion.getParser() : null;
				
				// Notify masters of possible PCR or ElementList change
				synchronized ( this )
				{
	                // Elements are updated before the PCR, so element listeners are notified
	                // before PCR listeners.
	                updateProgramElements( pmtParser );
	                updatePCRPID( pmtParser );
	                updateProgramName();
				}
			}
			catch ( InterruptedException exception )
			{
				// Ignore interrupted.
			}
		}
	}
}
