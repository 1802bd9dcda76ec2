package com.tortarix.vbu.mpeg.impl.analysis.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * A test parameter changed in the test-parameters dialog is the one the program reads back from
 * the core, and it holds for the next analysis, which the program runs on a new core.
 */
class TestParametersKeptTest {
    @TempDir
    Path dir;
    private StandInCore core;

    @BeforeEach
    void startCore() throws Exception {
        CoreStandIn.setLicensed(true);
        core = new StandInCore(dir);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    @Test
    void aChangedParameterHoldsOnTheNextCore() throws Exception {
        // PS174, the PCR frequency offset and drift rate filter: nominal 10 mHz
        Parameter filter = watched(core.offlineApi().getAnalysis().getStreamParameters());
        assertEquals("10", valueOf(filter));
        filter.setValue("25");   // as the dialog's model commits a valid edit
        assertEquals("25", valueOf(filter));

        assertEquals("25", valueOf(watched(core.offlineApi().getAnalysis().getStreamParameters())));
    }

    /** PS174, its parameters watched as the dialog watches them, which has the program read them. */
    private static Parameter watched(StreamParameters parameters) {
        parameters.addParametersChangedListener(p -> { });
        return parameters.getStreamParameter(174);
    }

    /** The value once the program has read it from the core. */
    private static String valueOf(Parameter p) throws InterruptedException {
        for (int i = 0; i < 100 && !p.getValue().isValid(); i++) Thread.sleep(50);
        return p.getValue().getValue();
    }
}
