/*
 * Action that asks for a CSV or XML file name and exports a LogTable's displayed events to that
 * file. actionPerformed lets BrowseAction run the save dialog, picks the exporter from the file
 * extension, and runs it on a background ExportThread while a ModalProgressDialog shows the
 * progress model that thread provides. Errors raised on that thread are carried back and shown in
 * a message box.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.AbstractProgressModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BrowseAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.FileExtensionFilter;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportLogAction extends BrowseAction {

    private static FileFilter xmlFilter = new FileExtensionFilter(UiString
            .getString("LogXMLFileFilter"), ".xml");

    private static FileFilter csvFilter = new FileExtensionFilter(UiString
            .getString("LogCSVFileFilter"), ".csv");

    private final MpegSession session;

    private final LogTable export;

    public ExportLogAction(final MpegSession session, final LogTable export) {
        this(session, export, true);
    }

    public ExportLogAction(final MpegSession session, final LogTable export,
                           final boolean includeText) {
        // When includeText is false the label is empty and only the icon shows, which is how
        // LogPanel's toolbar uses it. The accept-all filter is turned off so the user must pick
        // one of the two filters, and overwriting an existing file asks for confirmation.
        super(includeText ? UiString.getString("exportLog") + "..." : "",
                Images.ImagesEnum.ExportXml.getIcon(), null, csvFilter, xmlFilter);
        this.session = session;
        this.putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ExportLog"));
        allowAcceptAllFilter(false);
        setDialogTitle(UiString.getString("exportLog"));
        setIsSaveDialog(true);
        setConfirmOverwriteMode(true);
        this.export = export;
    }

    public void actionPerformed(final ActionEvent e) {
        Exception exception = null;
        final Component parent;

        // use the source of the action event if it's a component
        if (e.getSource() instanceof Component) {
            parent = (Component) e.getSource();
        } else {
            parent = session.getMainFrame();
        }
        super.actionPerformed(e);

        // only export when the user approved a file
        if (getLastBrowseResult() == BrowseResult.APPROVE) {
            final File target = getSelectedFile();
            if (target != null) {
                Exporter exporter = null;

                // choose the exporter based on the file extension
                if (target.getName().toLowerCase(Locale.ENGLISH).endsWith(".xml")) {
                    exporter = new EventLogXMLExporter(session, export);
                } else if (target.getName().toLowerCase(Locale.ENGLISH)
                        .endsWith(".csv")) {
                    exporter = new EventLogCSVExporter(session);
                }

                // Lowercasing with Locale.ENGLISH makes a name like LOG.XML match regardless of
                // the default locale. Any other extension leaves exporter null, and the action
                // ends without a message.
                if (exporter != null) {
                    try {
                        // The dialog is shown after the thread starts and disposed once setVisible
                        // returns. Any exception the thread stored is then rethrown so that the
                        // shared error path below reports it.
                        final ExportThread thread = new ExportThread(exporter,
                                export, target);
                        final ModalProgressDialog dialog = new ModalProgressDialog(
                                parent, thread, UiString.getString("ExportingLog"));
                        final Thread t = new Thread(thread, "ExportLogThread");
                        t.start();
                        dialog.setVisible(true);
                        dialog.dispose();
                        if (thread.thrownException != null) {
                            throw thread.thrownException;
                        }
                    } catch (final Exception ioe) {
                        exception = ioe;
                    }
                }
            }
        }

        if (exception != null) {
            // The error text fills the IOError format with the exception's localised message, and
            // the action's name is used as the dialog title.
            JOptionPane.showMessageDialog(parent, new MessageFormat(UiString
                    .getString("IOError")).format(new Object[] { exception
                    .getLocalizedMessage() }), getValue(Action.NAME)
                    .toString(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Serves as both the progress model and the Runnable. It registers itself as the exporter's
     * callback, so the exporter's progress reports and cancel checks go through this model.
     */
    private static class ExportThread extends AbstractProgressModel implements
            Runnable {

        private Exporter logExporter;

        private LogTable export;

        private File target;

        public ExportThread(final Exporter logExporter, final LogTable export,
                final File target) {
            super(0, 100, UiString.getString("ExportingLog"), UiString.getString("Initialising"));
            this.logExporter = logExporter;
            logExporter.setCallback(this);
            this.export = export;
            this.target = target;
        }

        public void run() {
            // A table that is already frozen is left as it is. Otherwise the table is frozen for
            // the export and unfrozen in finally, so the displayed data is read from a frozen
            // table.
            final boolean wasVisible = export.isFrozen();
            try {
                if (!wasVisible) {
                    progressChanged(-1, UiString.getString("ExportingLog"),
                            UiString.getString("FreezingLog"));
                    export.freezeTable();
                }
                // Cancelling is enabled only after freezing has finished.
                setCancelable(true);

                // Any existing file is removed first, since the save dialog has already confirmed
                // the overwrite.
                if (target.exists()) {
                    target.delete();
                }
                logExporter.exportLog(export.getDisplayedEventData(), target);
            } catch (Exception e) {
                // Any exception, checked or runtime, is stored for actionPerformed instead of
                // escaping the thread.
                thrownException = e;
            } finally {
                progressChanged(-1, UiString.getString("ExportingLog"), "");
                if (!wasVisible) {
                    export.unfreezeTable();
                }
            }
            // setComplete is reached after success and after a caught failure alike.
            setComplete();
        }
    }
}
