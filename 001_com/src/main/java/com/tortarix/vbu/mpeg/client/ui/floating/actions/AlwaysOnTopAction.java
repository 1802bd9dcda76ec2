package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

/**
 * Set the always-on-top option on a tear-off.
 */
public class AlwaysOnTopAction extends AbstractTearOffAction implements PropertyChangeListener {
    /** The selected always on top icon */
    private static final Images.ImagesEnum SEL_IMAGE = Images.ImagesEnum.PushpinIn;

    /** The unselected always on top icon */
    private static final Images.ImagesEnum UNSEL_IMAGE = Images.ImagesEnum.PushpinOut;

    /**
     * CTOR
     * 
     * @param target The target tear-off The action does not listen to other
     *        tear-off frames when setting this special CTOR so setTargets need
     *        only be called if there needs to be dynamic multiple targets
     */
    public AlwaysOnTopAction(TearOffFrame target) {
        // The manager is null here. updateEnabled is overridden and doAction ignores the manager,
        // so nothing here needs it.
        super(UiString.getString("AlwaysOnTop"), UNSEL_IMAGE.getIcon(), null, target);
        init(target);
    }

    /**
     * CTOR - Use setTargets to set the list of targets for this action
     */
    public AlwaysOnTopAction() {
        super(UiString.getString("AlwaysOnTop"), UNSEL_IMAGE.getIcon(), null);
        init(null);
    }

    /**
     * Initialize the action's state
     * 
     * @param target the target of the action
     */
    private void init(TearOffFrame target) {
        putValue("imagesEnum", UNSEL_IMAGE);
        putValue("selImagesEnum", SEL_IMAGE);
        // A null target means the action is not selected.
        putValue(SELECTED_KEY, target != null && target.isAlwaysOnTop());
        putValue(SHORT_DESCRIPTION, UiString.getString("tt_AlwaysOnTop"));
    }

    /**
     * Overridden to make sure that icon is in pace with the "selected" key for
     * the swing LAF being used
     * 
     * @see javax.swing.AbstractAction#putValue(java.lang.String,
     *      java.lang.Object)
     */
    @Override
    public void putValue(String key, Object value) {
        // Update the icon
        if (key.equals(SELECTED_KEY)) {
            // Any value other than Boolean.TRUE, null included, shows the unselected icon.
            boolean on = Boolean.TRUE.equals(value);
            // This nested call uses SMALL_ICON, so it does not re-enter this branch.
            putValue(SMALL_ICON, on ? SEL_IMAGE.getIcon() : UNSEL_IMAGE.getIcon());
        }

        // The icon is swapped before the selected value is stored, so listeners on SELECTED_KEY
        // see a matching icon.
        super.putValue(key, value);
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#updateEnabled()
     */
    @Override
    protected void updateEnabled() {
        // Only the first target is consulted. supportsMultipleTargets returning false limits the
        // list to one.
        setEnabled(targets.size() > 0 && targets.get(0).isAlwaysOnTopSupported());
    }

    /**
     * Always-on-top does not work for multiple targets
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#supportsMultipleTargets()
     */
    @Override
    public boolean supportsMultipleTargets() {
        return false;
    }

    /**
     * Listens to the always-on-top state of the target tear-offs
     * 
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#setTargets(java.util.Collection)
     */
    @Override
    public void setTargets(Collection<? extends TearOffFrame> targets) {
        // Remove all the listeners
        for (TearOffFrame target : this.targets) {
            // Old targets lose the listener before super clears the list. Otherwise they would go
            // on updating the selected state.
            target.removePropertyChangeListener("alwaysOnTop", this);
        }

        super.setTargets(targets);

        // The action is selected if any target is on top. With at most one target, this is that
        // target's state, and it is false when there are none.
        boolean alwaysOnTop = false;

        for (TearOffFrame target : this.targets) {
            target.addPropertyChangeListener("alwaysOnTop", this);
            if (target.isAlwaysOnTop()) {
                alwaysOnTop = true;
            }
        }

        // Update the selected value of this action
        putValue(SELECTED_KEY, alwaysOnTop);
    }

    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("alwaysOnTop") && evt.getSource() instanceof TearOffFrame) {
            // The new value is taken straight from the event. Only the source's type is checked,
            // not which frame sent it.
            putValue(SELECTED_KEY, evt.getNewValue());
        }
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#doAction(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport,
     *      java.awt.event.ActionEvent)
     */
    @Override
    protected void doAction(TearOffFrame target, TearOffSupport tearOffManager, ActionEvent e) {
        // Frames without always-on-top support are left unchanged.
        if (target.isAlwaysOnTopSupported()) {
            target.setAlwaysOnTop(!target.isAlwaysOnTop());
        }
    }
}
