/*
 * Swing action that first applies the given configuration composer's settings and then shows a
 * multicast configuration dialog built around a ConfigureMulticastTask for the interface. If
 * applying throws IllegalStateException, no dialog is shown.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.interfacetree.ip.ConfigureMulticastTask;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs.ConfigureMulticastDialog;
import com.tortarix.vbu.mpeg.ui.task.Task;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Configure Multicast action for IP interface functionality.
 *
 */
public class ConfigureMulticastAction extends AbstractAction {
    private final PhysicalInterface physical;
    private final MpegSession mpegSession;
    private final Component owner;
    private final ConfigurationManagerComposer advancedIpInterfaceComposer;

    /**
     * Constructor for the configure multicast action.
     *
     * @param owner
     *           owning component
     * @param mpegSession
     *            mpeg session providing access to the interface tree
     */
    public ConfigureMulticastAction(ConfigurationManagerComposer advancedIpInterfaceComposer, Component owner,
            MpegSession mpegSession, PhysicalInterface physical) {
        this.advancedIpInterfaceComposer = advancedIpInterfaceComposer;
        this.owner = owner;
        this.mpegSession = mpegSession;
        this.physical = physical;

        // Mnemonic C, with the menu ellipsis string appended to the name.
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
        putValue(Action.NAME, UiString.getString("AdvancedIpInterfaceComposer.ConfigureMulticast") + UiString.getString("MenuEllipses"));
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ConfigureMulticast"));
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        boolean ok = true;

        // A null composer skips the apply step; an IllegalStateException from it cancels opening
        // the dialog.
        if (advancedIpInterfaceComposer != null) {
            try {
                advancedIpInterfaceComposer.applySettings();
            } catch (IllegalStateException ex) {
                ok = false;
            }
        }

        if (ok) {
            // Create the multicast configuration task
            Task t = new ConfigureMulticastTask(mpegSession, physical);

            // Create and display the multicast configuration dialog
            ConfigureMulticastDialog dialog = new ConfigureMulticastDialog(owner, t, UiString.getString(t.shouldShowButton(2) ? "OK" : "Close"), UiString.getString("Cancel"));
            dialog.setVisible(true);
            // Dialog and task are both disposed as soon as setVisible returns.
            dialog.dispose();
            t.dispose();
        }
    }
}
