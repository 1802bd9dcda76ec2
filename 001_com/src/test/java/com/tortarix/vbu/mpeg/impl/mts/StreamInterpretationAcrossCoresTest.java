package com.tortarix.vbu.mpeg.impl.mts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptInfo;
import com.tortarix.vbu.mpeg.api.analysis.standard.ScriptSettingsMutable;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.standard.StreamInterpretation;
import com.tortarix.vbu.mpeg.impl.analysis.si.ScriptParserImpl;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.core.CoreStandIn;

/**
 * What the user sets in the stream interpretation holds for the next analysis, which the program
 * runs on a new core: the standard, and custom scripts, which the new analysis's parser reads.
 */
class StreamInterpretationAcrossCoresTest {
    @TempDir
    Path dir;
    private StandInCore core;
    private MtsOfflineApi api;

    @BeforeEach
    void startCore() throws Exception {
        CoreStandIn.setLicensed(true);
        core = new StandInCore(dir);
    }

    @AfterEach
    void stopCore() {
        core.stop();
    }

    /** A new analysis, on a new core, as the program starts one after disposing of the last. */
    private StreamInterpretation newAnalysis() throws Exception {
        api = core.offlineApi();
        return api.getAnalysis().getStreamInterpretation();
    }

    @Test
    void theStandardHoldsOnTheNextCore() throws Exception {
        newAnalysis();
        assertTrue(api.setStandard(0, 0));   // MPEG
        RemoteVar.awaitSetOnAll();
        Standard standard = newAnalysis().getCurrentStandard();
        assertEquals(0, standard.getId());
        assertEquals(0, standard.getRegion().getId());
    }

    @Test
    void customScriptsReachTheNextAnalysisParser() throws Exception {
        StreamInterpretation interpretation = newAnalysis();
        Standard standard = interpretation.getCurrentStandard();
        // the user's copy of the bundled script, with a field of the PAT renamed
        String script;
        try (InputStream in = ScriptParserImpl.class.getResourceAsStream("Spitfire.scp")) {
            script = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Files.write(dir.resolve("Renamed.scp"), script.replace("program_map_PID", "renamed_PMT_PID").getBytes(StandardCharsets.ISO_8859_1));
        ScriptSettingsMutable settings = interpretation.getScriptSettingsMutableCopy();
        settings.useCustomScripts(true);
        settings.setCustomScriptsDirectory(dir.toFile());
        settings.setCustomScripts(standard.getId(), standard.getRegion().getId(), new ScriptInfo[] {new ScriptInfo("Renamed.scp", true, false)});
        interpretation.applyScriptSettings(settings);

        // the same standard again: the changed scripts still ask for a new analysis
        assertTrue(api.setStandard(standard.getId(), standard.getRegion().getId()));
        newAnalysis();
        ScriptParser parser = api.getAnalysis().getScriptParser();
        for (int i = 0; i < 200 && !parser.hasLoadCompleted(); i++) Thread.sleep(50);
        // a PAT naming program 1 on PMT PID 0x100
        byte[] pat = {0x00, (byte) 0xb0, 0x0d, 0x00, 0x01, (byte) 0xc1, 0x00, 0x00, 0x00, 0x01, (byte) 0xe1, 0x00, 0, 0, 0, 0};
        assertTrue(names(parser.parseSection(pat, 0, false, null)).contains(" renamed_PMT_PID "));
    }

    /** The names of the part and of all below it, each between spaces. */
    private static String names(ParsedPart part) {
        StringBuilder b = new StringBuilder(" " + part.getName() + " ");
        for (int i = 0; i < part.getChildCount(); i++) b.append(names(part.getChild(i)));
        return b.toString();
    }
}
