package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.Test;

class SocketInterfaceEndOfStreamTest {

    /** The instrument closes the connection: the panel's reader sees the end of the stream and is no longer connected (it doesn't spin on). */
    @Test
    void aClosedConnectionEndsTheReader() throws Exception {
        try (StandInPanel panel = new StandInPanel();
                ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            App app = panel.app;
            Socket socket = new Socket("127.0.0.1", server.getLocalPort());
            new SocketInterface(app, socket, app.getDatabase());
            server.accept().close();
            assertTrue(StandInPanel.until(() -> !app.isConnected, 5000));
        }
    }
}
