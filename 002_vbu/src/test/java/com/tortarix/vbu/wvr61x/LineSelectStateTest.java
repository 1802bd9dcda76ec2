package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class LineSelectStateTest {

    /** The control panel's line-select box sends its setting, and reads it back from that entry. */
    @Test
    void lineSelectStaysOnAfterTheControlPanelReadsItBack() throws Exception {
        App app = PanelStart.offline();
        try {
            BhControlPanel panel = app.getControlPanelObj();
            AbstractButton box = (AbstractButton) find(panel, "Enables line select sweep");
            SwingUtilities.invokeAndWait(box::doClick);
            // Writes are applied on the database's worker thread.
            long end = System.currentTimeMillis() + 5000;
            // on, line select holds the current tile's number
            while (app.queryDb(webUI_tags.OID_lineSelectEnable, WVRUtils.getChannelTileMap(app)) != app.getCurrTile()
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertEquals(app.getCurrTile(), app.queryDb(webUI_tags.OID_lineSelectEnable, WVRUtils.getChannelTileMap(app)));
            SwingUtilities.invokeAndWait(panel::updateLineSelectState);
            assertTrue(box.isSelected());
        } finally {
            PanelStart.close(app);
        }
    }

    private static Component find(Container c, String tip) {
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.JComponent && tip.equals(((javax.swing.JComponent) child).getToolTipText())) return child;
            if (child instanceof Container) {
                Component found = find((Container) child, tip);
                if (found != null) return found;
            }
        }
        return null;
    }
}
