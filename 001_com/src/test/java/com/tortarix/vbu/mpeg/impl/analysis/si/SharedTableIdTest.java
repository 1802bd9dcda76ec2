package com.tortarix.vbu.mpeg.impl.analysis.si;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Table id 0xC7 is ATSC's MGT on the base PID and ISDB's LDT on 0x25, in the one bundled script. */
class SharedTableIdTest {
    @TempDir
    Path dir;

    @Test
    void decodesTheTableThatItsPidCarries() throws Exception {
        StandInCore core = new StandInCore(dir);
        try {
            ScriptParser parser = core.offlineApi().getAnalysis().getScriptParser();
            for (int i = 0; i < 200 && !parser.hasLoadCompleted(); i++) Thread.sleep(50);
            byte[] mgt = {(byte) 0xC7, (byte) 0xF0, 0x0E, 0, 0, (byte) 0xC1, 0, 0, 0, 0, 0, (byte) 0xF0, 0, 0, 0, 0, 0};
            byte[] ldt = {(byte) 0xC7, (byte) 0xF0, 0x0D, 0x5C, 0x38, (byte) 0xC1, 0, 0, 0x7F, (byte) 0xE8, 0x7F, (byte) 0xE8, 0, 0, 0, 0};
            assertEquals("MGT", parser.parseSection(mgt, 0x1FFB, false, null).getName());
            assertEquals("LDT", parser.parseSection(ldt, 0x25, false, null).getName());
        } finally {
            core.stop();
        }
    }
}
