/*
 * Saves the multicast database to an XML file chosen in a save dialog. The action is enabled only
 * if a database exists and holds at least one IGMP or MLD subscription, counted once when the
 * action is built. On confirm, a name without a dot gets ".xml", any existing file is deleted, and
 * the export runs under ModalProgressDialog; failures are reported in an error dialog.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ExportToXMLAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Export the Multicast List Action.
 */
class ExportAction extends AbstractAction {
  private final MulticastDatabase database;

  ExportAction(MulticastDatabase database) {
    super(UiString.getString("MulticastExport") + UiString.getString("MenuEllipses"));
    this.database = database;

    this.putValue(Action.SMALL_ICON, Images.ImagesEnum.ExportTableToXml.getIcon());
    this.putValue(Action.MNEMONIC_KEY, (int) 'X');
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_MulticastExport"));

    if (database == null) {
      this.setEnabled(false);
    } else {
      // For example 3 IGMP and 0 MLD subscriptions give 3 and enable the action; 0 and 0 disable
      // it.
      final int subscriptions = database.getIgmpSubscriptions().getSubscriptions().size() +
          database.getMldSubscriptions().getSubscriptions().size();
      this.setEnabled(subscriptions > 0);
    }
  }

  public void actionPerformed(ActionEvent evt) {
    final JFileChooser fileChooser = new JFileChooser();
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.addChoosableFileFilter(ExportToXMLAction.xmlFilter);
    fileChooser.setDialogTitle(UiString.getString("MulticastExport"));

    if (fileChooser.showSaveDialog((Component) evt.getSource()) == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      // A dot anywhere in the name counts, so "channels" becomes "channels.xml" while "v1.2" is
      // kept as typed.
      if (file.getName().indexOf('.') == -1) {
        // Only add the .xml file extension if the user did NOT provide one.
        file = new File(file.getPath() + ".xml");
      }

      try {
        // A failed delete throws an IOException that the generic catch below shows to the user.
        if (file.exists() && !file.delete()) { // Remove an existing file before exporting.
          throw new IOException("Could not delete '" + file.getAbsolutePath() + "'");
        }

        // Effectively final copy so the anonymous Callable can use the adjusted file.
        final File finalFile = file;

        // The export runs inside the Callable given to waitWithDialog, with the canonical path as
        // the dialog's detail text.
        ModalProgressDialog.waitWithDialog(new Callable<Boolean>() {
          public Boolean call() throws ParseException, IOException {
            if (database != null) {
              database.xmlExport(new FileOutputStream(finalFile));
            }
            return Boolean.TRUE;
          }
        }, UiString.getString("MulticastExporting"), file.getCanonicalPath(), fileChooser.getDialogTitle(), false, (Component) evt.getSource());
      } catch (CancellationException e) {
        // Ignore
      } catch (Exception e) {
        // A CancellationException is swallowed; any other exception, including the delete failure,
        // is formatted into the error message under the action's name.
        JOptionPane.showMessageDialog((Component) evt.getSource(),
            MessageFormat.format(UiString.getString("MulticastExport_Exception"), e),
            getValue(Action.NAME).toString(),
            JOptionPane.ERROR_MESSAGE);
      }
    }
  }
}
