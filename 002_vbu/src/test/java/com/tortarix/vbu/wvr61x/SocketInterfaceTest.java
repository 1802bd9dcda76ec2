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
            assertEquals("Software Version 1.0", app.queryStringDb(webUI_tags.OID_swVersion));
        }
    }
}
