/*
 * Polls the engine's play control state over HTTP and keeps the latest PlayControlStatus for
 * callers of getStatus. The Monitor base runs threadProc at the interval set in the constructor.
 * Each pass parses the XML reply into a new status object. Only when that object differs by equals
 * from the stored one does it replace the field and fire PLAY_CONTROL_CHANGED to listeners. A
 * failed HTTP call leaves the stored status untouched.
 */
package com.tortarix.vbu.mpeg.impl.play.mts;

import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.Monitor;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * This monitors the playback state using HTTP commands
 */
public class MtsPlayControlMonitor extends Monitor
	{
	/** The monitored current state */
	private PlayControlStatus playControlStatus;
	
	/**
	 * Constructor
	 * @param coreComm the communications link
	 */
	public MtsPlayControlMonitor( final CoreComm coreComm)
		{
		super( coreComm);
		// Interval handed to the Monitor base for scheduling threadProc.
		setMonitorInterval( 500);
		// Start with an empty status so getStatus never returns null and the first poll's equals
		// comparison has something to compare against.
		playControlStatus = new PlayControlStatus();
		}
	
	/**
	 * Return the current state of the Play Control State
	 * @return the current state
	 */
	public PlayControlStatus getStatus()
		{
		return playControlStatus;
		}
	
	/** state of playback even when not playing */
	@Override
	protected boolean runIfNotStarted() { return true; }
	
	/**
	 * The monitor's worker method.
	 * @return true -> state will have changed
	 */
	@Override
	protected boolean threadProc()
		throws InterruptedException
		{
		boolean isChangeState = false; // true if state changed (to enable return)
		// A new object rather than mutating the field: getStatus hands out the stored instance, so
		// an instance already returned is never altered by a later poll.
		PlayControlStatus playControlStatus = new PlayControlStatus(); // for accumulating state
		final Logger logger = Logger.getLogger( "global");
		
		try
			{
			final Element playControlXml = getCoreComm().callHttpQueryXML( HttpCommand.GetPlayControl).getDocumentElement();
			// item(0) yields null when the reply has no such element; the matching block below is
			// then skipped, and that part of the new status keeps its defaults.
			final Element playControlStateElement = (Element)playControlXml.getElementsByTagName( "PlayControlState").item( 0);
			final Element playControlModeElement = (Element)playControlXml.getElementsByTagName( "PlayControlMode").item( 0);
			
			if( playControlStateElement != null)
				{
				String state = playControlStateElement.getAttribute( "State");
				// State text is matched case-insensitively; any value other than the four named
				// ones, including an absent attribute (read as an empty string), becomes STOP.
				if( state.equalsIgnoreCase( "notstarted"))
					{
					playControlStatus.setState( PlayControlStatus.State.NOT_STARTED);
					}
				else if( state.equalsIgnoreCase( "play"))
					playControlStatus.setState( PlayControlStatus.State.PLAY);
				else if( state.equalsIgnoreCase( "pause"))
					{
					playControlStatus.setState( PlayControlStatus.State.PAUSE);
					String eventId = playControlStateElement.getAttribute( "EventID");
					String packetIndexValue = playControlStateElement.getAttribute( "PacketIndex");
					try
						{
						// An empty PacketIndex attribute gives -1; an unparsable EventID or
						// PacketIndex is logged, and the status stays PAUSE with neither number
						// set.
						int thisEvent = Integer.parseInt( eventId);
						long packetIndex = ((packetIndexValue != null && packetIndexValue.length() > 0)
													                             ? Long.parseLong(packetIndexValue) : -1);
						playControlStatus.setEventID( thisEvent);
						playControlStatus.setPacketIndex( packetIndex);
						}
					catch (NumberFormatException e)
						{
						logger.log( Level.SEVERE, "Formatting error with packet index returned from the engine", e);
						}
					}
				else if( state.equalsIgnoreCase( "arrivedatpacket"))
					{
					playControlStatus.setState( PlayControlStatus.State.ARRIVED_AT_PACKET);
					String packetIndexValue = playControlStateElement.getAttribute( "PacketIndex");
					if( packetIndexValue != null && packetIndexValue.length() > 0)
						playControlStatus.setPacketIndex( Long.parseLong( packetIndexValue));
					}
				else
					playControlStatus.setState( PlayControlStatus.State.STOP);
				}
			
			if( playControlModeElement != null)
				{
				// Mode text that matches neither name leaves the mode unset.
				String mode = playControlModeElement.getAttribute( "Mode");
				if( mode.equalsIgnoreCase( "deferred"))
					playControlStatus.setMode( PlayControlStatus.Mode.DEFERRED);
				else if( mode.equalsIgnoreCase( "realtime"))
					playControlStatus.setMode( PlayControlStatus.Mode.REALTIME);
				}
			
			//PlayState change?
			if( !this.playControlStatus.equals( playControlStatus))
				{
				this.playControlStatus = playControlStatus;
				isChangeState = true;
				}
			if( isChangeState)
				notifyListeners(MpegEvent.PLAY_CONTROL_CHANGED); // play control changed event

			return isChangeState;
			}
	    catch( IOException ex)
	        {
	        // An I/O failure keeps the previous status and reports no change.
	        Logger.getLogger( "global").log( Level.WARNING, "exception from GetPlayControl", ex);
	    	return false;
	        }
		}
	}
