package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.awt.event.ActionEvent;
import java.util.Collection;

/**
 * Action to activate a tear-off.
 */
public class ActivateAction extends AbstractTearOffAction {

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     */
    public ActivateAction(TearOffSupport tearOffManager) {
        // This action has no targets until setTargets is called, so it starts disabled.
        super(UiString.getString("Activate"), tearOffManager);
    }

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     * @param target The target tear-off
     */
    public ActivateAction(TearOffSupport tearOffManager, TearOffFrame target) {
        super(UiString.getString("Activate"), tearOffManager, target);
    }

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     * @param targets the target tear-offs
     */
    public ActivateAction(TearOffSupport tearOffManager, Collection<? extends TearOffFrame> targets) {
        super(UiString.getString("Activate"), tearOffManager, targets);
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#doAction(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport,
     *      java.awt.event.ActionEvent)
     */
    @Override
    protected void doAction(TearOffFrame target, TearOffSupport tearOffManager, ActionEvent e) {
        // This is called once per target. Raising the frame is left to the manager, and an action
        // with several targets calls it for each one.
        tearOffManager.bringToFront(target);
    }
}
