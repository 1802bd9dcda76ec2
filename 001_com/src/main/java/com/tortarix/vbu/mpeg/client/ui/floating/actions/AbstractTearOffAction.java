package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Abstract tear-off action.
 */
public abstract class AbstractTearOffAction extends AbstractAction implements Disposable {
    /** The tear-off manager */
    protected final TearOffSupport tearOffManager;

    /** The target tear-offs for this action */
    protected final List<TearOffFrame> targets = new ArrayList<TearOffFrame>();

    /**
     * CTOR - Use setTargets to configure the target tear off for this action
     * 
     * @param tearOffManager The tear-off manager
     */
    public AbstractTearOffAction(TearOffSupport tearOffManager) {
        // With no targets, updateEnabled finds nothing to enable, so the action starts disabled.
        this(tearOffManager, Collections.<TearOffFrame> emptyList());
    }

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     * @param target The target tear-off
     */
    public AbstractTearOffAction(TearOffSupport tearOffManager, TearOffFrame target) {
        // The single target is wrapped in an immutable one-element list, and setTargets then
        // copies it.
        this(tearOffManager, Collections.singletonList(target));
    }

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     * @param targets the target tear-offs
     */
    public AbstractTearOffAction(TearOffSupport tearOffManager, Collection<? extends TearOffFrame> targets) {
        this.tearOffManager = tearOffManager;
        // setTargets and updateEnabled are overridable. Subclass overrides run here, before the
        // subclass's own fields and constructor body.
        setTargets(targets);
    }

    /**
     * CTOR
     * 
     * @param name The action name
     * @param tearOffManager The tear-off manager
     */
    public AbstractTearOffAction(String name, TearOffSupport tearOffManager) {
        this(name, tearOffManager, Collections.<TearOffFrame> emptyList());
    }

    /**
     * CTOR
     * 
     * @param name The action name
     * @param tearOffManager The tear-off manager
     * @param target The target tear-off
     */
    public AbstractTearOffAction(String name, TearOffSupport tearOffManager, TearOffFrame target) {
        this(name, tearOffManager, Collections.singletonList(target));
    }

    /**
     * CTOR
     * 
     * @param name The action name
     * @param tearOffManager The tear-off manager
     * @param targets the target tear-offs
     */
    public AbstractTearOffAction(String name, TearOffSupport tearOffManager, Collection<? extends TearOffFrame> targets) {
        super(name);
        this.tearOffManager = tearOffManager;
        setTargets(targets);
    }

    /**
     * CTOR
     * 
     * @param name The action name
     * @param icon The icon for this action
     * @param tearOffManager The tear-off manager
     */
    public AbstractTearOffAction(String name, Icon icon, TearOffSupport tearOffManager) {
        this(name, icon, tearOffManager, Collections.<TearOffFrame> emptyList());
    }

    /**
     * CTOR
     * 
     * @param name The action name
     * @param icon The icon for this action
     * @param tearOffManager The tear-off manager
     * @param target The target tear-off
     */
    public AbstractTearOffAction(String name, Icon icon, TearOffSupport tearOffManager, TearOffFrame target) {
        this(name, icon, tearOffManager, Collections.singletonList(target));
    }

    /**
     * CTOR
     * 
     * @param name The action name
     * @param icon The icon for this action
     * @param tearOffManager The tear-off manager
     * @param targets the target tear-offs
     */
    public AbstractTearOffAction(String name, Icon icon, TearOffSupport tearOffManager,
            Collection<? extends TearOffFrame> targets) {
        super(name, icon);
        this.tearOffManager = tearOffManager;
        setTargets(targets);
    }

    /**
     * By default actions can work with multiple targets, sometimes, however,
     * this isn't the case. For example, the option for setting always on top
     * doesn't apply in the case of multiple targets for this action
     * 
     * @return true the action can handle multiple targets
     */
    public boolean supportsMultipleTargets() {
        // Subclasses return false to make setTargets reject more than one target.
        return true;
    }

    /**
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    @Override
    public void dispose() {
        // Disposal goes through setTargets so subclass overrides detach their listeners. The
        // action ends with no targets.
        setTargets(Collections.<TearOffFrame> emptyList());
    }

    /**
     * Updates the target tear-offs
     * 
     * @param targets the new target tear-offs Multiple targets are supported if
     *        the action handles them Otherwise only one tear-off must exist in
     *        the list
     * @throws IllegalArgumentException if multiple targets are specified but
     *         not supported
     */
    public void setTargets(Collection<? extends TearOffFrame> targets) throws IllegalArgumentException {
        // The list is cleared before the size check. A rejected call therefore leaves no targets,
        // and the enabled state is not recomputed.
        this.targets.clear();

        if (targets.size() > 1 && !supportsMultipleTargets()) {
            throw new IllegalArgumentException("This action only works with a single target");
        }

        // Targets are copied, so later changes to the caller's collection do not reach this
        // action.
        this.targets.addAll(targets);
        updateEnabled();
    }

    /**
     * Update whether this action is enabled Sub-classes can override this
     * method to provide an isEnabled check based on the functionality of the
     * action
     */
    protected void updateEnabled() {
        // Without a manager the action is always disabled. Subclasses built with a null manager
        // override this method.
        if (tearOffManager != null) {
            // Determine if any of the tear offs match the criteria for this
            // action
            boolean enable = false;
            // The action is enabled if any one target qualifies. An empty target list leaves it
            // disabled.
            for (TearOffFrame target : targets) {
                if (shouldEnableFor(target)) {
                    enable = true;
                    break;
                }
            }
            setEnabled(enable);
        } else {
            setEnabled(false);
        }
    }

    /**
     * Determines whether the action is enabled based on the input target
     * tear-off This typically should be overridden for specific tear-off actions
     * in order to prevent the action from triggering on a specific tear-off
     * target based on its state
     * 
     * @param target the tear-off target
     * @return true if the action should be enabled Defaults to true always
     */
    protected boolean shouldEnableFor(TearOffFrame target) {
        return true;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // doAction runs once per target, in list order. With no targets, nothing happens.
        for (TearOffFrame frame : targets) {
            doAction(frame, tearOffManager, e);
        }
    }

    /**
     * Does the action on the given target tear-off
     * 
     * @param target the target tear-off
     * @param tearOffManager the tear-off Manager
     * @param e the action event that was fired
     */
    protected abstract void doAction(TearOffFrame target, TearOffSupport tearOffManager, ActionEvent e);
}
