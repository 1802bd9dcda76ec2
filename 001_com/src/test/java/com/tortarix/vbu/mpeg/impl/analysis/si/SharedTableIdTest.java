package com.tortarix.vbu.mpeg.impl.analysis.si;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.impl.mts.MtsOfflineApi;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Table id 0xC7 is ATSC's MGT and ISDB's LDT: the scripts the core lists for the chosen standard tell which. */
class SharedTableIdTest {
    @TempDir
    Path dir;
    private StandInCore core;
    private MtsOfflineApi api;

    @Test
    void theStandardChoosesTheTable() throws Exception {
        core = new StandInCore(dir);
        try {
            api = core.offlineApi();
            byte[] mgt = {(byte) 0xC7, (byte) 0xF0, 0x0E, 0, 0, (byte) 0xC1, 0, 0, 0, 0, 0, (byte) 0xF0, 0, 0, 0, 0, 0};
            byte[] ldt = {(byte) 0xC7, (byte) 0xF0, 0x0D, 0x5C, 0x38, (byte) 0xC1, 0, 0, 0x7F, (byte) 0xE8, 0x7F, (byte) 0xE8, 0, 0, 0, 0};
            assertEquals("MGT", parserUnder(2, 0).parseSection(mgt, 0x1FFB, false, null).getName());
            assertEquals("LDT", parserUnder(3, 1).parseSection(ldt, 0x25, false, null).getName());
        } finally {
            core.stop();
        }
    }

    /** The script parser of the new analysis the program makes for the standard and region, its scripts loaded. */
    private ScriptParser parserUnder(int standard, int region) throws Exception {
        api.setStandard(standard, region);
        api = core.offlineApi();   // the last one's dispose writes its pending sets
        ScriptParser parser = api.getAnalysis().getScriptParser();
        for (int i = 0; i < 200 && !parser.hasLoadCompleted(); i++) Thread.sleep(50);
        return parser;
    }
}
