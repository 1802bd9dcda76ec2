package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.function.IntSupplier;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class MenusTest {

    /** View > Active Tile, Measure > Vector and View > Full Screen send their settings for the tile chosen. */
    @Test
    void menusSendTheirSettingForTheActiveTile() throws Exception {
        App app = PanelStart.offline();
        try {
            click(find(bar(app), "Active Tile"), "3");
            assertEquals(2, await(() -> app.queryDbTileNonSpecific(webUI_tags.OID_currTile), 2));
            click(bar(app), "Vector");
            assertEquals(2, await(() -> app.queryDb(webUI_tags.OID_displayMode, 3), 2));
            click(bar(app), "Full Screen");
            assertEquals(3, await(() -> app.queryDbTileNonSpecific(webUI_tags.OID_fullScreen), 3));
            assertTrue(((JMenuItem) find(bar(app), "Vector")).isSelected());
        } finally {
            PanelStart.close(app);
        }
    }

    /** Writes are applied on the database's worker thread. */
    static int await(IntSupplier value, int expected) throws InterruptedException {
        for (int i = 0; i < 500 && value.getAsInt() != expected; i++) Thread.sleep(10);
        return value.getAsInt();
    }

    /** The panel's menu bar, which App holds at its top. */
    static JMenuBar bar(App app) {
        for (Component c : app.getComponents()) if (c instanceof JMenuBar) return (JMenuBar) c;
        return null;
    }

    static void click(MenuElement menu, String text) throws Exception {
        JMenuItem item = (JMenuItem) find(menu, text);
        SwingUtilities.invokeAndWait(item::doClick);
    }

    static MenuElement find(MenuElement menu, String text) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return e;
            MenuElement found = find(e, text);
            if (found != null) return found;
        }
        return null;
    }
}
