package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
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

    /**
     * Waited for off the AWT thread: the task completes just after the dialog's last check, and its
     * queued hide runs before the dialog shows. The dialog still closes and the wait returns.
     */
    @Test
    void aTaskCompletingAsTheDialogShowsStillClosesIt() throws Exception {
        AbstractProgressModel model = new AbstractProgressModel(0, 100, "Saving", "") {
            private int checks;

            @Override
            public boolean isComplete() {
                boolean complete = super.isComplete();
                if (++checks == 2) {
                    setComplete();
                    try {
                        SwingUtilities.invokeAndWait(() -> { });
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
                return complete;
            }
        };
        ModalProgressDialog dialog = new ModalProgressDialog(null, model, "Save", 1);
        Thread waiting = new Thread(() -> dialog.setVisible(true));
        waiting.start();
        waiting.join(5000);
        boolean hung = waiting.isAlive();
        dialog.dispose();
        assertFalse(hung, "the dialog stayed open");
    }
}
