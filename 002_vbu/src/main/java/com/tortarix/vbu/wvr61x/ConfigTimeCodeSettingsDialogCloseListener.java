/*
 * When the user asks to close the time code settings dialog's window, this listener calls clear()
 * on the dialog it was built with.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfigTimeCodeSettingsDialogCloseListener extends WindowAdapter{

  final ConfigTimeCodeSettingsDialog dialog;

  ConfigTimeCodeSettingsDialogCloseListener(ConfigTimeCodeSettingsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void windowClosing( WindowEvent e )
  {
    dialog.clear();
  }
}
