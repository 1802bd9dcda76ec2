package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class ReadoutLabelsTest {

    /** Config > Readouts: input labels typed and applied are held in the entries the panel reads. */
    @Test
    void appliedInputLabelsStayInTheDialogAndTheEntriesThePanelReads() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            StandInPanel.click(app.getController().getJBHConfigMenu(), "Readouts...");
            ConfigReadoutsDialog dialog = StandInPanel.window(ConfigReadoutsDialog.class);
            // the replies to the dialog's requests refresh its fields; the user types after them
            Thread.sleep(1000);
            JTextField[] fields = StandInPanel.onEdt(() -> {
                // The first two text fields in the dialog's component order are taken as inputs 1
                // and 2; the second search skips the first by identity.
                JTextField a = StandInPanel.find(dialog, JTextField.class, f -> true);
                JTextField b = StandInPanel.find(dialog, JTextField.class, f -> f != a);
                a.setText("CAM1");
                b.setText("CAM2");
                return new JTextField[] {a, b};
            });
            StandInPanel.click(dialog, "Apply");

            assertTrue(StandInPanel.until(() -> "CAM2".equals(app.queryStringDbWithTile(webUI_tags.OID_multiInputLabel, 2)), 5000));
            // CAM1 is checked without waiting, so this relies on input 1's label being in place
            // once input 2's has arrived.
            assertEquals("CAM1", app.queryStringDbWithTile(webUI_tags.OID_multiInputLabel, 1));
            // The pause lets any refresh of the dialog from the echoed values run before its
            // fields are read, so a refresh that overwrote them would show up here.
            Thread.sleep(300);
            assertEquals("CAM1", StandInPanel.onEdt(() -> fields[0].getText()));
            assertEquals("CAM2", StandInPanel.onEdt(() -> fields[1].getText()));
        }
    }
}
