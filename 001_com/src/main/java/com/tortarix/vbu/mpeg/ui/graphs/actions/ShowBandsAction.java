/*
 * Toggle action that shows or hides bands on a LineGraphContainerPanel. It reads the current state
 * from graph 0 and applies the new one to graphs 0 and 1. After each toggle or update() its name,
 * tooltip and icon are rebuilt to offer the opposite of what is shown. setGraph ignores its
 * argument and only refreshes those labels.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.ui.graphs.LineGraphContainerPanel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowBandsAction extends AbstractAction {
    private LineGraphContainerPanel graphManager;
    private boolean showText;

    public ShowBandsAction(LineGraphContainerPanel graphManager, AbstractLineGraph graph, boolean showText) {

        this.graphManager = graphManager;
        this.showText = showText;

        // graphManager must be assigned first, because updateDescriptions queries it.
        setGraph(graph);
    }

    public void setGraph(AbstractLineGraph g) {
        updateDescriptions();
    }

    public boolean getShowBands() {
        return graphManager.getShowBands(0);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Example: with bands shown on graph 0, newShowBands is false, so both graphs hide their
        // bands and the labels switch to the show variants.
        boolean newShowBands = !getShowBands();
        for (int graphId = 0; graphId < 2; graphId++) {
            graphManager.showBands(graphId, newShowBands);
        }
        updateDescriptions();
    }

    public void update() {
        setEnabled(graphManager.canShowBands(0));
        updateDescriptions();
    }

    private void updateDescriptions(){
        if (!getShowBands()) {
            putValue(Action.NAME, showText ? UiString.getString("ShowBands"):"");
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ShowBands"));
            putValue(Action.SMALL_ICON, Images.ImagesEnum.ShowBands.getIcon());
        } else {
            putValue(Action.NAME, showText? UiString.getString("HideBands"):"");
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_HideBands"));
            putValue(Action.SMALL_ICON, Images.ImagesEnum.HideBands.getIcon());
        }
    }
}
