/*
 * Opens a dialog for choosing the stream interpretation standard, region and scripts of the
 * current analysis, starting from the cached standard. When the dialog returns 0, changed scripts
 * are applied first. A failure there is logged, shown to the user and ends the action without
 * touching the standard. The session then either restarts or switches standard, and the dialog is
 * disposed on every path, including the early return. The constructor disables the action and
 * nothing here enables it.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.StreamInterpretationTask;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class StreamInterpretationAction extends MpegAction
{

   public StreamInterpretationAction( MpegSession mpegSession )
   {
      super( mpegSession, UiString.getString( "StreamInterpretation" ) + "...", Images.ImagesEnum.SetStandard
            .getIcon() );
      putValue( MNEMONIC_KEY, new Integer( KeyEvent.VK_T ) );
      putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_T, ActionEvent.ALT_MASK ) );

      setEnabled( false );
   }

   public void actionPerformed( ActionEvent e )
   {
      if ( mpegSession.getAnalysis() != null )
      {
         StreamInterpretation svc = mpegSession.getAnalysis().getStreamInterpretation();
         // An invalid cached standard means no dialog is shown; only a warning is logged.
         Validated<Standard> cachedStandard = svc.getCachedStandard();
         if ( cachedStandard.isValid() )
         {
            Standard standard = cachedStandard.getValue();
            // The dialog starts with the current standard and region ids preselected, so leaving
            // them untouched keeps the ids equal in the comparison below.
            StreamInterpretationTask dialog =
                  new StreamInterpretationTask( mpegSession, svc, standard.getId(), standard.getRegion().getId(),
                        true );
            // The warning is shown only if a standard change would force the analysis to be
            // recreated.
            dialog.setShowRestartWarning( mpegSession.getAnalysis().standardChangeRequiresRecreateAnalysis() );

            try
            {
               Component parent = e.getSource() instanceof Component ? ( Component )e.getSource()
                     : mpegSession.getMainFrame();
               // Only a result of 0 leads to any change; any other result skips straight to
               // disposal.
               if ( SingleTaskDialog.showDialog( parent, dialog, false ) == 0 )
               {
                  // Capture this before applying, because the same flag later picks between
                  // restart and setStandard. For example, changed scripts with unchanged standard
                  // and region ids take the restart path.
                  boolean scriptsChanged = dialog.haveScriptsChanged();
                  if ( scriptsChanged )
                  {
                     try
                     {
                        dialog.applyScriptSettings();
                     }
                     catch ( IOException ex )
                     {
                        Logger.getLogger( "global" ).log( Level.SEVERE, "Error setting scripts", ex );
                        JOptionPane.showMessageDialog( parent, MessageFormat.format( UiString
                              .getString( "ScriptSettingException" ), ex.toString() ), UiString
                              .getString( "StreamInterpretation" ), JOptionPane.ERROR_MESSAGE );
                        // Returning here still runs the finally block, so the dialog is disposed
                        // even after a script error.
                        return;
                     }
                  }
                  // with the standard unchanged setStandard does nothing, so changed scripts restart
                  // the analysis on a new API, whose parser reads them
                  if ( scriptsChanged && standard.getId() == dialog.getSelectedStandardId()
                        && standard.getRegion().getId() == dialog.getSelectedRegionId() )
                     mpegSession.restart( true );
                  else
                     mpegSession.setStandard( dialog.getSelectedStandardId(), dialog.getSelectedRegionId() );
               }
            }
            finally
            {
               dialog.dispose();
            }

         }
         else
         {
            Logger.getLogger( "global" ).warning( "Standard not defined in StreamInterpretationAction" );
         }
      }
      else
      {
         Logger.getLogger( "global" ).warning( "analysis not defined in StreamInterpretationAction" );
      }
   }
}
