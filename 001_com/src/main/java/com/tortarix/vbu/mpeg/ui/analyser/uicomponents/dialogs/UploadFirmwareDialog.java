package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.client.app.Host;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.client.ui.settings.FirmwareUploadPanel;

import java.awt.Component;

public class UploadFirmwareDialog extends AnalyserDialog
{
   /**
    * Basic constructor
    * 
    * @param session The current MPEG session.
    * @param parentComponent The parent component of the dialog.
    * @param host The host the firmware is uploaded for.
    * @param message The dialog title.
    * @param quitOnCancel Passed on to the firmware upload panel.
    */
   public UploadFirmwareDialog (MpegSession session, Component parentComponent, Host host, String message, boolean quitOnCancel)
   {
      super(parentComponent, message, true);
      // Closing from the window frame also goes through dispose, so the upload is stopped then as
      // well.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      contents = new FirmwareUploadPanel(this, session, host, true, quitOnCancel);
      setContentPane(contents);
      pack();
      setLocationRelativeTo(parentComponent);
   }

   public void dispose()
   {
      // The upload is stopped before the window is released, however the dialog is closed.
      contents.stopUpload();
      super.dispose();
   }

   /** The contents of the dialog box. */
   FirmwareUploadPanel contents;
}
