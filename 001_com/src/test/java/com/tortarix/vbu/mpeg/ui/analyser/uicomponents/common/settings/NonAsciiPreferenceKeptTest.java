package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.client.avail.AppAvailability;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A recording folder whose name has letters outside ASCII is the one read back after a restart.
 * Needs a display: the general preferences size the window to the screen.
 */
class NonAsciiPreferenceKeptTest {
    @TempDir
    Path dir;
    private String oldHome;

    @BeforeEach
    void home() {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
    }

    @AfterEach
    void restoreHome() {
        System.setProperty("user.home", oldHome);
    }

    @Test
    void theRecordingFolderIsKeptOverARestart() {
        String folder = dir.resolve("Aufnahmen für Zoë").toString();
        GlobalPreferences prefs = GlobalPreferences.loadPreferences(AppAvailability.getAppName());
        prefs.getGeneralPreferences().setRecordingPath(folder);
        prefs.saveToPropertiesFile();
        prefs.dispose();

        GlobalPreferences restarted = GlobalPreferences.loadPreferences(AppAvailability.getAppName());
        assertEquals(folder, restarted.getGeneralPreferences().getRecordingPath());
        restarted.dispose();
    }
}
