/*
 * Three cases build CommandLineParameters from an argument array and check what it then reports:
 * options with values attached, a bare connect option given twice, and two modes given together.
 */
package com.tortarix.vbu.mpeg.client.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.logging.Level;

import org.junit.jupiter.api.Test;

class CommandLineParametersTest {

    @Test
    void readsTheOptionsMpegAppHandsIt() {
        // Here -L2F is expected to give WARNING with file logging on, -P5 gives channel 5, and the
        // one plain argument comes back as both the file and the target.
        CommandLineParameters p = new CommandLineParameters(new String[] {"/N", "-L2F", "-P5", "stream.ts"});
        assertTrue(p.isNoSplash());
        assertEquals(Level.WARNING, p.getLogLevel());
        assertTrue(p.isFileLoggingEnabled());
        assertEquals(Integer.valueOf(5), p.getCommsChannel());
        assertEquals("stream.ts", p.getFile());
        assertEquals("stream.ts", p.getTarget());
    }

    @Test
    void aBareConnectMeansLocalhostAndTheFirstTargetWins() {
        // Only the first -C counts: with nothing after it the target is localhost, and -Cother is
        // not taken.
        CommandLineParameters p = new CommandLineParameters(new String[] {"-C", "-Cother", "file.ts"});
        assertTrue(p.isTargetMachineSpecified());
        assertEquals("localhost", p.getTarget());
        assertEquals("file.ts", p.getFile());
    }

    @Test
    void monitorAndTscaModesExcludeEachOther() {
        // With -T given before -M, TSCA mode is on and monitor mode is off.
        CommandLineParameters p = new CommandLineParameters(new String[] {"-T", "-M"});
        assertTrue(p.isTsca());
        assertFalse(p.isMonitor());
    }
}
