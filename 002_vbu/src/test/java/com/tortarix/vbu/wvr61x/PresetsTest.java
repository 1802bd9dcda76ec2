package com.tortarix.vbu.wvr61x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class PresetsTest {

    private static boolean sdiInputIs(App app, int value) throws Exception {
        return StandInPanel.until(() -> app.queryDbTileNonSpecific(webUI_tags.OID_sdiInStd) == value, 5000);
    }

    /**
     * A preset saved from the panel goes to a presets file; loading that file back, with an
     * installed-options record (SD HD SIM) added to the preset, and recalling the preset brings
     * its settings back, the recall's wait ends and the option-gated Configuration items stay
     * hidden. Renamed in File > Rename Preset..., its button on the panel shows the name the
     * instrument echoes.
     */
    @Test
    void aPresetSavedToAFileIsRecalledAfterLoadingTheFileBackAndRenamed() throws Exception {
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
            byte[] saved = Files.readAllBytes(file.toPath());
            int data = new String(saved, StandardCharsets.ISO_8859_1).indexOf('\n') + 1;
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeBytes("1:" + (saved.length - data + 12 + 9) + "\n");
                out.write(saved, data, saved.length - data);
                out.writeBytes(new String(webUI_tags.OID_optionsInstalled));
                out.writeInt(9);
                out.writeBytes("SD HD SIM");
            }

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
            for (String item : new String[] {"SDI Input...", "Input Mode..."}) {
                assertNull(StandInPanel.onEdt(() -> StandInPanel.find(panel.bar(), JMenuItem.class, i -> item.equals(i.getText()))));
            }
            assertTrue(StandInPanel.until(panel::menusEnabled, 5000));

            // the dialog is modal, so it is opened from a later event
            SwingUtilities.invokeLater(() -> StandInPanel.find(panel.bar(), JMenuItem.class, i -> "Rename Preset...".equals(i.getText())).doClick());
            RenamePresetsDialogWFM rename = StandInPanel.window(RenamePresetsDialogWFM.class);
            StandInPanel.onEdt(() -> {
                JTextField field = rename.textFields[0];
                field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                for (char c : "Studio_1".toCharArray()) {
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                }
                rename.jButtonOK.doClick();
                return null;
            });
            assertTrue(StandInPanel.until(() -> StandInPanel.onEdt(() -> StandInPanel.find(app, JButton.class,
                    b -> b.isShowing() && "1".equals(b.getName()) && "Studio_1".equals(b.getText())) != null), 5000));
        } finally {
            file.delete();
        }
    }

    /** SDI 1B chosen in the Input menu goes back to SDI 1A when Factory is recalled in File > Recall Preset... */
    @Test
    void aFactoryRecallPutsTheInputBackToSdi1A() throws Exception {
        try (StandInPanel panel = new StandInPanel()) {
            JRadioButtonMenuItem sdi1A = StandInPanel.find(panel.bar(), JRadioButtonMenuItem.class, i -> "SDI 1A".equals(i.getText()));
            StandInPanel.click(panel.bar(), "SDI 1B");
            assertTrue(StandInPanel.until(() -> panel.app.queryDb(webUI_tags.OID_videoIn, 0) == 2 && !StandInPanel.onEdt(sdi1A::isSelected), 5000));
            // the dialog is modal, so it is opened from a later event
            SwingUtilities.invokeLater(() -> StandInPanel.find(panel.bar(), JMenuItem.class, i -> "Recall Preset...".equals(i.getText())).doClick());
            StandInPanel.click(StandInPanel.window(PresetRecallDialogWFM.class), "Factory");
            assertTrue(StandInPanel.until(() -> StandInPanel.onEdt(sdi1A::isSelected), 5000));
        }
    }
}
