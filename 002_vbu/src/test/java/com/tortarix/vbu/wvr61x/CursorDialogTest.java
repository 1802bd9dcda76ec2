package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class CursorDialogTest {

    private static boolean shows(JTextField field, String text) throws Exception {
        return StandInPanel.until(() -> StandInPanel.onEdt(() -> text.equals(field.getText())), 5000);
    }

    /**
     * Options > Cursors... opens the waveform's cursor dialog on the instrument's cursors; voltage
     * cursor 1 typed in it (and Enter) goes to the instrument, which computes the cursor delta from
     * it and pushes it back into the dialog.
     */
    @Test
    void aCursorPositionSetInTheDialogReachesTheInstrument() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            StandInPanel.click(panel.bar(), "Cursors...");
            JTextField cursor1 = StandInPanel.onEdt(() -> StandInPanel.find(
                    StandInPanel.find(JLabel.class, "Cursor 1:").getParent(), JTextField.class, f -> true));
            JTextField delta = (JTextField) StandInPanel.onEdt(() -> StandInPanel.after("Delta: "));
            // the instrument starts with cursor 1 at 700 mV and cursor 2 at 0 mV
            assertTrue(shows(delta, "700.000 mV"));
            StandInPanel.onEdt(() -> {
                cursor1.setText("500");
                cursor1.postActionEvent();
                return null;
            });
            assertTrue(shows(delta, "500.000 mV"));
        }
    }

    /**
     * Time cursor 1 typed beyond its range (99 ms, the range ending at 38.1 ms) is clamped in its
     * field, and the clamped value is the one the instrument gets.
     */
    @Test
    void aTimeCursorTypedBeyondItsRangeSendsTheClampedValue() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            StandInPanel.click(panel.bar(), "Cursors...");
            JTextField time1 = StandInPanel.onEdt(() -> StandInPanel.find(
                    StandInPanel.find(HorzSlider.class, null), JTextField.class, f -> true));
            StandInPanel.onEdt(() -> {
                time1.setText("99");
                time1.postActionEvent();
                return null;
            });
            assertTrue(shows(time1, "38.1"));
            assertTrue(StandInPanel.until(() -> "38100.0".equals(panel.app.queryStringDbWithTile(webUI_tags.OID_wfmCursorH1Pos)), 5000));
        }
    }
}
