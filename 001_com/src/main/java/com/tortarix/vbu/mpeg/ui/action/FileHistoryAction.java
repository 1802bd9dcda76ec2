/*
 * Recent-file menu entry that holds the parameters of a previously analysed file. It labels itself
 * with the file's short name and shows the full file name as its tooltip. Invoking it restarts
 * analysis of that file through the session. It drops the entry from the history when that start
 * fails for any reason other than the user cancelling.
 */
package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.client.app.AnalysisHistory;
import com.tortarix.vbu.mpeg.client.app.FileAnalysisParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.UserCancelledException;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FileHistoryAction extends AbstractAction
{

  private final MpegSession app;

  private final AnalysisHistory history;

  private FileAnalysisParameters params;

  // -------------------------------------------------------------------------//
  // Constructors
  // -------------------------------------------------------------------------//

  /**
   * Constructor
   * 
   * @param app
   * @param history
   * @param params
   * @param posId
   */
  public FileHistoryAction(MpegSession app, AnalysisHistory history, FileAnalysisParameters params, int posId)
  {
    super(params.getShortName());
    this.app = app;
    this.history = history;
    this.params = params;
    // Make it look vaguely numbered
    posId = posId + 1;
    // Only the first ten entries get a digit: positions 1 to 9 use '1' to '9' and position 10 uses
    // '0', so posId 9 becomes '0. name'. Later entries keep the bare name.
    if (posId < 11)
    {
      char c = '0';
      if (posId < 10)
      {
        c += posId;
      }
      // The digit's char code doubles as the mnemonic, since the VK_0 to VK_9 key codes equal the
      // characters '0' to '9'.
      this.putValue(Action.MNEMONIC_KEY, new Integer(c));
      StringBuilder sb = new StringBuilder(Character.toString(c));
      sb.append(". ");
      sb.append(this.getValue(Action.NAME));
      this.putValue(Action.NAME, sb.toString());
    }
    this.putValue(Action.SHORT_DESCRIPTION, params.getFileName());
  }

  // -------------------------------------------------------------------------//
  // ActionListener interface
  // -------------------------------------------------------------------------//

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      // Try and start - if we fail, then remove.
      app.startDeferred(params, false);
    }
    catch (UserCancelledException ex)
    {
      // Pass - that's deliberate.
    }
    catch (Exception ex)
    {
      // Any other exception removes this entry from the history, so a file that fails to start is
      // not offered again.
      history.removeFileHistoryItem(params);
    }
  }

  // -------------------------------------------------------------------------//
  // Other public methods
  // -------------------------------------------------------------------------//

  public FileAnalysisParameters getFileParameters()
  {
    return params;
  }
}
