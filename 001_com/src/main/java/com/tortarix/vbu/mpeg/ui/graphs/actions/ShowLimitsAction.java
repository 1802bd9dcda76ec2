/*
 * Same toggle pattern for limits: the on/off state comes from graph 0 of the
 * LineGraphContainerPanel, and each click writes its inverse to graphs 0 and 1. Name, tooltip and
 * icon are recomputed after every toggle and update() so they describe the next click. setGraph
 * discards its argument and merely refreshes the labels.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowLimitsAction extends AbstractAction {
    private LineGraphContainerPanel graphManager;
    private boolean showText;

    public ShowLimitsAction(LineGraphContainerPanel graphManager, AbstractLineGraph graph, boolean showText) {

        this.graphManager = graphManager;
        this.showText = showText;

        // Runs after both fields are set, since updateDescriptions reads graphManager and
        // showText.
        setGraph(graph);
    }

    public void setGraph(AbstractLineGraph g) {
        updateDescriptions();
    }

    public boolean getShowLimits(){
        return graphManager.getShowLimits(0);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        boolean newShowLimits = !getShowLimits();
        for (int graphId = 0; graphId < 2; graphId++) {
            graphManager.showLimits(graphId, newShowLimits);
        }
        updateDescriptions();
    }

    public void update() {
        setEnabled(graphManager.canShowLimits(0));
        updateDescriptions();
    }

    private void updateDescriptions(){
        if (!getShowLimits()) {
            // With showText false the name is an empty string, so a button shows only the icon and
            // tooltip.
            putValue(Action.NAME, showText ?UiString.getString("ShowLimits"):"");
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ShowLimits"));
            putValue(Action.SMALL_ICON, Images.ImagesEnum.ShowLimits.getIcon());
        } else {
            putValue(Action.NAME, showText? UiString.getString("HideLimits"):"");
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_HideLimits"));
            putValue(Action.SMALL_ICON, Images.ImagesEnum.HideLimits.getIcon());
        }
    }
}
