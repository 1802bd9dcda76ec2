/*
 * Menu action that asks the navigation manager to resolve a nextError URI for the given tree and,
 * if that yields a command, selects it.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JTree;

/**
 * GoToNextErrorAction
 */
public class GoToNextErrorAction extends AbstractAction {

    private JTree tree;
    private NavigationManager navManager;

    public GoToNextErrorAction(NavigationManager navManager, JTree tree) {
        super(UiString.getString("GotoNextError"), Images.ImagesEnum.RedLed.getIcon());
        this.navManager = navManager;
        this.tree = tree;
    }

    @Override
    public boolean isEnabled() {
        // This replaces the stored enabled flag: the action reports enabled exactly when a
        // navigation manager was supplied, whatever setEnabled was given.
        return (this.navManager != null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.navManager == null) {
            return;
        }
        try {

            NavigationCommand target = this.navManager.resolveURI(new URI("navigate://" + this.tree.toString() + "/nextError"));
            if (target != null) {
                this.navManager.selectAll(target);
            }

        } catch (URISyntaxException e1) {
            // The error is logged at SEVERE to the global logger, and the action does nothing
            // more.
            Logger.getLogger("global").log(Level.SEVERE, "hard-coded URL error", e1);
        }
    }

}
