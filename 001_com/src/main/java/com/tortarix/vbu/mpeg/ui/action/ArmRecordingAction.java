package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.api.record.Recorder;
import com.tortarix.vbu.mpeg.api.record.RecordingStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.dialog.RecordingDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * This is a utility action shown on the Toolbar. It will "arm" a
 * RecordingDialog instance. Also determines it behavior from the Analysis
 * Mode.
 * 
 */
public class ArmRecordingAction extends RecordingAction
{
  private final MpegSession mpegSession;

  // -------------------------------------------------------------------------//
  // Constructors
  // -------------------------------------------------------------------------//

  /**
   * Simple Constructor
   * 
   * @param session
   * @param mode
   */
  public ArmRecordingAction(MpegSession session, AnalysisMode mode)
  {
    super(session, UiString.getString("RecordArm"), Images.ImagesEnum.TriggeredArm.getIcon(), mode);
    this.mpegSession = session;
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RecordArm"));
    this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
    this.putValue("imagesEnum", Images.ImagesEnum.TriggeredArm);
  }

  // -------------------------------------------------------------------------//
  // ActionListener interface and interfaces helper methods
  // -------------------------------------------------------------------------//

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e)
  {
    // Arming needs a live API with a recorder and an open recording dialog; otherwise the action
    // does nothing.
    if (!isDemo && mpegSession.getApi() != null && mpegSession.getApi().getRecorder() != null)
    {
      RecordingDialog dlg = mpegSession.getRecordingDialog();
      if (dlg != null)
      {
        dlg.doArm();
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModeDependentAction#analysisModeChanged(com.tortarix.vbu.mpeg.api.analysis.AnalysisMode,
   *      java.lang.String, java.lang.Object, java.lang.Object)
   */
  public void analysisModeChanged(AnalysisMode mode, String param,
      Object oldValue, Object newValue)
  {
    // ClientActionList only calls this with a non-null param; a null param goes to
    // updateEnabledState instead. Play control changes recompute the enabled state directly.
    if (param.equals("PlayControl"))
    {
      updateEnabledState(mode);
    }
    else
    {
      super.analysisModeChanged(mode, param, oldValue, newValue);
    }
  }

  // -------------------------------------------------------------------------//
  // RecordingProgressListener interface
  // -------------------------------------------------------------------------//

  /**
   * Set the 'selected' state of this action, according to changes to the state
   * of the recorder.
   * 
   * @param s
   *          status of recorder
   */
  public void updateRecordingProgress(RecordingStatus s)
  {
    super.updateRecordingProgress(s);
    // Action will appear to be hit while the recorder is armed.
    setSelected(s.getState() == 1);
  }

  // -------------------------------------------------------------------------//
  // Action method overrides to decide action enabled state.
  // -------------------------------------------------------------------------//

  /**
   * Disable 'Arm' when 'Offline' analysis.
   * <p/>
   * Always fails.
   * 
   * @param mode
   * @return true if enabled
   */
  protected boolean enableInOffline(AnalysisMode mode)
  {
    // Offline analysis can never arm.
    putValue("DisableReason",
        UiString.getString("ArmDisabled_Offline"));
    return false;
  }

  /**
   * @param mode
   * @param s
   * @return true if enabled
   */
  protected boolean enableInRealTime(AnalysisMode mode, RecordingStatus s)
  {
    if (isDemo)
    {
      putValue("DisableReason", UiString.getString("RecordDisabledDemo"));
      return false;
    }
    PlayControlStatus ps = (PlayControlStatus) mode
        .getValue("PlayControl");
    // With no play status yet, the action is enabled and DisableReason keeps its previous value.
    if (ps == null) // then not even started.
    {
      return true;
    }
    else if (ps.getState() == PlayControlStatus.State.PAUSE)
    {
      putValue("DisableReason",
          UiString.getString("ArmDisabled_Paused"));
      return false;
    }
    else if (s == null || s.getRecordType() != Recorder.RecordType.TS)
    {
      return false;
    }
    else
    {
      // Only states 0, 3 and 5 allow arming. State 1 means already armed, and any other state
      // counts as in progress.
      switch (s.getState())
      {
        case 0:
        case 3:
        case 5:
          putValue("DisableReason", "");//must not be null
          return true;
        case 1:
          putValue("DisableReason",
              UiString.getString("ArmDisabled_Armed"));
          return false;
        default:
          putValue("DisableReason",
              UiString.getString("ArmDisabled_InProgress"));
          return false;
      }
    }
  }

}
