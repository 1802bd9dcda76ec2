/*
 * Keeps the web server's delay setting as a remote variable whose getter and setter both go
 * through processUrl. A read sends the WebServerDelay HTTP command and takes the Delay attribute
 * of the first WebServer element in the XML reply. A write sends the same command with a "delay"
 * query parameter. getDelay reads the cached value and falls back to 0 when it is not valid.
 */
package com.tortarix.vbu.mpeg.impl.corecomm;

import com.tortarix.vbu.mpeg.TimedValidated;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.meas.TimingMeasurements;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Private class for communicating with the web server about its delay setting.
 */
class WebServerDelayHandler
{
	private final RemoteVar delayRV;
	
	WebServerDelayHandler( final CoreComm coreComm )
	{
		this.delayRV = new RemoteVar<Integer>( coreComm, "WebServerDelay", CoreComm.RelativeTime.SLOW, new RemoteGetter()
			{
				@Override public TimedValidated get(RemoteVar.GetTimeout getTimeout)
				{
					return processUrl( coreComm, HttpCommand.WebServerDelay );
				}
				
				@Override public void dispose()
				{
				}
				
				@Override public TimingMeasurements getMeasurements()
				{
					return null;
				}
			}, new RemoteSetter<Integer>()
			{
				@Override public boolean set( Integer newValue )
				{
					// The reply to the set request is ignored, so this always reports success,
					// even if the request failed.
					processUrl( coreComm, HttpCommand.WebServerDelay, new HttpAccessor.QueryParameter( "delay", newValue.intValue() ) );
					return true;
				}
				
				@Override public void dispose()
				{
				}
			}, 0 );
	}
	
	public void dispose()
	{
		this.delayRV.dispose();
	}
	
	/**
	 * Save a value to the device.
	 */
	public void setDelay( int delay )
	{
		this.delayRV.set( delay );
	}
	
	/**
	 * Get a value from the device.
	 */
	public int getDelay()
	{
		Validated<Integer> delayV = this.delayRV.getCached( false );
		// An invalid cached value also yields 0, so callers cannot tell a real zero delay from a
		// failed read.
		return (delayV.isValid() ? delayV.getValue().intValue() : 0);
	}
	
	/**
	 * Process the given url to get XML for the current delay setting.
	 */
	@SuppressWarnings("unchecked")
	private TimedValidated<Integer> processUrl( CoreComm coreComm, HttpCommand httpCommand, HttpAccessor.QueryParameter ... queryParameters )
	{
		try
		{
			Document doc = coreComm.callHttpQueryXML( httpCommand, queryParameters );
			
			// process response
			NodeList webServerList = doc.getElementsByTagName( "WebServer" );
			// item(0) gives null when the reply has no WebServer element, which leads to INVALID
			// below.
			Node webServerNode  = webServerList.item( 0 );
			if( webServerNode != null )
			{
				Node attr = webServerNode.getAttributes().getNamedItem( "Delay" );
				if( attr != null )
				{
					// Parses the attribute text, so Delay="250" becomes 250. Non-numeric text
					// throws NumberFormatException, which the catch below turns into INVALID.
					Integer newValue = new Integer( attr.getNodeValue() );
					return new TimedValidated<Integer>( newValue );
				}
			}
		}
		catch( Exception e )
		{
			Logger.getLogger("global").log( Level.WARNING, "Error processing " + httpCommand, e );
			if( e.getCause() != null )
			{
				Logger.getLogger("global").log( Level.WARNING, "Caused by: ", e.getCause() );
			}
		}
		return TimedValidated.INVALID;
	}
}
