/*
 * Runs a background thread that forwards service-log PID add and delete requests to the device,
 * and keeps a local copy of the device's service-log PID list. addPID and deletePID only queue a
 * PID. The thread's loop takes a snapshot of each queue and sends one HTTP query per PID, then
 * sleeps. When the remote configuration changes, valueChanged parses its PID string, swaps in the
 * new list if it differs, and tells the ServiceLogListeners. The queues and the current list are
 * guarded by this object's monitor. The thread is begun with start, ended with stopThread, and
 * dispose releases the remote variable.
 */
package com.tortarix.vbu.mpeg.impl.system;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.system.ServiceLogListener;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpAccessor;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.generated.servicelog.JaxbMTM400Configuration;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.HttpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServicePIDsReader extends Thread implements MonitorListener
{
	/**
	 * Last PID list parsed from the device; it is replaced as a whole under the lock, never edited
	 * in place.
	 */
	private Vector pids;
	private Vector pendingAddPIDs;
	private Vector pendingDeletePIDs;
	private CoreComm coreComm;
	/**
	 * Pause in milliseconds between passes over the queues.
	 */
	private int monitorInterval;
	private boolean stopRequested;
	
	private RemoteVar<JaxbMTM400Configuration> remotePIDs;
	
	private SimpleListenerSupport<ServiceLogListener> listeners = new SimpleListenerSupport<ServiceLogListener>();

	public ServicePIDsReader( CoreComm coreComm )
	{
		this.coreComm = coreComm;
		pids = new Vector();
		pendingAddPIDs = new Vector();
		pendingDeletePIDs = new Vector();
		monitorInterval=2000;
		stopRequested=false;
		// The setter argument is null, so this remote variable is only read here.
		remotePIDs = new RemoteVar<JaxbMTM400Configuration>(coreComm,
				"remoteServicePIDs", CoreComm.RelativeTime.FAST,
				new HttpGetter(coreComm, HttpCommand.ServicePIDs), null,
				0 );
	}
	
	public void run()
	{
		while( !stopRequested )
		{
			try
			{
				// Adds are sent before deletes, so a PID queued for both in one interval ends up
				// added and then deleted.
				checkPendingAddPIDs();
				checkPendingDeletePIDs();
				// stopThread's interrupt ends this sleep early; the swallowed InterruptedException
				// just sends control back to the flag check.
				sleep( monitorInterval );
			}
			catch( InterruptedException exception )
			{
			}
			catch( IOException ex )
			{
				// The queue was already cleared when its snapshot was taken, so PIDs after the
				// failing one in that pass are not re-queued.
				Logger.getLogger( "global" ).log( Level.SEVERE,
						"Error modifying servicelog pid list", ex );
			}
		}
	}
	
	public void stopThread()
	{
		stopRequested = true;
		// Without the interrupt, the thread would notice the flag only after its current sleep
		// ends.
		interrupt();
	}

	public void addPID( Integer pid )
	{
		// Same monitor as the snapshot step in checkPendingAddPIDs, so no PID is lost between
		// clone and clear.
		synchronized( this )
		{
			pendingAddPIDs.addElement( pid );
		}
	}
	
	public void deletePID( Integer pid )
	{
		synchronized( this )
		{
			pendingDeletePIDs.addElement( pid );
		}
	}

	private void checkPendingAddPIDs()
	throws InterruptedException, IOException
	{
		int i, size;
		Integer pid;
		Vector addPIDs;
			
		synchronized( this )
		{
			// Cloning and clearing under the lock lets the HTTP calls run without holding it; PIDs
			// queued meanwhile go out in the next pass.
			addPIDs = (Vector) pendingAddPIDs.clone();
			pendingAddPIDs.removeAllElements();
		}
		
		size = addPIDs.size();
		for( i=0; i<size; i++ )
		{
			pid = (Integer) addPIDs.elementAt( i );			
			coreComm.callHttpQuery( HttpCommand.ServiceLogAddPid,
					new HttpAccessor.QueryParameter[] { new HttpAccessor.QueryParameter("pid", pid.intValue()) });
		}
	}
	
	private void checkPendingDeletePIDs()
	throws InterruptedException, IOException
	{
		int i, size;
		Integer pid;
		Vector deletePIDs;
			
		synchronized( this )
		{
			deletePIDs = (Vector) pendingDeletePIDs.clone();
			pendingDeletePIDs.removeAllElements();
		}
		
		size = deletePIDs.size();
		for( i=0; i<size; i++ )
		{
			pid = (Integer) deletePIDs.elementAt( i );			
			coreComm.callHttpQuery( HttpCommand.ServiceLogDeletePid,
					new HttpAccessor.QueryParameter[] { new HttpAccessor.QueryParameter("pid", pid.intValue()) });
		}
	}

	public void addServiceLogListener( ServiceLogListener listener )
	{
		listeners.addListener( listener );
		// This reader is registered with the remote variable only through this call, so
		// valueChanged is driven only once a listener has been added.
		remotePIDs.addListener( this );
	}
	
	public void removeServiceLogListener( ServiceLogListener listener )
	{
		listeners.removeListener( listener );
		remotePIDs.removeListener( this );
	}

	public void valueChanged( MpegEvent event )
	{
		// An invalid cached value is ignored, and the last known list stays in place.
		Validated<JaxbMTM400Configuration> newPIDList = remotePIDs.getCached(true);

		if(newPIDList.isValid())
		{
			updateCurrentPIDs( newPIDList.getValue().getStreams().getStream().getServiceLog().getPIDS() );
		}
	}
	
	private void updateCurrentPIDs( String list )
	{
		boolean changed;
		int i, size;
		Vector newPIDs;
		
		newPIDs = new Vector();
		String [] tokens;
		
		if( !list.isEmpty() )
		{
			// Splits on single spaces; a token that fails to parse is skipped, so "17 x 33" gives
			// [17, 33], and a doubled space yields an empty token that is dropped.
			tokens = list.split( " " );
			size = tokens.length;
			for( i=0; i<size; i++ )
			{
				try
				{
					newPIDs.add( Integer.parseInt( tokens[i] ) );
				}
				catch( NumberFormatException ex )
				{
				}
			}
		}
		
		changed = false;		
		synchronized( this )
		{
			// Checking sizes first guarantees that the loop below only indexes newPIDs where it
			// has an element.
			if( newPIDs.size() != pids.size() )
			{
				changed = true;
			}
			
			size = pids.size();
			for( i=0; i<size && !changed; i++ )
			{
				// The comparison depends on order: [1, 2] against [2, 1] counts as a change.
				if( !((Integer) pids.elementAt(i)).equals((Integer) newPIDs.elementAt(i)) )
				{
					// PIDs didn't match
					changed = true;
				}
			}

			if( changed )
			{
				pids = newPIDs;
			}
		}

		// Listeners are called outside the lock and receive no data; they call getServicePIDs to
		// read the new list.
		if( changed )
		{
			Object [] list1;
			
			list1 = listeners.getListeners();
			size = list1.length;
			for( i=0; i<size; i++ )
			{
				((ServiceLogListener) list1[i]).servicePIDsChanged();
			}
		}
	}
	
	public Vector getServicePIDs()
	{
		synchronized( this )
		{
			// Callers get a copy, so changing it cannot affect the shared list.
			return (Vector) pids.clone();
		}
	}

	public void dispose()
	{
		// This does not stop the thread; that takes a separate stopThread call.
		remotePIDs.dispose();
	}
}
