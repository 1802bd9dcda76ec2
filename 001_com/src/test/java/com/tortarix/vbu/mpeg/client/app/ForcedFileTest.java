package com.tortarix.vbu.mpeg.client.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.core.CoreStandIn;

/**
 * A file named after -C is the one the program opens.
 */
class ForcedFileTest {
    private StandInCore core;

    @BeforeEach
    void startCore() throws Exception {
        CoreStandIn.setLicensed(true);
        core = new StandInCore(null);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    @Test
    void aFileNamedAfterConnectIsTheOneOpened() {
        AppAvailability.initialise(new CommandLineParameters(new String[] {"-C127.0.0.1", "stream.ts"}));
        assertTrue(AppAvailability.getForcedFile().isValid());
        assertEquals("stream.ts", AppAvailability.getForcedFile().getValue());
    }
}
