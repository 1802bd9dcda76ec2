package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.Test;

class LineSelectStateTest {

    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** The control panel reads line select back from the entry it sends it to. */
    @Test
    void lineSelectStaysOnAfterTheControlPanelReadsItBack() throws Exception {
        App app = Headless.appWithController();
        Field offline = App.class.getDeclaredField("offline");
        offline.setAccessible(true);
        offline.set(app, true);
        Database db = app.getDatabase();
        try {
            app.sendSetMsgToDb(webUI_tags.OID_currTile, 0, 0);
            for (int i = 0; i < 3; i++) {
                app.sendSetMsgToDb(webUI_tags.OID_lineSelectEnable, 0, i);
            }
            BhControlPanel panel = Headless.allocate(BhControlPanel.class);
            JCheckBox box = new JCheckBox();
            set(panel, "aApp", app);
            set(panel, "jCheckBoxLineSelect", box);
            set(panel, "jButtonLineSelect", new JButton());
            box.setSelected(true);
            panel.sendLineSelectEnableMessage(true);
            // Writes are applied on the database's worker thread.
            long end = System.currentTimeMillis() + 5000;
            while (app.queryDb(webUI_tags.OID_lineSelectEnable, WVRUtils.getChannelTileMap(app)) != 1
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            panel.updateLineSelectState();
            assertTrue(box.isSelected());
        } finally {
            db.destroy();
        }
    }
}
