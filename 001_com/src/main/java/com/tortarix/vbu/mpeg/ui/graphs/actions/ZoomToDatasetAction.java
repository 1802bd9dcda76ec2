/*
 * Action that asks the GraphManager to zoom a graph's given axis to its data set, by sending a
 * ZoomRequestEvent with factor 0.0. Shift and Ctrl adjust the mask before sending, and update()
 * enables it per canZoomGraph.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ZoomToDatasetAction extends AbstractAction {
    private GraphManager graphManager;
    private BaseGraph graph;
    private int axis;
    /**
     * setGraph and setAxis change the target for later clicks only.
     */
    public ZoomToDatasetAction(GraphManager graphManager,
                               BaseGraph graph,
                               int axis) {
        this.graph = graph;
        this.graphManager = graphManager;
        this.axis = axis;
        Icon icon = Images.ImagesEnum.ZoomToDataset.getIcon();
        putValue(Action.NAME, UiString.getString("ZoomToDataset"));
        putValue(Action.SMALL_ICON, icon);
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ZoomToDataset"));
    }

    public void setAxis(int a){
        axis = a;
    }
    public void setGraph(BaseGraph g) {
        graph = g;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // both zoom directions by default; shift or ctrl clear one of them
        int mask = 3;

        if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            mask &= ~2;
        }
        if ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
            // Unlike Shift, Ctrl also sets bit 0x10. Because & binds tighter than |, that bit is
            // added after bit 1 is cleared.
            mask = mask & ~1 | 0x10;
        }

        // a zoom factor of 0.0 requests zooming to the data set
        graphManager.notify(new ZoomRequestEvent(graph, axis, 0.0, mask));
    }

    public void update() {
        setEnabled(graphManager.canZoomGraph(graph));
    }
}
