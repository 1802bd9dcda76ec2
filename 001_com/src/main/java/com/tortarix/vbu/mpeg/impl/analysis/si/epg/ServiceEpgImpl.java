/*
 * Holds one service's EPG subtables keyed by subtable id and keeps a cached time window: the
 * earliest start and the latest end over all subtables. The getters rebuild this window lazily
 * whenever either bound is null. Add and remove change the map under this object's lock and then
 * fire listener events after the lock is released, with the added event sent before any
 * times-changed event. Each stored subtable has this object registered as its listener, so a
 * change in any of them clears the cache and notifies the ServiceEpgListeners.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.epg;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtableListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpgListener;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Abstract Service EPG
 */
public abstract class ServiceEpgImpl implements ServiceEpg, Disposable, EpgSubtableListener
{
	/**
	 * Sorted by subtable id in String order, so getEpgSubtables returns subtables in that order;
	 * adding a subtable under an id already present replaces the earlier one in the map.
	 */
	protected SortedMap<String,EpgSubtable> subtables ;
	
	protected SimpleListenerSupport<ServiceEpgListener> listeners = new SimpleListenerSupport<ServiceEpgListener>( );
	
	private final ServiceId service ;
	
	/**
	 * Both bounds null means the cache is empty; updateTimes rebuilds it when either one is null.
	 */
	private Date startTime = null ;
	private Date endTime = null ;
	
	public ServiceEpgImpl( ServiceId service_id )
	{
		this.service = service_id ;
		subtables = new TreeMap<String,EpgSubtable>( );
	}

	/* *****************************************************************
	 * Destruction
	 ******************************************************************/
	public synchronized void dispose( ) 
	{
		// Only subtables that implement Disposable are disposed; all of them are then dropped from
		// the map.
		for( EpgSubtable t : subtables.values( ) ) if( t instanceof Disposable ) ( ( Disposable )t ).dispose( );
		subtables.clear( );
		startTime = null ;
		endTime = null ;
		listeners.dispose( ) ;
	}
	
	/* *****************************************************************
	 * Mutation
	 ******************************************************************/
	public void addSubtable( MPEGSubtable subtable )
	throws InterruptedException
	{
		EpgSubtable epg = constructEpgSubtable( subtable ) ;
		// The map update runs under the lock, while the events below run outside it so listeners
		// can call back into this object.
		boolean changed_epg_times = addEpgSubtable( subtable.getId() , epg ) ;
		fireEpgSubtableAdded( epg ) ;
		if( changed_epg_times ) fireEpgTimesChanged( ) ;
	}
	
	protected synchronized boolean addEpgSubtable( String subtable_id , EpgSubtable subtable )
	throws InterruptedException
	{
		subtables.put(  subtable_id , subtable ) ;
		subtable.addEpgSubtableListener( this ) ;
		// With listeners attached and a cached window present, the new subtable only widens the
		// window. Otherwise the cache is emptied so the next getter rebuilds it, and true is
		// returned only if values were actually cleared.
		if( listeners.hasListeners( ) && ( startTime != null || endTime != null ) ) return updateTimesForEpg( subtable , false ) ;
		else return clearTimeCache( false ) ;
	}
	
	protected EpgSubtable constructEpgSubtable( MPEGSubtable subtable )
	{ return new EpgSubtableImpl( this.getServiceId( ) , subtable ) ; }
	
	protected boolean clearTimeCache( boolean fire )
	{
		boolean changed = false ;
		synchronized( this )
		{
			if( startTime != null || endTime != null )
			{
				startTime = null ;
				endTime = null ;
				changed = true ;
			}
		}
		// Firing happens after leaving the synchronized block; callers that already hold the lock
		// pass false.
		if( changed && fire ) fireEpgTimesChanged( ) ;
		return changed ;
	}
	
	protected synchronized void updateTimes( )
	throws InterruptedException
	{
		// Both bounds are reset first so the min/max fold starts afresh; for example, subtables
		// spanning 100 to 400 and 400 to 700 give a window of 100 to 700.
		if( startTime == null || endTime == null )
		{
			startTime = null ;
			endTime = null ;
			for( EpgSubtable epg : subtables.values( ) ) 
				updateTimesForEpg( epg , false ) ;
		}
	}
	
	/**
	 * Updates the calculated times for the EPG. This calculation can be blocking - so should only be called
	 * from a thread that is ready to act on the results.
	 * @param epg the Subtable that has changed and needs to be included in the times
	 * @param fire fires an epgTimesChanged event if necessary
	 * @return true iff there was a change
	 * @throws InterruptedException if waiting thread interrupted
	 */
	protected boolean updateTimesForEpg( EpgSubtable epg , boolean fire )
	throws InterruptedException
	{
		boolean changed = false ;
		synchronized( this )
		{
			// A subtable with no start time adds nothing, not even its end time.
			if( epg.getStartTime( ) == null ) return false ;
			if( startTime == null || epg.getStartTime( ).compareTo( startTime ) < 0 )
			{
				this.startTime = epg.getStartTime( ) ;
				changed = true ;
			}
			Date subEnd = epg.getEndTime( ) ;
			if( subEnd != null && ( endTime == null || subEnd.compareTo( endTime ) > 0 ) ) 
			{
				this.endTime = subEnd ;
				changed = true ;
			}
		}
		if( changed  && fire ) fireEpgTimesChanged( ) ;
		return changed ;
	}
	
