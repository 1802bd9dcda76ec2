package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.Collection;

/**
 * Actions for the window state of a tear-off.
 */
public class WindowStateAction extends AbstractTearOffAction implements WindowStateListener {

    /** The bit field mask for the window state */
    private final int fieldMask;

    /**
     * Whether this action sets the {@link #fieldMask} bit field (ie: minimize)
     * or removes it (ie: restore)
     */
    private final boolean set;

    /**
     * CTOR - Use setTargets to configure the target tear off for this action
     * 
     * @param name The name of the action
     * @param fieldMask The field mask
     * @param set Whether the action sets ({@code true}) or clears
     *        ({@code false}) the field mask
     */
    public WindowStateAction(String name, int fieldMask, boolean set) {
        // The manager is null. The updateEnabled override below never consults it.
        super(name, null);
        this.fieldMask = fieldMask;
        this.set = set;
        // The base constructor ran updateEnabled before fieldMask and set were assigned. This call
        // recomputes with them set.
        updateEnabled();
    }

    /**
     * Listen to the window state of the target tear-offs
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#setTargets(java.util.Collection)
     */
    @Override
    public void setTargets(Collection<? extends TearOffFrame> targets) throws IllegalArgumentException {
        // Remove all the listeners
        for (TearOffFrame target : this.targets) {
            // Old targets stop reporting state changes before the list is replaced.
            target.removeWindowStateListener(this);
        }

        super.setTargets(targets);

        // Update all the listeners
        for (TearOffFrame target : this.targets) {
            target.addWindowStateListener(this);
        }
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#updateEnabled()
     */
    @Override
    protected void updateEnabled() {
        // Unlike the base class, this does not require a manager.
        boolean enabled = false;
        for (TearOffFrame frame : targets) {
            if (shouldEnableFor(frame)) {
                enabled = true;
                break;
            }
        }
        setEnabled(enabled);
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#shouldEnableFor(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame)
     */
    @Override
    protected boolean shouldEnableFor(TearOffFrame target) {
        // The mask must match in full. With MAXIMIZED_BOTH (6) and state MAXIMIZED_HORIZ (2), 2 &
        // 6 = 2, which is not 6. The set action is then enabled and the unset action disabled.
        if (set) {
            // 'Set' an existing field mask. Only if the mask isn't set will the
            // action be enabled
            return (target.getExtendedState() & fieldMask) != fieldMask;
        } else {
            // 'Unset' an existing field mask. Only if the mask is set will the
            // action be enabled
            return (target.getExtendedState() & fieldMask) == fieldMask;
        }
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#doAction(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport,
     *      java.awt.event.ActionEvent)
     */
    @Override
    protected void doAction(TearOffFrame target, TearOffSupport tearOffManager, ActionEvent e) {
        // Set the state of the window
        target.setExtendedState(set ? target.getExtendedState() | fieldMask : target.getExtendedState() & ~fieldMask);
    }

    /**
     * @see java.awt.event.WindowStateListener#windowStateChanged(java.awt.event.WindowEvent)
     */
    @Override
    public void windowStateChanged(WindowEvent e) {
        // The action reacts only when this mask's bits change. updateEnabled then re-checks every
        // target.
        if ((e.getOldState() & fieldMask) != (e.getNewState() & fieldMask)) {
            // This window state option has changed, so update the enabled
            // status of this action based on the target's current state
            updateEnabled();
        }
    }
}
