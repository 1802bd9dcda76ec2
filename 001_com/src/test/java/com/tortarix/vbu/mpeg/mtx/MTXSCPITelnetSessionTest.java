/*
 * Connects an MTXSCPITelnetSession to the local host twice with one listener and checks that the
 * second try reports the same outcome as the first. Each callback, connected or disconnected with
 * its fail flag, lands in a queue, so the test passes whether or not anything listens there.
 */
package com.tortarix.vbu.mpeg.mtx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MTXSCPITelnetSessionTest {

    @Test
    void connectsAgainAfterTheFirstTryEnded() throws Exception {
        MTXSCPITelnetSession session = new MTXSCPITelnetSession("127.0.0.1");
        BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
        MTXSCPISession.ConnectListener listener = new MTXSCPISession.ConnectListener() {
            public void connected() {
                outcomes.add("connected");
            }

            public void disconnected(boolean fail) {
                outcomes.add("disconnected " + fail);
            }
        };
        session.connect(listener);
        // A null result means no callback came at all within ten seconds.
        String first = outcomes.poll(10, TimeUnit.SECONDS);
        assertNotNull(first);

        // A second try must be made, and answered, the same way as the first.
        session.connect(listener);
        // The check compares with the first outcome rather than a fixed one.
        assertEquals(first, outcomes.poll(10, TimeUnit.SECONDS));
    }
}
