package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import org.junit.jupiter.api.Test;

class PresetsTest {

    private static boolean sdiInputIs(App app, int value) throws Exception {
        return StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiInStd) == value, 5000);
    }

    /**
     * A preset saved from the panel goes to a presets file; loading that file back and recalling
     * the preset brings its settings back, and the recall's wait ends.
     */
    @Test
    void aPresetSavedToAFileIsRecalledAfterLoadingTheFileBack() throws Exception {
        File file = File.createTempFile("presets", ".pre");
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            char[] valid = webUI_tags.OID_presetValid.clone();
            valid[7] = 1;
            app.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiInStd, 10);
            assertTrue(sdiInputIs(app, 10));
            app.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, 1, 0);
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(valid) == 1, 5000));

            app.setPrestFile(file);
            app.clearPresetsBuffer();
            new SavePresetsToFileDlg(app, app.getFrameForDialog(), "Save Presets to File...", false).sendSetMsgToServer(1);
            assertEquals("1", app.getPresetBuffer().firstElement());

            app.sendSetMsgTileNonSpecific(webUI_tags.OID_sdiInStd, 28);
            assertTrue(sdiInputIs(app, 28));
            app.sendSetMsgWithNoCheck(webUI_tags.OID_presetSave, 1, 0);
            app.setPrestFile(null);
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                new LoadPresetsFromFileDlg(app, app.getFrameForDialog(), "Load Presets From File...", false).reloadPresets(in);
            }
            app.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 1, 0);
            app.waitForMsg();
            assertTrue(sdiInputIs(app, 10));
            assertTrue(StandInPanel.until(panel::menusEnabled, 5000));
        } finally {
            file.delete();
        }
    }
}
