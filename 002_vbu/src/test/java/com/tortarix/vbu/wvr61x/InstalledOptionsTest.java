package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class InstalledOptionsTest {

    /** A panel that SETs the installed options gets back the ones the instrument holds. */
    @Test
    void aSetOfTheInstalledOptionsIsAnsweredWithTheOnesHeld() throws Exception {
        try (StandInPanel panel = StandInPanel.withOptions("SD")) {
            App app = panel.app;
            app.sendSetMsg(webUI_tags.OID_optionsInstalled, new char[] {'1'}, "SD HD CPS EYE PHY".toCharArray(), 2);
            app.waitForMsg();
            assertEquals("SD", app.queryStringDb(webUI_tags.OID_optionsInstalled));
        }
    }
}
