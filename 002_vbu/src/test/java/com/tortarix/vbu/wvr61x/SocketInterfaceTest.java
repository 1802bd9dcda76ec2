package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.instrument.InstrumentStandIn;

class SocketInterfaceTest {

    /** Log-in over the panel's SocketInterface: the password is accepted and the start-up values come in. */
    @Test
    void logInBringsTheStartUpValues() throws Exception {
        InstrumentStandIn instrument = new InstrumentStandIn(0, 0);
        App app = PanelStart.offline();
        try {
            PanelStart.connect(app, instrument);
            assertTrue(app.getPasswordFlag());
            assertEquals("Instrument stand-in", app.getInstrumentName());
            assertEquals("Software Version 1.0", app.queryStringDb(webUI_tags.OID_swVersion));
        } finally {
            PanelStart.close(app);
            instrument.close();
        }
    }
}
