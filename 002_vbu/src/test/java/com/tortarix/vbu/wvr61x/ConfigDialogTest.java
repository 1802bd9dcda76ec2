/*
 * Checks the round trip of one Graticules setting: the box is flipped and OK'd, the App's database
 * must show the instrument's echo, and a reopened dialog must show the same state.
 */
package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ConfigDialogTest {

    /** Config > Graticules sends the I/Q axis setting to the instrument on OK, and shows its echo again when reopened. */
    @Test
    void graticulesDialogSendsAndReReadsItsSetting() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            StandInPanel.click(panel.bar(), "Graticules...");
            // Taking the opposite of the current state makes the test see a change whichever way
            // the instrument started.
            boolean on = !StandInPanel.find(JCheckBox.class, "SDI Vector I / Q Axis").isSelected();
            SwingUtilities.invokeAndWait(() -> {
                StandInPanel.find(JCheckBox.class, "SDI Vector I / Q Axis").setSelected(on);
                StandInPanel.find(JButton.class, "OK").doClick();
            });
            // The echo is 1 for a ticked box and 0 for an unticked one.
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiVecIqAxis) == (on ? 1 : 0), 5000));
            StandInPanel.click(panel.bar(), "Graticules...");
            assertEquals(on, StandInPanel.find(JCheckBox.class, "SDI Vector I / Q Axis").isSelected());
        }
    }
}
