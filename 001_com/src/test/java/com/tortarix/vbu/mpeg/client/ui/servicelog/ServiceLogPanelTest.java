/*
 * Builds a ServiceLogPanel on a FakeSession, disposes of it at once, and expects the session's
 * recorded listener list to be empty. The session needs a NavigationManager whose target frame is
 * a MainFrame with no modes, and a ThemeManager that the HTML renderer factory also uses; that
 * factory is set as the shared instance first. For the length of the test, user.home points at a
 * JUnit temporary directory, and the finally block restores it.
 */
package com.tortarix.vbu.mpeg.client.ui.servicelog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.client.app.FakeSession;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.Mode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.flying_saucer.FsHtmlRendererFactory;
import com.tortarix.vbu.mpeg.local.Cache;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Needs a display: the panel builds its controls. */
class ServiceLogPanelTest {

    /** A disposed service log panel no longer listens to the service log or the stream parameters. */
    @Test
    void disposingOfThePanelDetachesItsListeners(@TempDir Path home) throws Exception {
        // Saved so the finally block can restore it even when set-up or the assertion throws.
        String oldHome = System.getProperty("user.home");
        // Anything the set-up writes under the home directory goes into the temporary folder,
        // which JUnit deletes.
        System.setProperty("user.home", home.toString());
        try {
            UiString.setStringProvider(new MpegApp.MpegAppStrings());
            Images.construct();
            ThemeManager themes = new ThemeManager();
            // The same ThemeManager goes to the renderer factory and to the session.
            HtmlRendererFactory.setInstance(new FsHtmlRendererFactory(new Cache("fstest", "1"), themes));
            MainFrame frame = new MainFrame(null) {
                @Override
                public Mode[] getModes() { return new Mode[0]; }
            };
            NavigationManager navigation = new NavigationManager() {
                @Override
                public MainFrame getTargetFrame() { return frame; }
            };
            FakeSession fake = new FakeSession(UserType.Administrator, navigation, themes);

            new ServiceLogPanel(fake.session).dispose();

            // List.equals compares elements, so any empty list matches List.of().
            assertEquals(List.of(), fake.listeners);
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }
}
