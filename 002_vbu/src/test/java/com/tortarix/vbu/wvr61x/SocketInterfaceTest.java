package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import org.junit.jupiter.api.Test;
import standin.instrument.InstrumentStandIn;

class SocketInterfaceTest {

    /**
     * Log-in as the dialog's OK does it (connect, send the password), on the stand-in's free port:
     * the password is accepted and the instrument's start-up values reach the panel.
     */
    @Test
    void logInBringsTheStartUpValues() throws Exception {
        InstrumentStandIn instrument = new InstrumentStandIn(0, 0);
        App app = PanelStart.offline();
        SocketInterface socket = new SocketInterface(app, new Socket("127.0.0.1", instrument.getTcpPort()), app.getDatabase());
        try {
            app.setSocketObject(socket);
            app.isConnected = true;
            app.sendSetMsg(webUI_tags_Special.OID_webPassword, new char[] {11}, new char[0], 2);
            long end = System.currentTimeMillis() + 5000;
            while (!(app.getPasswordFlag() && "Instrument stand-in".equals(app.getInstrumentName())) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(app.getPasswordFlag());
            assertEquals("Instrument stand-in", app.getInstrumentName());
            assertEquals("Software Version 1.0", app.queryStringDb(webUI_tags.OID_swVersion));
        } finally {
            app.isConnected = false;
            socket.closeConnections();
            PanelStart.close(app);
            instrument.close();
        }
    }
}
