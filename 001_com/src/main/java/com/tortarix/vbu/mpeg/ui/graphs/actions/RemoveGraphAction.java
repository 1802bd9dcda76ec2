/*
 * Action that asks the GraphManager to remove graphs of the given type from its panel, with labels
 * and enabling chosen by type. AxesGraphType.REMOVE_OTHER_PLOT_TYPES and REMOVE_ALL_PLOT_TYPES get
 * their own names and tooltips. Any other type gets a close icon and the plain remove tooltip.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class RemoveGraphAction extends AbstractAction {
    private GraphManager graphManager;
    private Graph plotType;
    private BaseGraph graph;

    public RemoveGraphAction(GraphManager graphManager,
                             BaseGraph graph,
                             Graph plotType,
                             boolean buttonTextVisible) {
        this.plotType = plotType;
        this.graphManager = graphManager;
        this.graph = graph;
        // The generic name is set only when buttonTextVisible is false, and the two special types
        // then overwrite it.
        if(!buttonTextVisible){
            putValue(Action.NAME, UiString.getString("RemoveGraph"));
        }

        if (plotType == AxesGraphType.REMOVE_OTHER_PLOT_TYPES) {
            putValue(Action.NAME, UiString.getString("RemoveAllExceptGraph"));
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RemoveAllExceptGraph"));
        } else if (plotType == AxesGraphType.REMOVE_ALL_PLOT_TYPES) {
            putValue(Action.NAME, UiString.getString("RemoveAllGraphs"));
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RemoveAllGraphs"));
        } else {
            Icon icon = Images.ImagesEnum.CloseWindow.getIcon();
            putValue(Action.SMALL_ICON, icon);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_RemoveGraph"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent ignored) {
        // Remove graph from this panel via this event
        graphManager.notifyRemoveGraph(plotType, graph);
    }

    public void update() {
        // Removing all but one needs at least two plotted graphs. With a count of 1 there is
        // nothing else to remove, so the action is disabled, while the other types defer to
        // canRemoveMoreGraphs.
        if (plotType != AxesGraphType.REMOVE_OTHER_PLOT_TYPES) {
            setEnabled(graphManager.canRemoveMoreGraphs());
        } else {
            int count = graphManager.getNumPlottedGraphs();
            setEnabled(count >1);
        }
    }
}
