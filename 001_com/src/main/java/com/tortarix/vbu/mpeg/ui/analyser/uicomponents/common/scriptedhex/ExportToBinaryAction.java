/*
 * Save-dialog action that writes the raw bytes of one parsed part to a file the user picks. The
 * constructor sets up the inherited browse dialog for saving with overwrite confirmation.
 * actionPerformed first runs the inherited chooser. On approval it hands the part, the linked data
 * model and a new file stream to ParseNodeExporter.exportRawData. Any IOException is shown in an
 * error dialog titled with the action name.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class ExportToBinaryAction extends BrowseAction {

  ParsedPart export;
  /**
   * Byte source passed to the raw export together with the part, since the part itself only
   * carries bit positions.
   */
  LinkedDataModel dataSource;
  private MpegSession mpegSession;
	
	public ExportToBinaryAction(MpegSession mpegSession, ParsedPart export, LinkedDataModel dataSource) {
		super(UiString.getString("ExportToBinary"), Images.ImagesEnum.Binary.getIcon(), null);

    this.mpegSession = mpegSession;
		this.export = export;
    this.dataSource = dataSource;
		
		setConfirmOverwriteMode(true);
		setIsSaveDialog(true);
    setDialogTitle(getValue(Action.NAME).toString());
	}

	public void actionPerformed(ActionEvent ae) {
		// The dialog parent is the event source when that is a component, otherwise the session's
		// main frame, so the error dialog always has an owner.
		Component parentComponent = null;
		if (ae.getSource() instanceof Component)
			parentComponent = ((Component) ae.getSource());
		else
			parentComponent = mpegSession.getMainFrame();

		// Let the file chooser pop up
		super.actionPerformed(ae);

		// Nothing is written when the chooser ends with anything other than approval.
		if (getLastBrowseResult() == BrowseResult.APPROVE) {
			File file = getSelectedFile();
			if (file != null) {
				try {
          // An existing file is deleted before a new stream is opened on the same path.
          if(file.exists())
            file.delete();
          FileOutputStream fos = new FileOutputStream(file);
					ParseNodeExporter.exportRawData(export, dataSource, fos);
				} catch (IOException io) {
					JOptionPane.showMessageDialog(parentComponent,
							new MessageFormat(UiString.getString("IOError")).format(new Object[] {io.getLocalizedMessage()}),
							getValue(Action.NAME).toString(),
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

}
