/*
 * Checks that the Measurement Settings dialog sends negative area offsets. Every offset spin
 * control found under the dialog is set to -1 on the event thread, and Apply is clicked. The test
 * then waits for the App's database to hold -1 for all four offsets.
 */
package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;

class CfgMeasSettingsTest {

    /** Config > Measurement Settings: black and frozen area offsets of -1 % applied are sent. */
    @Test
    void offsetsOfMinusOnePercentAreSent() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            CfgMeasSettings dialog = StandInPanel.configDialog(app, "Measurement Settings...", CfgMeasSettings.class);
            StandInPanel.onEdt(() -> {
                for (SpinControl offset : offsets(dialog)) {
                    offset.setValue(-1);
                }
                return null;
            });
            StandInPanel.click(dialog, "Apply");
            // Polls for up to 5000 ms, since the values reach the database as the instrument's
            // echo rather than at the click.
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_blackAreaHOffset) == -1
                    && app.queryDbTileNonSpecific(webUI_tags.OID_blackAreaVOffset) == -1
                    && app.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaHOffset) == -1
                    && app.queryDbTileNonSpecific(webUI_tags.OID_frozenFrameAreaVOffset) == -1, 5000));
        }
    }

    /** The spin controls placed after an "H Offset" or "V Offset" label, under root. */
    private static List<SpinControl> offsets(Container root) {
        List<SpinControl> found = new ArrayList<>();
        Component[] children = root.getComponents();
        for (int i = 0; i < children.length; i++) {
            // A matching label is taken to be followed directly by its spin control in the same
            // container; any other component there fails the cast.
            if (children[i] instanceof JLabel && ((JLabel) children[i]).getText().endsWith(" Offset")) {
                found.add((SpinControl) children[i + 1]);
            } else if (children[i] instanceof Container) {
                // JLabel is itself a Container, so unmatched labels and the found spin controls
                // are searched too, adding nothing unless they hold such labels.
                found.addAll(offsets((Container) children[i]));
            }
        }
        return found;
    }
}
