package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SocketInterfaceTest {

    /** Log-in over the panel's SocketInterface: the password is accepted and the start-up values come in. */
    @Test
    void logInBringsTheStartUpValues() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            assertTrue(app.getPasswordFlag());
            assertEquals("Instrument stand-in", app.getInstrumentName());
            // the panel's own number of presets is 0 until the instrument tells its 32
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_presetMaxSupported) == 32, 5000));
        }
    }
}