	public void removeSubtable( MPEGSubtable subtable )
	{
		Pair<EpgSubtable,Boolean> removed = removeEpgSubtable( subtable.getId( ) ) ;
		// first is null when no subtable had that id; second is true only if a cached window was
		// cleared.
		if( removed.first != null ) 
			fireEpgSubtableRemoved( removed.first ) ;
		if( removed.second ) fireEpgTimesChanged( ) ;
	}	
	
	protected synchronized Pair<EpgSubtable,Boolean> removeEpgSubtable( String subtable_id )
	{
		EpgSubtable subtable = subtables.remove( subtable_id ) ;
		if( subtable != null ) 
		{
			subtable.removeEpgSubtableListener( this ) ;
			// Removing any subtable empties the window instead of shrinking it, since the removed
			// one may have set either bound.
			return new Pair<EpgSubtable,Boolean>( subtable , clearTimeCache( false ) ) ;
		}
		else return new Pair<EpgSubtable,Boolean>( null , false ) ;
	}
	
	/* *****************************************************************
	 * Access
	 ******************************************************************/

	public ServiceId getServiceId( )
	{ return this.service ; }
					
	public synchronized EpgSubtable[] getEpgSubtables( ) 
	{ return subtables.values( ).toArray( new EpgSubtable[subtables.size( )] ) ; }
	
	public synchronized boolean hasSubtables( )
	{ return !subtables.isEmpty( ) ;}

	public synchronized EpgSubtable getEpgSubtable( String id )
	{
		return subtables.get( id ) ;
	} 
	
	public String getName( )
	{ return service.getServiceName( ) ; }
	
	public Date getStartTime( )
	throws InterruptedException
	{ 
		updateTimes( ) ;
		return this.startTime ;
	}
	
	public Date getEndTime( )
	throws InterruptedException
	{
		updateTimes( ) ;
		return this.endTime ;
	}
	
	public long getDurationSeconds( )
	throws InterruptedException
	 { 
		updateTimes( ) ;
		// Integer division truncates, so a span of 21,599,999 ms reports 21599 seconds; a missing
		// bound yields 0.
		if( endTime == null || startTime == null ) return 0L ;
		else return ( ( endTime.getTime( ) - startTime.getTime( ) ) / 1000 ) ;
	}
	
	/* *****************************************************************
	 * Service EPG Listener
	 ******************************************************************/

	protected void fireEpgTimesChanged( )
	{
		// Each fire method takes the listener array from SimpleListenerSupport and casts every
		// entry to ServiceEpgListener.
		Object[] l = listeners.getListeners( ) ;
		for( int i = 0 ; i < l.length ; i++ )
			( ( ServiceEpgListener )l[ i ] ).epgTimesChanged( this ) ;
	}
	
	public void addServiceEpgListener( ServiceEpgListener listener )
	{
		listeners.addListener( listener );
	}

	public void removeServiceEpgListener( ServiceEpgListener listener )
	{
		listeners.removeListener( listener );
	}
	
	protected void fireEpgSubtableAdded( EpgSubtable epg )
	{
		Object[] l = listeners.getListeners( ) ;
		for( int i = 0 ; i < l.length ; i++ )
			( ( ServiceEpgListener )l[ i ] ).epgSubtableAdded( this , epg ) ;
	}
	
	protected void fireEpgSubtableRemoved( EpgSubtable epg )
	{
		Object[] l = listeners.getListeners( ) ;
		for( int i = 0 ; i < l.length ; i++ )
			( ( ServiceEpgListener )l[ i ] ).epgSubtableRemoved( this , epg ) ;
	}
	
	protected void fireEpgNowNextChanged( ) 
	{
		Object[] l = listeners.getListeners( ) ;
		for( int i = 0 ; i < l.length ; i++ )
			( ( ServiceEpgListener )l[ i ] ).epgNowNextChanged( this ) ;
	} 
	
	/* *****************************************************************
	 * Subtable change handling
	 ******************************************************************/

	public void epgChanged( EpgSubtable epg )
	{
		MPEGSubtable subtable = epg.getSubtableSource( ) ;
		// A subtable is matched by the id of its source, not by identity. If its source is null or
		// that id is no longer in the map, this object stops listening to it and leaves the cache
		// alone.
		if( subtable != null && subtables.containsKey( subtable.getId( ) ) ) clearTimeCache( true ) ;
		else epg.removeEpgSubtableListener( this ) ;
	}

}
