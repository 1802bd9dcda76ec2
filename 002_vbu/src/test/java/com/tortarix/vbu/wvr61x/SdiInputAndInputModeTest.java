package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import org.junit.jupiter.api.Test;

class SdiInputAndInputModeTest {

    /**
     * Config > SDI Input: 1080i 60 applied is sent and read back as 1080i 60; then Input Mode >
     * Simultaneous is answered and leaves the menus enabled.
     */
    @Test
    void sdiFormatReadsBackAsChosenAndSimultaneousInputEndsItsWait() throws Exception {
        // withOptions sets the options before login and waits until the panel's database holds
        // them, so configDialog's menu update sees them.
        try (StandInPanel panel = StandInPanel.withOptions("SD HD SIM")) {
            App app = panel.app;
            JBHConfigMenu menu = app.getController().getJBHConfigMenu();
            ConfigSdiInputDialog dialog = StandInPanel.configDialog(app, "SDI Input...", ConfigSdiInputDialog.class);
            StandInPanel.click(dialog, "1080i");
            StandInPanel.click(dialog, "Apply");
            // Applying 1080i is expected to read back as 28 in the SDI standard entry.
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiInStd) == 28, 5000));
            // The pause lets the dialog refresh from the echoed value before its radio button and
            // enabled combo box are read.
            Thread.sleep(300);
            assertEquals("60", StandInPanel.onEdt(() -> {
                JRadioButton radio = StandInPanel.find(dialog, JRadioButton.class, b -> "1080i".equals(b.getText()));
                JComboBox<?> combo = StandInPanel.find(dialog, JComboBox.class, c -> c.isEnabled());
                // This yields null unless the 1080i radio is selected, so the assertion also fails
                // if the dialog has switched format.
                return radio.isSelected() ? combo.getSelectedItem().toString() : null;
            }));

            // The item's text carries a trailing space, so the exact match must keep it.
            StandInPanel.click(menu, "Simultaneous ");
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags_Special.OID_videoInputMode) == 1, 5000));
            // Enabled menus show that the wait for the input-mode reply has ended.
            assertTrue(StandInPanel.until(panel::menusEnabled, 5000));
        }
    }

    /** Config > SDI Input: Auto applied after 1080i is what the dialog shows again after a panel restart. */
    @Test
    void autoAppliedIsShownAgainAfterARestart() throws Exception {
        StandInPanel panel = StandInPanel.withOptions("SD HD");
        try {
            App app = panel.app;
            ConfigSdiInputDialog dialog = StandInPanel.configDialog(app, "SDI Input...", ConfigSdiInputDialog.class);
            StandInPanel.click(dialog, "1080i");
            StandInPanel.click(dialog, "Apply");
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiInStd) == 28, 5000));
            StandInPanel.onEdt(() -> {
                auto(dialog).doClick();
                return null;
            });
            StandInPanel.click(dialog, "Apply");
            // This only checks that Auto moved the standard off 28, not any particular value.
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiInStd) != 28, 5000));

            panel = panel.restart();
            ConfigSdiInputDialog restarted = StandInPanel.configDialog(panel.app, "SDI Input...", ConfigSdiInputDialog.class);
            assertTrue(StandInPanel.onEdt(() -> auto(restarted).isSelected()));
        } finally {
            panel.close();
        }
    }

    /** The format's Auto (other groups have an Auto of their own). */
    private static JRadioButton auto(ConfigSdiInputDialog dialog) {
        // A radio button counts only if its parent container also holds the 1080i radio button.
        return StandInPanel.find(dialog, JRadioButton.class, b -> "Auto".equals(b.getText())
                && StandInPanel.find(b.getParent(), JRadioButton.class, f -> "1080i".equals(f.getText())) != null);
    }
}
