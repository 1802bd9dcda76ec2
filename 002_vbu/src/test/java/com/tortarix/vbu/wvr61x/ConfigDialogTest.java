package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ConfigDialogTest {

    /** Config > Graticules sends the I/Q axis setting on OK, and shows it again when reopened. */
    @Test
    void graticulesDialogSendsAndReReadsItsSetting() throws Exception {
        App app = PanelStart.offline();
        try {
            MenusTest.click(MenusTest.bar(app), "Graticules...");
            boolean on = !PanelStart.find(JCheckBox.class, "SDI Vector I / Q Axis").isSelected();
            SwingUtilities.invokeAndWait(() -> {
                PanelStart.find(JCheckBox.class, "SDI Vector I / Q Axis").setSelected(on);
                PanelStart.find(JButton.class, "OK").doClick();
            });
            assertEquals(on ? 1 : 0, MenusTest.await(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiVecIqAxis), on ? 1 : 0));
            MenusTest.click(MenusTest.bar(app), "Graticules...");
            assertEquals(on, PanelStart.find(JCheckBox.class, "SDI Vector I / Q Axis").isSelected());
        } finally {
            PanelStart.close(app);
        }
    }
}
