package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.client.avail.AppAvailability;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The connection history read back after a restart keeps its order, the most recent host first.
 * Needs a display: the general preferences size the window to the screen.
 */
class ConnectionHistoryOrderTest {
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
    void theMostRecentConnectionStaysFirstOverARestart() {
        // three hosts connected to in turn, and the session saves on exit
        GlobalPreferences prefs = GlobalPreferences.loadPreferences(AppAvailability.getAppName());
        ConnectionHistory history = (ConnectionHistory) prefs.getPreferences(ConnectionHistory.NAME);
        for (String host : new String[] {"mtm-a", "mtm-b", "mtm-c"}) history.addItem(host, 15700);
        prefs.saveToPropertiesFile();
        prefs.dispose();

        GlobalPreferences restarted = GlobalPreferences.loadPreferences(AppAvailability.getAppName());
        List<String> hosts = new ArrayList<>();
        for (HostNameAndPortItem item : ((ConnectionHistory) restarted.getPreferences(ConnectionHistory.NAME)).getHistory()) {
            hosts.add(item.getHostName());
        }
        assertEquals(Arrays.asList("mtm-c", "mtm-b", "mtm-a"), hosts);
        restarted.dispose();
    }
}
