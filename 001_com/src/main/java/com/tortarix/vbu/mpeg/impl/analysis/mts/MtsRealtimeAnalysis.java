/*
 * Runs real-time stream analysis on a remote analyzer by sending CoreComm HTTP commands. Starting
 * optionally enables thumbnails, then sends the start command and turns the XML reply's root
 * element name into either success or a specific exception. On success a play control monitor is
 * attached to the private analysis mode, whose status callback sets the Started, Changing and
 * Packets flags from the play state. The single IP analysis stream is built lazily from the
 * current physical interface and cached until dispose. Dispose also detaches the play control
 * monitor before handing off to the superclass.
 */
package com.tortarix.vbu.mpeg.impl.analysis.mts;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisException;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisPreferences;
import com.tortarix.vbu.mpeg.api.analysis.PortInUseException;
import com.tortarix.vbu.mpeg.api.analysis.RealtimeAnalysis;
import com.tortarix.vbu.mpeg.api.analysis.SaveFileMediator;
import com.tortarix.vbu.mpeg.api.analysis.SecurityFailure;
import com.tortarix.vbu.mpeg.api.analysis.ip.IpAnalysisStream;
import com.tortarix.vbu.mpeg.api.physical.Physical;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.impl.analysis.AnalysisModeImpl;
import com.tortarix.vbu.mpeg.impl.analysis.ip.mts.MtsIpAnalysisStream;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.HttpCommand;
import com.tortarix.vbu.mpeg.impl.monitor.StreamMonitors;
import com.tortarix.vbu.mpeg.impl.physical.mts.MtsIpInterface;
import com.tortarix.vbu.mpeg.impl.play.mts.MtsPlayControlMonitor;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class MtsRealtimeAnalysis extends MtsAnalysis implements RealtimeAnalysis
{
	// IP connection associated with this analysis object
	// there's only one possible (multicast)
	// so just keep it here
	private IpAnalysisStream mtmIP;

       /**
        * The play-control helpers later in the class cast getAnalysisMode() back to this type, so
        * the mode passed to the superclass constructor must be an instance of this class.
        */
       private static class MTSRTAnalysisMode extends AnalysisModeImpl
       {
           //
           // We implement the PlayControl for RT analysis...
           // so all interested observers will be notified
           //
           private MtsPlayControlMediator play = null;

           public MTSRTAnalysisMode()
           {
               super();
               // The mediator is created once per mode and kept; only the monitor it watches is
               // replaced later.
               play = new MtsPlayControlMediator(this);

               // Until the first play status arrives, packets, history, file, progress and play
               // control are all advertised as unavailable, and Started and Changing have no value
               // yet.
               addValue("Name", "MTS Realtime");
               addValue("Packets", Boolean.FALSE);
               addValue("History", Boolean.FALSE);
               addValue("File", Boolean.FALSE);
               addValue("ProgressAvailable", Boolean.FALSE);
               addValue("PlayControlAvailable", Boolean.FALSE);
           }

           public void setPlayControlMonitor(MtsPlayControlMonitor monitor)
           {
               // The monitor is set before listening is requested, so the listen call applies to
               // the new monitor and not to the previous one.
               play.setPlayControlMonitor(monitor);
               play.listenToPlayControlMonitor(true);
           }

           @Override
               public void UpdatePlayControlStatus(PlayControlStatus status)
           {
               PlayControlStatus.State state = status.getState();

               // The whole status is stored first, so observers see it even for a state that
               // matches none of the branches below.
               addValue("PlayControl", status);

               // Example: PLAY gives Started=true, Changing=true, Packets=false, while PAUSE is
               // the same but with Packets=true. STOP differs from PAUSE only in Changing=false,
               // and NOT_STARTED sets all three false. Any other state leaves these flags at their
               // previous values.
               if( state == PlayControlStatus.State.PLAY )
               {
                   addValue("Started", Boolean.TRUE);
                   addValue("Changing", Boolean.TRUE);
                   addValue("Packets", Boolean.FALSE);
               }
               else if( state == PlayControlStatus.State.NOT_STARTED )
               {
                   addValue("Started", Boolean.FALSE);
                   addValue("Changing", Boolean.FALSE);
                   addValue("Packets", Boolean.FALSE);
               }
               else if( state == PlayControlStatus.State.PAUSE )
               {
                   addValue("Started", Boolean.TRUE);
                   addValue("Changing", Boolean.TRUE);
                   addValue("Packets", Boolean.TRUE);
               }
               else if( state == PlayControlStatus.State.STOP )
               {
                   addValue("Started", Boolean.TRUE);
                   addValue("Changing", Boolean.FALSE);
                   addValue("Packets", Boolean.TRUE);
               }
           }
       }

       /**
        * Each analysis gets its own mode instance, so play state and flags are never shared
        * between analyses.
        */
       public MtsRealtimeAnalysis(CoreComm inCoreComm, Physical inPhysical, StreamMonitors monitors,
                                  Licensing inLicensing, AnalysisPreferences inPreferences)
		throws IOException
	{
              // play control is constructed when the analysis 
              // starts... not when the mts analysis objects are
              // constructed
              super(inCoreComm, inPhysical, monitors, inLicensing, inPreferences,
                      new MTSRTAnalysisMode());
	}

	//////////////////////////////////////////////
	// 
	// from Analysis
	// 
	//////////////////////////////////////////////
	public Analysis.Type getAnalysisType()
	{
		return Analysis.Type.Realtime;
	}

	//////////////////////////////////////////////
	// 
	// from RealtimeAnalysis
	// 
	//////////////////////////////////////////////
	/**
	 * Inform the StreamsProcessor running on the MTES to begin
	 * real time stream analysis/processing
	 * 
	 * @exception AnalysisException
	 */
	public synchronized void startAnalysis() throws AnalysisException
	{
		// Thumbnail enabling is best effort: an IOException from that query is only logged, and
		// the start request is still sent.
		try
		{
			if( enableThumbnails )
			{
				try
				{
					getCoreComm().callHttpQuery( HttpCommand.EnableThumbnails );
				}
				catch( IOException e )
				{
					Logger.getLogger("global").log(Level.WARNING, "Failed to set thumbnail enabled flag", e );
				}
			}
			Logger.getLogger("global").log(Level.INFO, "Connecting to: " + HttpCommand.StartRtAnalysis);
			Element documentEle = getCoreComm().callHttpQueryXML( HttpCommand.StartRtAnalysis ).getDocumentElement();
		
			// Root names are compared case-insensitively. Only "Ok" attaches play control; each
			// listed failure name throws its own exception type. A root name outside this list
			// neither throws nor attaches play control, and execution continues to
			// super.startAnalysis.
			if( documentEle.getNodeName().equalsIgnoreCase("Ok") )
				setupPlayControlMonitor();
			else
				if( documentEle.getNodeName().equalsIgnoreCase("Fail") )
					throw new AnalysisException("Start real-time analysis returned fail code");
				else
					if( documentEle.getNodeName().equalsIgnoreCase("MulticastJoinFail") )
						throw new AnalysisException("Could not join IP Multicast group");
					else
						if( documentEle.getNodeName().equalsIgnoreCase("DongleFail") )
							throw new SecurityFailure();
						else
							if( documentEle.getNodeName().equalsIgnoreCase("FailedToOpenASIPort") )
								throw new PortInUseException("Failed to open port. The port might already be in use");
							else
								if( documentEle.getNodeName().equalsIgnoreCase("NotSupportedAPSKMod") )
									throw new PortInUseException("APSK mode is not suppoted for port 2.Please use Port 1 for analysis.");
								else
									if( documentEle.getNodeName().equalsIgnoreCase("FailedToEnableAPSKModulation") )
										throw new PortInUseException("Failed to enable APSK mode. Please make sure port 2 is not in use");
					// report failure via exception
		}

		catch( IOException e )
		{
			Logger.getLogger("global").log(Level.WARNING, "Start real-time analysis error", e );
			// The cause is logged separately so the underlying error stays visible next to the
			// wrapping exception.
			if( e.getCause() != null )
			{
				Logger.getLogger("global").log(Level.WARNING, "Caused by: ", e.getCause() );
			}
			// Any failure leaves through an exception, so super.startAnalysis below is reached
			// only when the try block completes normally.
			throw new AnalysisException(e);
		}

		catch( InterruptedException e )
		{
			Logger.getLogger("global").log(Level.WARNING, "Start real-time analysis unexpected interrupt", e );
			throw new AnalysisException(e);
		}

		// Superclass start runs only after the remote start request has returned without an
		// exception being thrown.
		super.startAnalysis();
	}

	/**
	 * Stop the ongoing real time stream analysis, release analyzer internal
	 * resources.
	 */
	public void stopAnalysis()
    {
        try
        {
            // Stop reports nothing to the caller: an IOException is only logged, and the play
            // control monitor stays attached until dispose.
            getCoreComm().callHttpQuery( HttpCommand.StopRtAnalysis );
        }
        catch( InterruptedException e )
        {
				// The interrupt flag is restored so the caller can still see the interruption.
				Thread.currentThread().interrupt();
        }
        catch( IOException e )
        {
			Logger.getLogger("global").log(Level.SEVERE, "Exception while trying to stop analysis", e );
        }
    }

    public void pauseAnalysis()
    {
        try
        {
            // Behaves like stopAnalysis: failures are logged and not thrown, and an interruption
            // is passed on through the thread's interrupt flag.
            getCoreComm().callHttpQuery( HttpCommand.PauseRtAnalysis );
        }
        catch( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
        catch( IOException e )
        {
			Logger.getLogger("global").log(Level.SEVERE, "Exception while trying to pause analysis", e );
        }
    }

       public SaveFileMediator getSaveFileMediator()
	{
           // A new mediator is returned on every call, and its constructor immediately starts
           // listening to its own freshly created save monitor.
           return new MtsSaveFileMediator(getCoreComm());
	}

	/**
	 * Resume Real Time Analysis this tells the app that its safe to restart
	 * listening to the play monitoring information
	 */
	protected void setupPlayControlMonitor()
	{
		// start play control monitor
		((MTSRTAnalysisMode)getAnalysisMode()).setPlayControlMonitor(new MtsPlayControlMonitor( getCoreComm() ));
	}
	/**
	 * Passing null detaches the mode from any play control monitor and replaces the one created in
	 * setupPlayControlMonitor.
	 */
	protected void destroyPlayControlMonitor()
	{
		// stop play control monitor
		((MTSRTAnalysisMode)getAnalysisMode()).setPlayControlMonitor(null);
	}

	///////////////////////////////////////////
	// 
	// from MtsAnalysis
	// 
	///////////////////////////////////////////
	public void dispose()
	{
		// The cached stream is disposed and cleared first, then play control is detached, and only
		// then does the superclass tear down.
		if( mtmIP != null )
			mtmIP.dispose();
		mtmIP = null;
		destroyPlayControlMonitor();

		super.dispose();
	}

	public String getStreamSourceName() 
	{
              // Returns null when there is no physical object or its current interface is invalid;
              // otherwise it returns that interface's description.
              Physical physical = getPhysical();
		// show associated hardware interface name
              Validated currentInterface = physical != null ? physical.getCurrentInterface() : Validated.INVALID;

		String streamSourceName = null;
		if( currentInterface.isValid() )
			streamSourceName = ((PhysicalInterface)currentInterface.getValue()).getDescription();
		return( streamSourceName );
	}

	/**
	 * Returns null while shutdown is pending, when there is no physical object, when the interface
	 * is invalid or not an MtsIpInterface, or when its IP type is invalid. RTP is enabled only
	 * when the extended info exactly equals "RTPOption", a case-sensitive comparison.
	 */
	protected IpAnalysisStream constructIP() 
	{
		// no IP source when shutdown pending
		if( isShuttingDown() )
			return( null );

		IpAnalysisStream newIP = null;

		// get current hardware interface
              Physical physical = getPhysical();
              
              if (physical != null)
              {
                  Validated currentInterface = physical.getCurrentInterface();
                  if( currentInterface.isValid() && 
                          currentInterface.getValue() instanceof MtsIpInterface )
                  {
                      // inspect this interface for IP content
                      Validated theType = ((MtsIpInterface)currentInterface.getValue()).getIpInterfaceType();
                      if( theType.isValid() )
                          newIP = new MtsIpAnalysisStream(this, 1, 
                                  (IpAnalysisStream.IpInterface)theType.getValue(), 
                                  ((PhysicalInterface)currentInterface.getValue()).getExtendedInfo().equals("RTPOption"));
                  }
              }
		
              return( newIP );
	}

	/**
	 * Synchronized so that concurrent callers cannot each build and cache a separate stream. A
	 * null result is not cached, so construction is tried again on each call until one succeeds.
	 */
	public synchronized IpAnalysisStream getActiveIPConnection() 
	{
		if( mtmIP != null )
			return( mtmIP );

		IpAnalysisStream newIP = constructIP();
		mtmIP = newIP;
		return( mtmIP );
	}
}
