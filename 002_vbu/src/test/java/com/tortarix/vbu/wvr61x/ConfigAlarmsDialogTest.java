package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ConfigAlarmsDialogTest {

    /**
     * Alarms: values applied on the optional Composite WSS and Audio / Video Sync rows (laid out
     * with the COMP_INPUT and AV_DELAY features) show on their own rows after a panel restart,
     * and the rows below them keep theirs.
     */
    @Test
    void optionalRowsAndTheRowsBelowShowTheirOwnValuesAfterARestart() throws Exception {
        StandInPanel panel = StandInPanel.withOptions("AUD FLEX");
        try {
            App app = panel.app;
            ConfigAlarmsDialog dialog = StandInPanel.configDialog(app, "Alarms...", ConfigAlarmsDialog.class);
            StandInPanel.onEdt(() -> {
                box(dialog, "Composite WSS Missing", 0).doClick();
                box(dialog, "Audio / Video Sync", 1).doClick();
                return null;
            });
            StandInPanel.click(dialog, "Apply");
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_cmpstWssMissing) == 62
                    && app.queryDbTileNonSpecific(webUI_tags.OID_audio_VideoSync) == 61, 5000));

            panel = panel.restart();
            ConfigAlarmsDialog restarted = StandInPanel.configDialog(panel.app, "Alarms...", ConfigAlarmsDialog.class);
            assertEquals(List.of(false, true, true, true, false, true), StandInPanel.onEdt(() -> List.of(
                    box(restarted, "Composite WSS Missing", 0).isSelected(), box(restarted, "Composite WSS Missing", 1).isSelected(),
                    box(restarted, "SDI WSS Missing", 0).isSelected(),
                    box(restarted, "Audio / Video Sync", 0).isSelected(), box(restarted, "Audio / Video Sync", 1).isSelected(),
                    box(restarted, "Audio Frame Sync Error", 1).isSelected())));
        } finally {
            panel.close();
        }
    }

    /**
     * Alarms: a Factory recall (File > Recall Preset...) while the dialog is open shows on the
     * optional Composite WSS and Audio / Video Sync rows, whose Screen boxes were unticked and applied.
     */
    @Test
    void aFactoryRecallShowsOnTheOptionalRowsOfTheOpenDialog() throws Exception {
        try (StandInPanel panel = StandInPanel.withOptions("AUD FLEX")) {
            ConfigAlarmsDialog dialog = StandInPanel.configDialog(panel.app, "Alarms...", ConfigAlarmsDialog.class);
            StandInPanel.onEdt(() -> {
                box(dialog, "Composite WSS Missing", 0).doClick();
                box(dialog, "Audio / Video Sync", 0).doClick();
                return null;
            });
            StandInPanel.click(dialog, "Apply");
            assertTrue(StandInPanel.until(() -> panel.app.queryDbTileNonSpecific(webUI_tags.OID_cmpstWssMissing) == 62
                    && panel.app.queryDbTileNonSpecific(webUI_tags.OID_audio_VideoSync) == 62, 5000));
            // the recall dialog is modal, so it is opened from a later event
            SwingUtilities.invokeLater(() -> StandInPanel.find(panel.bar(), JMenuItem.class, i -> "Recall Preset...".equals(i.getText())).doClick());
            StandInPanel.click(StandInPanel.window(PresetRecallDialogWFM.class), "Factory");
            assertTrue(StandInPanel.until(() -> StandInPanel.onEdt(() -> box(dialog, "Composite WSS Missing", 0).isSelected()
                    && box(dialog, "Audio / Video Sync", 0).isSelected()), 5000));
        }
    }

    /** The check box of this column (0 Screen Text/Icon, 1 Logging, ...) beside the row's label. */
    private static JCheckBox box(ConfigAlarmsDialog dialog, String row, int column) {
        JLabel label = StandInPanel.find(dialog, JLabel.class, l -> row.equals(l.getText()));
        Container labels = label.getParent();
        Container boxes = (Container) ((BorderLayout) labels.getParent().getLayout()).getLayoutComponent(BorderLayout.CENTER);
        int index = Arrays.asList(labels.getComponents()).indexOf(label);
        return (JCheckBox) ((Container) boxes.getComponent(column)).getComponent(index);
    }
}
