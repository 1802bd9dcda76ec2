package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class AudioDispDiagTest {

    /**
     * The audio menu of an instrument with embedded audio only: OK sends back the output level,
     * dominance indicator and Dolby E program the instrument holds, not the dialog's defaults.
     */
    @Test
    void okOnAnEmbeddedOnlyInstrumentKeepsTheHeldSettings() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            StandInPanel.onEdt(() -> {
                app.sendSetMsgToDb(webUI_tags.OID_featuresSupported, app.queryStringDb(webUI_tags.OID_featuresSupported) + " EMBD_AUDIO_ONLY", 0);
                app.sendSetMsgTileNonSpecific(webUI_tags.OID_audOutLvl, 3000);
                app.sendSetMsgTileNonSpecific(webUI_tags.OID_audDominanceSound, 1);
                app.sendSetMsgTileNonSpecific(webUI_tags.OID_audDolbyEPgm, 3);
                return null;
            });
            assertTrue(StandInPanel.until(() -> app.isFeatureDefined("EMBD_AUDIO_ONLY") && List.of(3000, 1, 3).equals(held(app)), 5000));
            AudioDispDiag dialog = StandInPanel.onEdt(() -> {
                AudioDispDiag audio = app.getController().getAudioDispDiag();
                audio.setVisible(true);
                return audio;
            });
            StandInPanel.click(dialog, "OK");
            // a later setting's echo comes after those that OK sent
            StandInPanel.onEdt(() -> {
                app.sendSetMsgTileNonSpecific(webUI_tags.OID_blackAreaWidth, 61);
                return null;
            });
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_blackAreaWidth) == 61, 5000));
            assertEquals(List.of(3000, 1, 3), held(app));
        }
    }

    /** The output level, dominance indicator and Dolby E program held. */
    private static List<Integer> held(App app) {
        return List.of(app.queryDbTileNonSpecific(webUI_tags.OID_audOutLvl), app.queryDbTileNonSpecific(webUI_tags.OID_audDominanceSound),
                app.queryDbTileNonSpecific(webUI_tags.OID_audDolbyEPgm));
    }
}
