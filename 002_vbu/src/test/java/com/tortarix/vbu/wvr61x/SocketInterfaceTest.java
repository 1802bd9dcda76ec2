package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import standin.instrument.InstrumentStandIn;

class SocketInterfaceTest {

    /** One panel connection: App's send calls over the project's SocketInterface into a Database. */
    private static class Panel {
        final App app;
        final Database db = new Database(null);
        final SocketInterface socket;
        final BlockingQueue<String> paths = new LinkedBlockingQueue<>();

        Panel(int port) throws Exception {
            // App's constructor builds its window, which a headless test can't; the socket path
            // uses only the connection flag and the send and path methods.
            app = Headless.allocate(App.class);
            app.isConnected = true;
            db.addObserver((o, arg) -> paths.add(db.getPath()));
            socket = new SocketInterface(app, new Socket("127.0.0.1", port), db);
            app.setSocketObject(socket);
        }

        Object await(char[] id) throws InterruptedException {
            String path = app.getPathString(id, 8);
            for (String p; (p = paths.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (p.equals(path)) {
                    return db.get(path);
                }
            }
            return null;
        }

        void close() {
            app.isConnected = false;
            socket.closeConnections();
            db.destroy();
        }
    }

    @Test
    void aSetKeptByTheInstrumentComesBackOnAnotherPanelsGet() throws Exception {
        InstrumentStandIn instrument = new InstrumentStandIn(0, 0);
        Panel first = new Panel(instrument.getTcpPort());
        Panel second = new Panel(instrument.getTcpPort());
        try {
            char[] id = webUI_tags.OID_wfmIntensity.clone();
            first.app.sendMsg(id, new char[] {'1'}, 42, 1);
            assertNotNull(first.await(id), "the SET is echoed");

            second.app.sendSetMsg(webUI_tags_Special.OID_webPassword, new char[] {11}, new char[0], 1);
            assertEquals("Instrument stand-in", new String((char[]) second.await(webUI_tags.OID_instId)));
            assertTrue(second.app.getPasswordFlag());

            second.app.sendGetMsg(id, 0, 1);
            assertEquals(42, App.char2int((char[]) second.await(id), 4));
        } finally {
            first.close();
            second.close();
            instrument.close();
        }
    }
}
