/*
 * Initialises a TabbedViewLayout on the event thread with a bare tree navigation command and
 * checks that it reaches the Initialised state. Strings, images, themes and the HTML renderer
 * factory are installed first, with user.home pointed at a temporary folder and restored
 * afterwards.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegApp;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlRendererFactory;
import com.tortarix.vbu.mpeg.client.ui.html.flying_saucer.FsHtmlRendererFactory;
import com.tortarix.vbu.mpeg.local.Cache;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A tabbed view with no tabs yet initialises, with no tab to name in its command. */
class TabbedViewLayoutTest {
    /**
     * A command built from null that reports no tree node, so the layout has no tab to select or
     * name from it.
     */
    private static class Command extends TreeNavigationCommand {
        Command() {
            super(null);
        }

        @Override
        public NavigationCommand clone() {
            // clone gives a fresh Command, so any copy the layout makes has the same empty node.
            return new Command();
        }

        @Override
        public NavigationTreeNode getNavigationTreeNode() {
            return null;
        }
    }

    @Test
    void aViewWithNoTabsInitialises(@TempDir Path home) throws Exception {
        String oldHome = System.getProperty("user.home");
        // Whatever the setup stores under user.home lands in the test's folder; the old value goes
        // back in finally.
        System.setProperty("user.home", home.toString());
        try {
            UiString.setStringProvider(new MpegApp.MpegAppStrings());
            Images.construct();
            ThemeManager themes = new ThemeManager();
            HtmlRendererFactory.setInstance(new FsHtmlRendererFactory(new Cache("fstest", "1"), themes));
            // A one-element array carries the state read on the event thread back to the assertion
            // on the test thread.
            Object[] state = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                TabbedViewLayout layout = new TabbedViewLayout(new NavigationManager(), themes);
                // Initialising and reading the state both happen inside one invokeAndWait, so the
                // state is read right after initialise returns.
                layout.initialise(new Command());
                state[0] = layout.getState();
            });
            assertEquals(BasePanel.State.Initialised, state[0]);
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }
}
