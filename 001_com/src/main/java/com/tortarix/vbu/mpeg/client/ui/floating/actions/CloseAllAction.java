/*
 * Closes every tear-off the manager holds in one step, ignoring per-target state: setTargets and
 * doAction do nothing, and actionPerformed calls the manager's closeAll directly. The enabled
 * state follows the manager rather than any targets, and is recomputed from hasTearOffs on each
 * added or closed notification this action receives as a registered listener. dispose must be
 * called to unregister that listener.
 */
package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action to close all tear-offs.
 */
public class CloseAllAction extends AbstractTearOffAction implements TearOffSupport.TearOffListener {
    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     */
    public CloseAllAction(TearOffSupport tearOffManager) {
        // The base constructor calls setTargets, which is overridden here to do nothing, so no
        // targets are ever stored.
        super(UiString.getString("TearOffs_CloseAll"), tearOffManager);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_C);
        // Modifier value 0 binds the bare F4 key, with no Ctrl, Shift or Alt.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        // The manager keeps this action as a listener until dispose removes it.
        tearOffManager.addTearOffListener(this);
    }

    /**
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    @Override
    public void dispose() {
        // Unregisters first so no further added or closed events reach a disposed action.
        tearOffManager.removeTearOffListener(this);
        super.dispose();
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#updateEnabled()
     */
    @Override
    protected void updateEnabled() {
        // Enabled exactly while the manager reports at least one tear-off; a null manager leaves
        // it disabled.
        setEnabled(tearOffManager != null && tearOffManager.hasTearOffs());
    }

    /**
     * Does nothing
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#setTargets(java.util.Collection)
     */
    @Override
    public void setTargets(Collection<? extends TearOffFrame> targets) {
    }

    /**
     * Does nothing
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#doAction(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport,
     *      java.awt.event.ActionEvent)
     */
    @Override
    protected void doAction(TearOffFrame target, TearOffSupport tearOffManager, ActionEvent e) {
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport.TearOffListener#tearOffAdded(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      int)
     */
    @Override
    public void tearOffAdded(TearOffFrame tearOff, int index) {
        // The tear-off and index are not used; only whether any tear-off remains matters.
        updateEnabled();
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport.TearOffListener#tearOffClosed(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      int)
     */
    @Override
    public void tearOffClosed(TearOffFrame tearOff, int index) {
        updateEnabled();
    }

    /**
     * Performs the action of closing ALL tear-offs
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Skips the base loop over targets, which is always empty here, and hands the whole
        // operation to the manager.
        tearOffManager.closeAll();
    }
}
