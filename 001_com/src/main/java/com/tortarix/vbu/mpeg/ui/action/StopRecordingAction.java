/*
 * Stops the current recording from the menu or toolbar. The action is disabled offline, in demo
 * mode and when no recording status is known; in real time it is enabled unless the recording
 * state is 0 or 3. When it fires, a PCAP or PCAP_NS recording is first stopped through the
 * session's recording dialog. Then the inherited record state is moved to a stopping value and the
 * result is passed to processResponse. The session supplies the API, the recording dialog and the
 * main frame.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MPEGAPI;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.dialog.RecordingDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class StopRecordingAction extends RecordingAction
{

   private final MpegSession mpegSession;

   public StopRecordingAction( MpegSession mpegSession, AnalysisMode mode )
   {
      super( mpegSession, UiString.getString( "RecordStop" ), Images.ImagesEnum.TriggeredStop.getIcon(), mode );

      this.mpegSession = mpegSession;
      putValue( SHORT_DESCRIPTION, UiString.getString( "tt_RecordStop" ) );
      putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_P, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK ) );
      putValue( "imagesEnum", Images.ImagesEnum.TriggeredStop );
   }

   @Override
   protected boolean enableInOffline( AnalysisMode mode )
   {
      return false;
   }

   @Override
   protected boolean enableInRealTime( AnalysisMode mode, RecordingStatus rs )
   {
      // In demo mode a reason is also stored under the "DisableReason" key, not just a false
      // result.
      if ( isDemo )
      {
         putValue( "DisableReason", UiString.getString( "RecordDisabledDemo" ) );
         return false;
      }

      if ( rs == null )
      {
         return false;
      }

      // For example, a status in state 2 enables the action, while state 0 or 3 disables it.
      return ( rs.getState() != 0 ) && ( rs.getState() != 3 );
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void actionPerformed( ActionEvent e )
   {
      if ( isDemo )
      {
         return;
      }
      MPEGAPI api = mpegSession.getApi();
      Recorder recorder = api != null ? api.getRecorder() : null;
      // The PCAP stop through the dialog does not replace the state change below; both run for a
      // PCAP recording.
      if ( recorder != null )
      {
         // PCAP recordings are stopped through the recording dialog
         if ( recorder.getRecordingStatus().getRecordType() == Recorder.RecordType.PCAP
               || recorder.getRecordingStatus().getRecordType() == Recorder.RecordType.PCAP_NS )
         {
            RecordingDialog recordingDialog = mpegSession.getRecordingDialog();
            if ( recordingDialog != null )
            {
               recordingDialog.doStopPcapRecord();
            }
         }
      }

      // Only states 1, 2, 4 and 5 change: 1 becomes 0, and 2, 4 or 5 become 3. Any other state,
      // such as 0 or 3, leaves newState equal to currentState, so setRecordState is not called.
      int currentState = getRecordState();
      int newState = currentState;

      switch ( currentState )
      {
         case 1:
            newState = 0;
            break;

         case 2:
         case 4:
         case 5:
            newState = 3;
            break;

         default:
            break;
      }

      if ( newState != currentState )
      {
         // The event source is passed as the parent component when it is one; otherwise the main
         // frame is used, as it is for a keyboard accelerator.
         processResponse( setRecordState( newState, e.getSource() instanceof Component
               ? ( Component )e.getSource() : mpegSession.getMainFrame() ) );
      }
   }
}
