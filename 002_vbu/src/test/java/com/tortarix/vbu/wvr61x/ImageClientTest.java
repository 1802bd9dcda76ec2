package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ImageClientTest {

    /**
     * A reconnect replaces the image client, stopping the old one: its worker, waiting for a
     * request, ends, so one worker runs as before.
     */
    @Test
    void aReplacedImageClientsWorkerEnds() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            long workers = workers();
            StandInPanel.onEdt(() -> {
                panel.app.getController().createNewImageClientThread();
                return null;
            });
            assertTrue(StandInPanel.until(() -> workers() == workers, 5000));
        }
    }

    /**
     * A request made while the captured screen downloads (here from a host that has not answered
     * yet) returns at once; it does not wait for the download.
     */
    @Test
    void aRequestDuringADownloadDoesNotWait() throws Exception {
        try (StandInPanel panel = new StandInPanel(); ServerSocket screen = new ServerSocket(0)) {
            ProxySelector.setDefault(new ProxySelector() {
                public List<Proxy> select(URI uri) {
                    return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", screen.getLocalPort())));
                }
                public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                }
            });
            imageclient client = panel.app.getController().getImageClient();
            new Thread(() -> client.setRequestForImageUpdate(true)).start();
            try (Socket download = screen.accept()) {
                Thread request = new Thread(() -> client.setRequestForImageUpdate(true));
                request.start();
                request.join(2000);
                assertFalse(request.isAlive());
            }
        }
    }

    /** The threads running an image client's worker loop. */
    private static long workers() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
                frame -> frame.getClassName().equals(imageclient.class.getName()) && frame.getMethodName().equals("run"))).count();
    }
}
