package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

class InstalledOptionsTest {

    /**
     * With no options installed, a presets file whose preset 5 holds the installed options
     * (SD HD SIM) and SDI input 10 is loaded and the preset recalled: the input comes back, and
     * the option-gated Configuration items stay hidden.
     */
    @Test
    void aRecalledPresetInstallsNoOptions() throws Exception {
        File file = File.createTempFile("options", ".pre");
        try (StandInPanel panel = new StandInPanel()) {
            App app = panel.app;
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeBytes("5:" + (12 + 9 + 12 + 4) + "\n");
                out.writeBytes(new String(webUI_tags.OID_optionsInstalled));
                out.writeInt(9);
                out.writeBytes("SD HD SIM");
                out.writeBytes(new String(webUI_tags.OID_sdiInStd));
                out.writeInt(4);
                out.writeInt(10);
            }
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                new LoadPresetsFromFileDlg(app, app.getFrameForDialog(), "Load Presets From File...", false).reloadPresets(in);
            }
            app.sendSetMsgWithNoCheck(webUI_tags.OID_presetLoad, 5, 0);
            app.waitForMsg();
            assertTrue(StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiInStd) == 10, 5000));
            for (String item : new String[] {"SDI Input...", "Input Mode..."}) {
                assertNull(StandInPanel.onEdt(() -> StandInPanel.find(panel.bar(), JMenuItem.class, i -> item.equals(i.getText()))));
            }
        } finally {
            file.delete();
        }
    }
}
