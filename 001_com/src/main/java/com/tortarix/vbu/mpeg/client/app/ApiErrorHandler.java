/*
 * Listens for API errors and connection changes, and turns errors that persist without a
 * connection into log entries and dialogs. errorOccurred maps severity to a log level, then checks
 * the connected flag, which connectionChanged sets, once a second for up to sixty seconds. It
 * drops the error as soon as a connection appears. Otherwise it logs the error, and for severity 2
 * or above it shows a dialog on the Swing thread. That dialog offers restart or exit when a
 * restart is required, and is a plain error message otherwise.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.APIError;
import com.tortarix.vbu.mpeg.api.ConnectionListener;
import com.tortarix.vbu.mpeg.api.ErrorListener;

import java.awt.Cursor;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ApiErrorHandler implements ErrorListener, ConnectionListener
{
    private final MpegSession mpegSession;
    private boolean connected = false;

    public ApiErrorHandler( MpegSession mpegSession )
    {
        this.mpegSession = mpegSession;
    }

    public void errorOccurred( final APIError error )
    {
        Level level;
        // Severity 0 maps to INFO and 1 to WARNING, while any other value, negative ones included,
        // maps to SEVERE.
        switch ( error.getSeverity() )
        {
          case 0:
            level = Level.INFO;
            break;
          case 1:
            level = Level.WARNING;
            break;
          default: // 2 & higher
            level = Level.SEVERE;
            break;
        }

        // Wait up to a minute; the error is ignored if a connection is made meanwhile
        for ( int i = 0; i < 60; ++i )
        {
          try
          {
            // The calling thread is blocked for up to about sixty seconds; an interrupt only cuts
            // one pass short and the loop carries on.
            Thread.sleep( 1000 );
          }
          catch ( InterruptedException ignore )
          {
          }
          if ( connected )
            // ignore these errors after we have connected
            return;
        }

        // Still not connected after a minute, so report it as usual
        Logger.getLogger( "global" ).log( level, error.toString() );

        SwingUtilities.invokeLater( new Runnable()
        {
          public void run()
          {
            // Errors below severity 2 are only logged, with no dialog.
            if ( error.getSeverity() >= 2 )
            {
              if ( error.requiresRestart() )
              {
                final String errorMessage = new MessageFormat( UiString.getString( "APIErrorRestarting" ) )
                    .format( new Object[] { error.getDescription() } );
                String[] options = new String[] { UiString.getString( "Restart" ), UiString.getString( "Exit" ) };
                int result = JOptionPane.showOptionDialog( mpegSession.getMainFrame(), errorMessage, UiString
                    .getString( "MTSShortAppName" ), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
                    options, options[ 0 ] );
                // Restart by default on 'yes' or dialog close
                if ( result == JOptionPane.YES_OPTION || result == JOptionPane.CLOSED_OPTION )
                {
                  // The wait cursor is set before the restart call, and the reset is queued as a
                  // later event so it runs after this one finishes.
                  mpegSession.getMainFrame().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
                  mpegSession.restart( true );
                  SwingUtilities.invokeLater( new Runnable()
                  {
                    public void run()
                    {
                      mpegSession.getMainFrame().setCursor( Cursor.getDefaultCursor() );
                    }
                  } );
                }
                else
                  mpegSession.close();
              }
              else
              {
                final String errorMessage = new MessageFormat( UiString.getString( "APIError" ) )
                    .format( new Object[] { error.getDescription() } );
                JOptionPane.showMessageDialog( mpegSession.getMainFrame(), errorMessage, UiString
                    .getString( "MTSShortAppName" ), JOptionPane.ERROR_MESSAGE );
              }

            }
          }
        } );
    }

    public void connectionChanged( boolean connected )
    {
      // This value is what the waiting loop in errorOccurred checks on each pass.
      this.connected = connected;
    }
}
