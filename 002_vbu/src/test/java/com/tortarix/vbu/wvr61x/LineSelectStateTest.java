package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class LineSelectStateTest {

    /** The control panel's line-select box sends its setting to the instrument, and reads its echo back from that entry. */
    @Test
    void lineSelectStaysOnAfterTheControlPanelReadsItBack() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            BhControlPanel controls = app.getControlPanelObj();
            AbstractButton box = StandInPanel.find(controls, AbstractButton.class, b -> "Enables line select sweep".equals(b.getToolTipText()));
            SwingUtilities.invokeAndWait(box::doClick);
            // on, line select holds the current tile's number
            assertTrue(StandInPanel.until(() -> app.queryDb(webUI_tags.OID_lineSelectEnable, WVRUtils.getChannelTileMap(app)) == app.getCurrTile(), 5000));
            SwingUtilities.invokeAndWait(controls::updateLineSelectState);
            assertTrue(box.isSelected());
        }
    }
}
