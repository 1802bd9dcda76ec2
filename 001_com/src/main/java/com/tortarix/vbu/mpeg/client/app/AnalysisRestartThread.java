/*
 * Background thread that releases the current API and starts a new analysis from a host and the
 * last parameters. For a local analyser in viewer mode with file parameters, it reopens that file
 * as a deferred analysis. Hosts with deferred analysis otherwise get the open dialog, and the rest
 * start realtime with default connection parameters. Whatever happens, the open-file action is
 * enabled again afterwards on the Swing event thread.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.client.avail.AppAvailability;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

class AnalysisRestartThread extends Thread
{
  private MpegSessionImpl mpegSession;
  private Host host;
  private AnalysisParameters historicalParameters;
  private Action openFileAction;

  AnalysisRestartThread( MpegSessionImpl mpegSession, Host host, AnalysisParameters historicalParameters,
      Action openFileAction )
  {
    this.mpegSession = mpegSession;
    this.host = host;
    this.historicalParameters = historicalParameters;
    this.openFileAction = openFileAction;
  }

  private void doRestartConnection( Host host, AnalysisParameters historicalParameters, Action openFileAction )
  {
    // All conditions must hold for the file path; a local analyser given connection parameters,
    // for example, falls through to the later branches.
    if ( AppAvailability.isMtsViewer() && host.hostType.getDistance() == MpegHostType.Distance.Local
        && host.hostType.getFunction() == MpegHostType.Function.Analyser && historicalParameters != null
        && historicalParameters instanceof FileAnalysisParameters )
    {
      try
      {
        mpegSession.startDeferred( (FileAnalysisParameters) historicalParameters, false );
      }
      // if the dialog is canceled, just close anyhow
      catch ( IOException e )
      {
        mpegSession.destroyApi();
      }
      // standard error handling
      catch ( Exception e )
      {
        // Other failures are only logged, and the API stays as startDeferred left it.
        Logger.getLogger( "global" ).log( Level.SEVERE, "Error restarting connection", e );
      }
    }
    else if ( host.hostType.hasDeferredTimeAnalysis() )
      mpegSession.showOpenDialog( host );
    else
    {
      try
      {
        mpegSession.startRealtime( ConnectionAnalysisParameters.createDefaultConnectionParams( host ), false );
      }
      catch ( Exception x )
      {
        Logger.getLogger( "global" ).log( Level.SEVERE, "Unable to start analysis", x );
      }
    }
  }

  public void run()
  {
    // The old API is released first, so each branch below starts without a connection.
    mpegSession.destroyApi();
    try
    {
      doRestartConnection( host, historicalParameters, openFileAction );
    }
    finally
    {
      // The action is a Swing object and is touched on the event thread; the finally block enables
      // it even when a branch throws.
      EventQueue.invokeLater( new Runnable()
      {
        public void run()
        {
          openFileAction.setEnabled( true );
        }
      } );
    }
  }
}
