package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.client.avail.AppAvailability;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The TS bitrate packet size set in the preferences is the one read back after a restart. Needs a
 * display: the general preferences size the window to the screen.
 */
class PacketSizeKeptTest {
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
    void thePacketSizeIsKeptOverARestart() {
        // as the session loads them, the preferences panel applies 204, and the session saves on exit
        GlobalPreferences prefs = GlobalPreferences.loadPreferences(AppAvailability.getAppName());
        prefs.getGeneralPreferences().setBitRatePacketSize(204);
        prefs.saveToPropertiesFile();
        prefs.dispose();

        GlobalPreferences restarted = GlobalPreferences.loadPreferences(AppAvailability.getAppName());
        assertEquals(204, restarted.getGeneralPreferences().getBitRatePacketSize());
        restarted.dispose();
    }
}
