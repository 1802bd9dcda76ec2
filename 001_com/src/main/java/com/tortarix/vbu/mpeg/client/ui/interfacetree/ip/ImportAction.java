/*
 * Loads multicast subscriptions from an XML file into the database, enabled only when write
 * permission is given. If the subscription table already has rows, the user chooses Replace, Merge
 * or Cancel; an empty table is replaced without asking. The import runs under ModalProgressDialog
 * and returns a ChangeResult, of which only DatabaseFull is reported, as a warning quoting the
 * size limit. Cancel or close throws a CancellationException that is swallowed, and other failures
 * get an error dialog whose text depends on whether the cause is a ParseException.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree.ip;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastDatabase;
import com.tortarix.vbu.mpeg.api.physical.ip.MulticastSubscriptions;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ExportToXMLAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.table.FilterableTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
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
 * Imports the Multicast List Action.
 */
class ImportAction extends AbstractAction {
  private final MulticastDatabase database;
  /**
   * Used only for its row count, to decide whether to ask about merging.
   */
  private final FilterableTable subsTable;

  ImportAction(MulticastDatabase database, FilterableTable subsTable, boolean writePermission) {
    super(UiString.getString("MulticastImport") + UiString.getString("MenuEllipses"));
    this.database = database;
    this.subsTable = subsTable;

    this.putValue(Action.SMALL_ICON, Images.ImagesEnum.ImportXmlToTable.getIcon());
    this.putValue(Action.MNEMONIC_KEY, (int) 'I');
    this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_MulticastImport"));

    this.setEnabled(writePermission);
  }

  public void actionPerformed(ActionEvent evt) {
    final JFileChooser fileChooser = new JFileChooser();
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.addChoosableFileFilter(ExportToXMLAction.xmlFilter);
    fileChooser.setDialogTitle(UiString.getString("MulticastImport"));

    if (fileChooser.showOpenDialog((Component) evt.getSource()) == JFileChooser.APPROVE_OPTION) {
      try {
        boolean replace = true; // Default is to replace.

        // The question is asked only when the table already has rows; otherwise replace stays
        // true.
        if (subsTable.getRowCount() > 0) { // We are asking the user only if there is already entries in the table.
          final String options[] = new String[]
              {
                  UiString.getString("MulticastReplace"),
                  UiString.getString("MulticastMerge"),
                  UiString.getString("Cancel")
              };

          // showOptionDialog returns the option index: 0 Replace equals YES_OPTION, 1 Merge equals
          // NO_OPTION, 2 Cancel equals CANCEL_OPTION, and closing gives CLOSED_OPTION, -1.
          final int result =
              JOptionPane.showOptionDialog((Component) evt.getSource(),
                  UiString.getString("MulticastMergeOrReplace"),
                  UiString.getString("MulticastImport"),
                  JOptionPane.YES_NO_CANCEL_OPTION,
                  JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

          // True only for Replace; Merge gives false, so existing entries are kept and the file is
          // merged in.
          replace = (result == JOptionPane.YES_OPTION);

          // Thrown so that cancelling reuses the silent CancellationException catch below.
          if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
            throw new CancellationException();
          }
        }

        final File file = fileChooser.getSelectedFile();
        // Effectively final copies for the anonymous Callable.
        final boolean replaceExisting = replace;

        final MulticastSubscriptions.ChangeResult importResult =
            ModalProgressDialog.waitWithDialog(new Callable<MulticastSubscriptions.ChangeResult>() {
              public MulticastSubscriptions.ChangeResult call() throws ParseException, IOException {
                // Without a database the result is UnknownFailure, which, like every result except
                // DatabaseFull, produces no message.
                return (database != null) ? database.xmlImport(new FileInputStream(file), replaceExisting) :
                    MulticastSubscriptions.ChangeResult.UnknownFailure;
              }
            }, UiString.getString("MulticastImporting"), file.getCanonicalPath(), fileChooser.getDialogTitle(),
                false, (Component) evt.getSource());

        // database is non-null here, since a null database yields UnknownFailure instead of
        // DatabaseFull.
        final boolean databaseFull = (importResult == MulticastSubscriptions.ChangeResult.DatabaseFull);
        if (databaseFull) {
          JOptionPane.showMessageDialog((Component) evt.getSource(),
              MessageFormat.format(UiString.getString("MulticastImport_DatabaseFull"), database.getDatabaseSizeLimit()),
              getValue(Action.NAME).toString(),
              JOptionPane.WARNING_MESSAGE);
        }
      } catch (CancellationException e) {
        // Ignore
      } catch (Exception e) {
        // Only the cause is inspected, so a ParseException arriving wrapped in another exception
        // gets the format-error message; a bare ParseException or any other failure gets the
        // generic message including the exception text.
        if (e.getCause() instanceof ParseException) {
          JOptionPane.showMessageDialog((Component) evt.getSource(),
              UiString.getString("MulticastImport_FormatError"),
              getValue(Action.NAME).toString(),
              JOptionPane.ERROR_MESSAGE);
        } else {
          JOptionPane.showMessageDialog((Component) evt.getSource(),
              MessageFormat.format(UiString.getString("MulticastImport_Exception"), e),
              getValue(Action.NAME).toString(),
              JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }
}
