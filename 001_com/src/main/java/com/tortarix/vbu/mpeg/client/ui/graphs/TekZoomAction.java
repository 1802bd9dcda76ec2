/*
 * Holds the Swing action for either zooming in or zooming out on one graph, with the direction
 * fixed when the action is created. The constructor picks the name, icon and tooltip for that
 * direction. When triggered, it sends a ZoomRequestEvent for the current graph to the graph
 * manager. update() enables the action only while the manager reports that the graph can be
 * zoomed, and setGraph retargets the action at another graph.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * A class holding information about the two zooming actions needed for
 * individual graphs
 */

public class TekZoomAction extends AbstractAction {

    private BaseGraph graph;
    private GraphManager graphManager;
    private boolean zoomin;
    
    /**
     * The zoomin flag chooses both the display values set here and the multiplier used in
     * actionPerformed.
     */
    public TekZoomAction(GraphManager manager,
                            BaseGraph graph,
                            boolean zoomin) {
        this.zoomin = zoomin;
        this.graph = graph;
        this.graphManager = manager;
        
        if (zoomin) {
            Icon zoominIcon = Images.ImagesEnum.ZoomIn.getIcon();
            putValue(Action.NAME, UiString.getString("ZoomIn"));
            putValue(Action.SMALL_ICON, zoominIcon);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ZoomIn"));
        } else {
            Icon zoomoutIcon = Images.ImagesEnum.ZoomOut.getIcon();
            putValue(Action.NAME, UiString.getString("ZoomOut"));
            putValue(Action.SMALL_ICON, zoomoutIcon);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ZoomOut"));
        }
    }
    
    /**
     * Does not call update(), so the enabled state keeps reflecting the previous graph until
     * update() is called.
     */
    public void setGraph(BaseGraph graph) {
        this.graph = graph;
    }
    
    /**
     * Zoom in sends a multiplier of 1.25 and zoom out sends 0.0; both requests use -1 and a change
     * size of 3.
     */
    public void actionPerformed(ActionEvent e) {
        final int BIG_CHANGE = 3;
        double multiplier;
        if (zoomin) {
            multiplier = 1.25;
            graphManager.notify(new ZoomRequestEvent(graph, -1, multiplier, BIG_CHANGE));
        } else {
            multiplier = 0.0;
            graphManager.notify(new ZoomRequestEvent(graph, -1, multiplier, BIG_CHANGE));
        }
    }
    
    /**
     * Called when the action needs to be enabled or disabled
     * for a certain graph
     */
    public void update() {
        // Call after the target graph or its zoom state changes so that buttons and menu items
        // using this action enable correctly.
        setEnabled(graphManager.canZoomGraph(graph));
    }
}
