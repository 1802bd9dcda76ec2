/*
 * Toggle action that shows or hides limits on a TekGraphContainerPanel and keeps its name, tooltip
 * and icon in step with the state. The flag starts from the panel's getShowLimits. Each action
 * flips the local flag, relabels, then tells the panel. update() only re-reads whether limits are
 * supported to enable or disable the action; it does not resync the flag from the panel.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TekShowLimitsAction extends AbstractAction {

    private TekGraphContainerPanel graphManager;
    private boolean showLimits = false;
    /**
     * When false the name is blank, so only the icon shows.
     */
    private boolean showText;

    public TekShowLimitsAction(TekGraphContainerPanel graphManager, boolean showText) {
        this.graphManager = graphManager;
        this.showText = showText;
        setShowLimits(this.graphManager.getShowLimits());
    }

    public void setShowLimits(boolean sl) {
        showLimits = sl;
        updateDescriptions();
    }

    public boolean getShowLimits() {
        return showLimits;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The flag flips before the panel is told, so the labels describe the next click: once
        // limits are shown, the action offers Hide.
        setShowLimits(!getShowLimits());
        graphManager.showLimits(showLimits);
    }

    public void update() {
        setEnabled(graphManager.supportsShowLimits());
        updateDescriptions();
    }

    private void updateDescriptions() {
        // Not showing limits means the action offers Show; otherwise it offers Hide, with the
        // matching icon.
        if (!showLimits) {
            putValue(Action.NAME, showText ? UiString.getString("ShowLimits") : "");
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ShowLimits"));
            putValue(Action.SMALL_ICON, Images.ImagesEnum.ShowLimits.getIcon());
        } else {
            putValue(Action.NAME, showText ? UiString.getString("HideLimits") : "");
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_HideLimits"));
            putValue(Action.SMALL_ICON, Images.ImagesEnum.HideLimits.getIcon());
        }
    }

}
