package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import standin.instrument.InstrumentStandIn;

class InstalledOptionsTest {

    /** A panel that SETs the installed options gets back the ones the instrument holds. */
    @Test
    void aSetOfTheInstalledOptionsIsAnsweredWithTheOnesHeld() throws Exception {
        InstrumentStandIn.setOptionsInstalled("SD");
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            StandInPanel.until(() -> "SD".equals(app.queryStringDb(webUI_tags.OID_optionsInstalled)), 5000);

            app.sendSetMsg(webUI_tags.OID_optionsInstalled, new char[] {'1'}, "SD HD CPS EYE PHY".toCharArray(), 2);
            app.waitForMsg();
            assertEquals("SD", app.queryStringDb(webUI_tags.OID_optionsInstalled));
        }
    }
}
