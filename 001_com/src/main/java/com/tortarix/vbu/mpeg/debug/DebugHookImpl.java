/*
 * Adds debugging tools to the client: a Debug menu with Monitors, Graphs and Theme entries that
 * navigate to hidden: URIs, matching hidden commands registered on each MainFrameImpl, and the
 * monitor and graph loggers. The frame hooks come in pairs: frameConstructed registers the three
 * commands, disposingFrame unregisters them by name, and dispose releases the loggers.
 */
package com.tortarix.vbu.mpeg.debug;

import com.tortarix.vbu.mpeg.client.app.DebugHook;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.MainFrameImpl;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.UriNavigationAction;
import com.tortarix.vbu.mpeg.debug.graphs.GraphDebugCommand;
import com.tortarix.vbu.mpeg.debug.graphs.GraphLogger;
import com.tortarix.vbu.mpeg.debug.monitors.MonitorDebugCommand;
import com.tortarix.vbu.mpeg.debug.monitors.MonitorLogger;
import com.tortarix.vbu.mpeg.debug.theme.ThemeDebugCommand;

import java.net.URI;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class DebugHookImpl implements DebugHook {
    /**
     * dispose sets this to null, while customiseMenu and frameConstructed dereference it, so those
     * calls must come before dispose.
     */
    private MpegSession session;

    public DebugHookImpl(final MpegSession session) {
        this.session = session;

        //make sure the loggers exist
        MonitorLogger.getInstance();
        // Called only for the side effect of creating both logger singletons at construction;
        // dispose later reaches the same instances through getInstance.
        GraphLogger.getInstance();
    }

    public void customiseMenu(JMenuBar menuBar) {
        final JMenu debugMenu = new JMenu("Debug");
        // Each entry routes through the session's navigation manager to a hidden: URI whose name
        // matches a command name unregistered in disposingFrame.
        final UriNavigationAction monitors = new UriNavigationAction("Monitors", URI.create("hidden:monitors"), session.getNavigationManager());
        final UriNavigationAction graphs = new UriNavigationAction("Graphs", URI.create("hidden:graphs"), session.getNavigationManager());
        final UriNavigationAction theme = new UriNavigationAction("Theme", URI.create("hidden:theme"), session.getNavigationManager());
        debugMenu.setMnemonic('D');
        monitors.shouldTearOff(true);
        graphs.shouldTearOff(true);
        theme.shouldTearOff(true);
        debugMenu.add(monitors);
        debugMenu.add(graphs);
        debugMenu.add(theme);
        menuBar.add(debugMenu);
    }

    public void disposingFrame(MainFrame frame) {
        // Only MainFrameImpl exposes the hidden-command registry, so other MainFrame types are
        // left untouched here and in frameConstructed.
        if (frame instanceof MainFrameImpl) {
            /*
             * Remove handlers for commands
             */
            ((MainFrameImpl) frame).getHiddenCommands().unregisterHiddenCommand("monitors");
            ((MainFrameImpl) frame).getHiddenCommands().unregisterHiddenCommand("graphs");
            ((MainFrameImpl) frame).getHiddenCommands().unregisterHiddenCommand("theme");
        }
    }

    public void frameConstructed(MainFrame frame) {
        if (frame instanceof MainFrameImpl) {
            /*
             * Add handlers for commands
             */
            ((MainFrameImpl) frame).getHiddenCommands().registerHiddenCommand(new MonitorDebugCommand(session));
            ((MainFrameImpl) frame).getHiddenCommands().registerHiddenCommand(new GraphDebugCommand(session));
            ((MainFrameImpl) frame).getHiddenCommands().registerHiddenCommand(new ThemeDebugCommand(session));
        }
    }

    /**
     * Disposes both logger singletons, then drops the session reference.
     */
    public void dispose() {
        MonitorLogger.getInstance().dispose();
        GraphLogger.getInstance().dispose();
        session = null;
    }
}
