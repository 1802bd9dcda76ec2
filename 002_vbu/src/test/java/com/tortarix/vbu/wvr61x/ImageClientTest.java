package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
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

    /** The threads running an image client's worker loop. */
    private static long workers() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
                frame -> frame.getClassName().equals(imageclient.class.getName()) && frame.getMethodName().equals("run"))).count();
    }
}
