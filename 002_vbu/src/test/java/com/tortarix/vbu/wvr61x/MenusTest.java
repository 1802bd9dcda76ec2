package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

class MenusTest {

    /** View > Active Tile, Measure > Vector and View > Full Screen send their settings for the tile chosen, which the instrument echoes back. */
    @Test
    void menusSendTheirSettingForTheActiveTile() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            JMenuBar bar = panel.bar();
            StandInPanel.click(StandInPanel.find(bar, JMenu.class, m -> "Active Tile".equals(m.getText())), "3");
            // Choosing the Active Tile item labelled 3 is expected to read back as 2 in the
            // current-tile entry; each later check also polls for up to five seconds, because
            // echoes arrive asynchronously.
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_currTile) == 2, 5000));
            StandInPanel.click(bar, "Vector");
            assertTrue(StandInPanel.until(() -> app.queryDb(webUI_tags.OID_displayMode, 3) == 2, 5000));
            StandInPanel.click(bar, "Full Screen");
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_fullScreen) == 3, 5000));
            // Checked last, once all three echoes have arrived.
            assertTrue(StandInPanel.find(bar, JMenuItem.class, i -> "Vector".equals(i.getText())).isSelected());
        }
    }
}
