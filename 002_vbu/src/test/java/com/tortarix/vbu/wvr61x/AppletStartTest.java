package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import standin.instrument.InstrumentStandIn;

class AppletStartTest {

    /**
     * AppletExample plays the browser for the page at 127.0.0.1: the applet logs in with the page's
     * password and builds the panel. The applet reaches its instrument on port 81 only, so the
     * stand-in takes that port here (the applet first waits some 10 s for the page's cookie). An
     * applet that can't log in waits in its login dialog, so the test gives up after a minute.
     */
    @Test
    @Timeout(60)
    void theAppletStartsThePanelFromItsPage() throws Exception {
        InstrumentStandIn instrument = new InstrumentStandIn(InstrumentStandIn.DEFAULT_TCP_PORT, 0);
        try {
            AppletExample.main(new String[] {"LOG=false"});
            App app = StandInPanel.find(App.class, null);
            assertTrue(app.isAppInitialized());
            assertTrue(app.isApplet());
            assertEquals("Instrument stand-in", app.getInstrumentName());
        } finally {
            for (Window w : Window.getWindows()) w.dispose();
            instrument.close();
        }
    }
}
