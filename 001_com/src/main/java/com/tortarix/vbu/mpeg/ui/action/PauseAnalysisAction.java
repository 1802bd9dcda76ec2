/*
 * Capture action whose enabled and selected states follow the PlayControl value of the analysis
 * mode. It can be pressed while playing and shows as pressed while paused. Invoking it asks the
 * current analysis to pause. With no mode it is both disabled and unselected.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.play.PlayControlStatus;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ModeDependentAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class PauseAnalysisAction extends ModeDependentAction
{

  private MpegSession mpegSession;

  public PauseAnalysisAction(MpegSession mpegSession, AnalysisMode mode)
  {
    super(UiString.getString("Capture"), Images.ImagesEnum.Capture.getIcon(), mode);
    this.mpegSession = mpegSession;
    this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_PauseAnalysis"));
    this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)); 
    // Add an enum to identify a distinct icon for this.
    this.putValue("imagesEnum", Images.ImagesEnum.Capture);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Requires a current analysis; the enabled-state rule below only enables the action when the
    // mode reports PLAY.
    mpegSession.getAnalysis().pauseAnalysis();
  }

  public void analysisModeChanged(AnalysisMode mode, String param,
      Object oldValue, Object newValue)
  {
    // Only PlayControl changes re-evaluate the state here; other parameters go to the superclass
    // handler.
    if (param.equals("PlayControl"))
    {
      updateEnabledState(mode);
    }
    else
    {
      super.analysisModeChanged(mode, param, oldValue, newValue);
    }
  }

  public void updateEnabledState(AnalysisMode mode)
  {
    // Use the Play Control Status object, if available.
    if (mode == null)
    {
      setEnabled(false);
      setSelected(false);
    }
    else
    {
      PlayControlStatus status = (PlayControlStatus) mode
          .getValue("PlayControl");
      // Example: status PLAY gives enabled true and selected false; PAUSE gives enabled false and
      // selected true; a missing status gives both false.
      setEnabled((status != null) ? (status.getState() == PlayControlStatus.State.PLAY)
          : false);
      setSelected((status != null) ? (status.getState() == PlayControlStatus.State.PAUSE)
          : false);
    }
  }

}
