package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An ATSC event's title, as the EPG reads it through the analysis's table script. */
class AtscMultiStringTest {
    @TempDir
    Path dir;

    @Test
    void readsAnEventTitleThroughTheScript() throws Exception {
        StandInCore core = new StandInCore(dir);
        try {
            ScriptParser parser = core.offlineApi().getAnalysis().getScriptParser();
            for (int i = 0; i < 200 && !parser.hasLoadCompleted(); i++) Thread.sleep(50);
            // one string in English of one uncompressed Latin-1 segment
            byte[] title = {1, 'e', 'n', 'g', 1, 0, 0, 12, 'M', 'o', 'r', 'n', 'i', 'n', 'g', ' ', 'N', 'e', 'w', 's'};
            AtscMultiString name = new AtscMultiString();
            assertEquals(title.length, name.parse(title, 0, title.length, parser));
            assertEquals("Morning News", name.getString("eng").getText());
        } finally {
            core.stop();
        }
    }
}
