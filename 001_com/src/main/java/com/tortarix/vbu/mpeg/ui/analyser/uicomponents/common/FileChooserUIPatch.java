package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Modification of the standard Windows file chooser UI that supports null file names.
 */
public class FileChooserUIPatch extends WindowsFileChooserUI {
    /**
     * Constructor.
     *
     * @param filechooser the <code>JFileChooser</code> to use for the new UI.
     */
    public FileChooserUIPatch(JFileChooser filechooser) {
        super(filechooser);
    }

    /**
     * Factory method to create new instances.
     *
     * @param c the <code>JComponent</code> to create the UI for.
     * @return a new instance of this class.
     */
    public static ComponentUI createUI(JComponent c) {
        // UIManager creates the UI by calling this static method by reflection, so its name and
        // signature must stay as they are.
        return new FileChooserUIPatch((JFileChooser)c);
    }

    /**
     * Sets the file name (optional operation).  This method is ignored if the given file name is null.
     *
     * @param fileName - String representing a file name, may be null.
     */
    @Override
    public void setFileName(String fileName) {
        // A null name leaves the current file name text unchanged.
        if (fileName != null) {
            super.setFileName(fileName);
        }
    }

    /**
     * Installs this UI class when the Windows look and feel is active.
     */
    public static void install() {
        // Only takes effect for choosers whose UI is created after this call. Any other look and
        // feel keeps its own chooser UI.
        if (UIManager.getLookAndFeel().getName().equals("Windows")) {
            UIManager.put("FileChooserUI", FileChooserUIPatch.class.getName());
        }
    }
}
