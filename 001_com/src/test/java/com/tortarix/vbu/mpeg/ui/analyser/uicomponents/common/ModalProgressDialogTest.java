package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ModalProgressDialogTest {

    /** A progress update with a longer main text repacks the dialog, so the text is not cut off. */
    @Test
    void longerMainTextWidensTheDialog() throws Exception {
        AbstractProgressModel model = new AbstractProgressModel(0, 100, "Saving", "");
        ModalProgressDialog dialog = new ModalProgressDialog(null, model, "Save");
        try {
            int before = dialog.getWidth();
            model.progressChanged(50, "Saving the analysis of the transport stream to the chosen file, please wait", "");
            // the window system may report the new size a little later
            for (int i = 0; i < 40 && dialog.getWidth() <= before; i++) {
                SwingUtilities.invokeAndWait(() -> { });
                Thread.sleep(50);
            }
            assertTrue(dialog.getWidth() > before, "width " + dialog.getWidth() + " after " + before);
        } finally {
            dialog.dispose();
        }
    }
}
