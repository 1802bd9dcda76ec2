/*
 * Save-dialog action that exports one parsed part as XML and places two companion files beside it.
 * After the inherited chooser returns approval, the part is written through
 * ParseNodeExporter.exportNodeToXML. Then si2xhtml.xsl and si.css are copied from the session
 * API's stylesheets resources into the same directory, each only when no file of that name exists
 * there yet. Each stream is closed and set to null as soon as it is done, so the finally block
 * only closes what an exception left open. Any IOException stops the remaining steps and is shown
 * in an error dialog.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportToXMLAction extends BrowseAction {

	/**
	 * Shared filter that limits the chooser to .xml files; it is handed to the inherited
	 * constructor.
	 */
	public static final FileFilter xmlFilter = new FileExtensionFilter(UiString.getString("XMLFileFilter"), ".xml");

  ParsedPart export;
  private MpegSession mpegSession;
	
	public ExportToXMLAction(MpegSession mpegSession, ParsedPart export) {
		super(UiString.getString("ExportToXML"), Images.ImagesEnum.ExportXml.getIcon(), null, xmlFilter);

    this.mpegSession = mpegSession;
		this.export = export;
		
		setConfirmOverwriteMode(true);
		setIsSaveDialog(true);
    setDialogTitle(getValue(Action.NAME).toString());
	}

	public void actionPerformed(ActionEvent ae) {
		Component parentComponent = null;
		if (ae.getSource() instanceof Component)
			parentComponent = ((Component) ae.getSource());
		else
			parentComponent = mpegSession.getMainFrame();

		// Let the file chooser pop up
		super.actionPerformed(ae);

		if (getLastBrowseResult() == BrowseResult.APPROVE) {
			File file = getSelectedFile();
			if (file != null) {
				OutputStream outputStream = null;
        InputStream inputStream = null;
				try {
          if(file.exists())
            file.delete();
          outputStream = new FileOutputStream(file);

          ParseNodeExporter.exportNodeToXML(export, outputStream);
          // The XML stream is closed before the companion copies start, and nulling it keeps the
          // finally block from closing it a second time.
          outputStream.close();
          outputStream = null;

          // Try to dump the stylesheet and css file
          File stylesheet = new File(file.getParentFile(), "si2xhtml.xsl");
          // An existing stylesheet in the target directory is never overwritten, so repeated
          // exports to one folder copy it only once.
          if(!stylesheet.exists()) {
            inputStream = mpegSession.getApi().readFile("stylesheets/si2xhtml.xsl");
            outputStream = new BufferedOutputStream(new FileOutputStream(stylesheet));
            FileUtilities.copy(inputStream, outputStream);
            outputStream.close();
            outputStream = null;
            inputStream.close();
            inputStream = null;
          }
          
          // Same copy pattern for the CSS file; if the stylesheet copy threw, this step is never
          // reached.
          File css = new File(file.getParentFile(), "si.css");
          if(!css.exists()) {
            inputStream = mpegSession.getApi().readFile("stylesheets/si.css");
            outputStream = new BufferedOutputStream(new FileOutputStream(css));
            FileUtilities.copy(inputStream, outputStream);
            outputStream.close();
            outputStream = null;
            inputStream.close();
            inputStream = null;
          }
          
				} catch (IOException io) {
					JOptionPane.showMessageDialog(parentComponent,
							new MessageFormat(UiString.getString("IOError")).format(new Object[] {io.getLocalizedMessage()}),
							getValue(Action.NAME).toString(),
							JOptionPane.ERROR_MESSAGE);
				} finally {
          // Streams left open by an exception are closed here; close failures are ignored so they
          // produce no second dialog.
          try {
            if(outputStream != null) outputStream.close();
          } catch(IOException io) { }
          try {
            if(inputStream != null) inputStream.close();
          } catch(IOException io) { }
        }
			}
		}
	}

}
