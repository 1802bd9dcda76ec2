package com.tortarix.vbu.mpeg.client.ui.floating.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame;
import com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.util.Collection;

/**
 * Action to close a tear-off.
 */
public class CloseAction extends AbstractTearOffAction {

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     */
    public CloseAction(TearOffSupport tearOffManager) {
        super(UiString.getString("Close"), Images.ImagesEnum.CloseWindow.getIcon(), tearOffManager);
        // The icon given to super and this "imagesEnum" entry name different images, and both are
        // stored.
        putValue("imagesEnum", Images.ImagesEnum.FlexVu_Close);
    }

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     * @param target The target tear-off
     */
    public CloseAction(TearOffSupport tearOffManager, TearOffFrame target) {
        super(UiString.getString("Close"), Images.ImagesEnum.CloseWindow.getIcon(), tearOffManager, target);
        putValue("imagesEnum", Images.ImagesEnum.FlexVu_Close);
    }

    /**
     * CTOR
     * 
     * @param tearOffManager The tear-off manager
     * @param targets the target tear-offs
     */
    public CloseAction(TearOffSupport tearOffManager, Collection<? extends TearOffFrame> targets) {
        super(UiString.getString("Close"), Images.ImagesEnum.CloseWindow.getIcon(), tearOffManager, targets);
        putValue("imagesEnum", Images.ImagesEnum.FlexVu_Close);
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction#doAction(com.tortarix.vbu.mpeg.client.ui.floating.TearOffFrame,
     *      com.tortarix.vbu.mpeg.client.ui.floating.TearOffSupport,
     *      java.awt.event.ActionEvent)
     */
    @Override
    protected void doAction(TearOffFrame target, TearOffSupport tearOffManager, ActionEvent e) {
        // Closing goes through the manager once for each target. With no targets the action is
        // disabled and closes nothing.
        tearOffManager.close(target);
    }
}
