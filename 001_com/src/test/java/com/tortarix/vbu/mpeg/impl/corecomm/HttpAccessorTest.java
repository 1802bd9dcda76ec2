package com.tortarix.vbu.mpeg.impl.corecomm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

class HttpAccessorTest {

    /** The core manager's replies (its core list, a port lease) read as a core's video decode asks for a port. */
    @Test
    void reservesAPortThroughTheManagerAndParsesItsReply(@TempDir Path dir) throws Exception {
        CoreStandIn.setLicensed(true);
        StandInCore core = new StandInCore(dir);
        try {
            PortAllocator ports = core.offlineApi().getCoreComm().getCoreManagerPortAllocator();
            Validated<Integer> port = ports.reservePort();
            assertTrue(port.isValid() && port.getValue() > 0);
        } finally {
            core.stop();
        }
    }
}
