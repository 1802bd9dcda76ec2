package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * Action to close all other tear-offs except for the target.
 */
public class CloseOthersAction extends AbstractTearOffAction {
    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     */
    public CloseOthersAction(TearOffSupport tearOffManager) {
        super(UiString.getString("CloseOthers"), tearOffManager);
    }

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     * @param target Any target tear-offs which will be spared being closed
     */
    public CloseOthersAction(TearOffSupport tearOffManager, TearOffFrame target) {
        super(UiString.getString("CloseOthers"), tearOffManager, target);
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Since this is a single operation that isn't done on each individual
        // tear-off, we will override the method actionPerformed

        // Get a list of all the tear-offs to close
        Set<TearOffFrame> targetsToClose = new HashSet<TearOffFrame>(tearOffManager.getTearOffs());
        // The targets are spared from closing. With no targets, every tear-off is closed.
        targetsToClose.removeAll(targets);

        for (TearOffFrame tearOff : targetsToClose) {
            tearOffManager.close(tearOff); // Close this tear off
        }
    }

    /**
     * Method unused for this action since it is overridden in actionPerformed
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#doAction(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport,
     *      java.awt.event.ActionEvent)
     */
    @Override
    protected void doAction(TearOffFrame target, TearOffSupport tearOffManager, ActionEvent e) {
    }
}
