package com.tortarix.vbu.mpeg.client.ui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.FakeSession;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.impl.mts.StandInCore;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/** Needs a display: the panel builds its controls. */
class RecordingSettingsPanelTest {

    /** A disposed panel no longer listens to the session, the recording settings or the stream's bit rate. */
    @Test
    void disposingOfThePanelDetachesItsListeners() {
        UiString.setStringProvider(new MpegApp.MpegAppStrings());
        Images.construct();
        FakeSession fake = new FakeSession(UserType.Administrator);

        new RecordingSettingsPanel(new PropertyChangeSupport(this), fake.session, null).dispose();

        assertEquals(List.of(), fake.listeners);
    }

    /** Arming waits for the device to report the settings; a device that never does so no longer keeps the thread once the panel is disposed. */
    @Test
    void disposingOfThePanelEndsAWaitingArm() throws Exception {
        UiString.setStringProvider(new MpegApp.MpegAppStrings());
        Images.construct();
        RecordingSettingsPanel panel = new RecordingSettingsPanel(new PropertyChangeSupport(this), new FakeSession(UserType.Administrator).session, null);
        JButton arm = StandInCore.find(panel, JButton.class, b -> b.getActionListeners().length > 0 && b.getActionListeners()[0].getClass().getSimpleName().equals("ArmListener"));
        arm.getActionListeners()[0].actionPerformed(null);
        Thread armThread = null;
        for (int i = 0; armThread == null && i < 100; i++, Thread.sleep(50)) {
            armThread = Thread.getAllStackTraces().entrySet().stream()
                    .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().contains("$ArmListener")))
                    .map(e -> e.getKey()).findFirst().orElse(null);
        }

        panel.dispose();
        armThread.join(2000);

        assertFalse(armThread.isAlive());
    }
}
