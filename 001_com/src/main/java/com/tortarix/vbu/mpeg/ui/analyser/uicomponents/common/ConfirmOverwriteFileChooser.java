package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

/**
 * A JFileChooser that will prompt the user if the selected file already exists.
 */
public class ConfirmOverwriteFileChooser extends JFileChooser {

    /**
     * Constructor.
     */
    public ConfirmOverwriteFileChooser() {
    }

    /**
     * Constructor.
     * @param currentDirectory current directory.
     * @param fsv file system view.
     */
    public ConfirmOverwriteFileChooser(final File currentDirectory, final FileSystemView fsv) {
        super(currentDirectory, fsv);
    }

    /**
     * Constructor.
     * @param currentDirectory current directory.
     */
    public ConfirmOverwriteFileChooser(final File currentDirectory) {
        super(currentDirectory);
    }

    /**
     * Constructor.
     * @param fsv file system view.
     */
    public ConfirmOverwriteFileChooser(final FileSystemView fsv) {
        super(fsv);
    }

    /**
     * Constructor.
     * @param currentDirectoryPath current directory path.
     * @param fsv file system view.
     */
    public ConfirmOverwriteFileChooser(final String currentDirectoryPath, final FileSystemView fsv) {
        super(currentDirectoryPath, fsv);
    }

    /**
     * Constructor.
     * @param currentDirectoryPath current directory path.
     */
    public ConfirmOverwriteFileChooser(final String currentDirectoryPath) {
        super(currentDirectoryPath);
    }

    /**
     * @see javax.swing.JFileChooser#approveSelection()
     */
    @Override
    public void approveSelection() {
        // Only save dialogs prompt. Open dialogs and custom-text dialogs approve straight away.
        if ((getDialogType() == JFileChooser.SAVE_DIALOG) && getSelectedFile().exists()) {
            MessageFormat msgFormat = new MessageFormat(UiString.getString("OverwriteExistingFile")); //$NON-NLS-1$
            // The selected file's absolute path is passed as format argument 0.
            String msg = msgFormat.format(new Object[] { getSelectedFile().getAbsolutePath() });

            int result =
                JOptionPane.showConfirmDialog(this, msg, UiString.getString("FileAlreadyExists"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$

            // Only an explicit No keeps the chooser open. Yes and closing the prompt both go on to
            // approve.
            if (result == JOptionPane.NO_OPTION) {
                return;
            }
        }

        // The superclass call is what closes the chooser with APPROVE_OPTION.
        super.approveSelection();
    }
}
