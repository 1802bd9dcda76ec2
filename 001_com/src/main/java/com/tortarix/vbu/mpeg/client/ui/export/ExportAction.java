package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ModalProgressDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.SingleTaskDialog;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * A single action which handles exporting an XML file from a selected tree node.
 *
 * The option to export becomes enabled and disabled according to the node which is selected in a navigation tree.
 */

public class ExportAction extends AbstractAction
{
    private final MpegSession session;
    private NavigationTreeNode node;

    /**
     * Constructor
     *
     * @param session
     *            MPEG session object
     */

    public ExportAction(final MpegSession session)
    {
        this(session, null);
    }

    /**
     * Constructor
     *
     * @param session
     *            MPEG session object
     * @param node
     *            current node in the tree
     */

    public ExportAction(final MpegSession session, final NavigationTreeNode node)
    {
        super(UiString.getString("Export") + UiString.getString("MenuEllipses"), Images.ImagesEnum.ExportXml.getIcon());

        this.session = session;
        setTargetNode(node);
    }

    /**
     * Record the supplied node, and enable or disable this action according to whether the node is exportable
     *
     * @param node
     *            tree node, which may be {@code null}
     */

    public void setTargetNode(final NavigationTreeNode node)
    {
        this.node = node;
        // A null node disables the action; otherwise enablement follows the factory's
        // exportability test.
        setEnabled(node != null && ExportableNodeFactory.isExportable(node));
    }

    /**
     * {@inheritDoc}
     *
     * Display a modal dialog to the user asking for information required to perform the export. If the user accepts
     * the settings in this dialog then perform the export, showing progress information in a modal dialog while the
     * task is performed.
     */

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // Tested again here because actionPerformed can be called directly, whatever the enabled
        // state.
        if (node != null && ExportableNodeFactory.isExportable(node))
        {
            // Defaults come from the node; the dialog changes them only once the user confirms.
            final ExportFlags flags = ExportableNodeFactory.getDefaultExportFlags(node);

            final ExportDialog dlg = ExportableNodeFactory.getExportDialog(session, node, flags);
            // A node with no export dialog does nothing.
            if (dlg != null)
            {
                // Falls back to the main frame when the event source is not an AWT component, so
                // the dialogs always have a parent.
                final Component source = e.getSource() instanceof Component ? //
                        (Component)e.getSource() : session.getMainFrame();

                final SingleTaskDialog tskDlg = new SingleTaskDialog(source, dlg);
                try
                {
                    tskDlg.setVisible(true);

                    if (tskDlg.getSelectedButton() == JOptionPane.OK_OPTION)
                    {
                        // Flags are applied only after OK, so the export sees the user's final
                        // settings.
                        dlg.apply(flags);

                        final File outputFile = dlg.getOutputFile();

                        final Exporter export = new Exporter(session, node, outputFile, flags);
                        final String title = UiString.getString("Exporting");
                        export.setExportingMessageText(title);
                        try
                        {
                            ModalProgressDialog.waitWithDialog(export, title, outputFile.getAbsolutePath(),
                                    dlg.getName(), true, source);
                        }
                        catch (final CancellationException ex)
                        {
                            // If the task was cancelled, delete any partial export file (that exists)
                            if (outputFile.exists())
                            {
                                outputFile.delete();
                            }
                        }
                        catch (final ExecutionException ex)
                        {
                            // Any failure inside the export task is logged and reported to the
                            // user with its message; the output file is left as written.
                            Logger.getLogger("global").log(Level.SEVERE, "Export error", ex);
                            final Object args[] =
                            {
                                ex.getLocalizedMessage()
                            };
                            JOptionPane.showMessageDialog(source, MessageFormat.format(//
                                    UiString.getString("ExportError_ExportFailed"), args), dlg.getName(),
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
                finally
                {
                    // Both dialogs are disposed whatever the outcome, including exceptions other
                    // than the two caught above.
                    tskDlg.dispose();
                    dlg.dispose();
                }
            }
        }
    }
}
