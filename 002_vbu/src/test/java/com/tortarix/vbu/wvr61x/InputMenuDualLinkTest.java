package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JRadioButtonMenuItem;
import org.junit.jupiter.api.Test;

class InputMenuDualLinkTest {

    /** On SDI 1A (dual-link option installed), a dual-link signal shows DL(1) in the Input menu, and it stays DL(1) when the menu is brought up to date again. */
    @Test
    void dualLinkOnSdi1StaysDl1() throws Exception {
        try (StandInPanel panel = StandInPanel.withOptions("DL")) {
            App app = panel.app;
            JBHInputMenu menu = app.getController().getJBHInputMenu();
            app.sendSetMsgTileNonSpecific(webUI_tags_Special.OID_inputLinkType, 1);
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags_Special.OID_inputLinkType) == 1, 5000));
            for (int i = 0; i < 2; i++) {
                StandInPanel.onEdt(() -> {
                    menu.setCurrentInput();
                    return null;
                });
            }
            assertTrue(StandInPanel.onEdt(() -> StandInPanel.find(menu, JRadioButtonMenuItem.class, b -> b.getText().contains("DL(1)")).isSelected()));
        }
    }
}
