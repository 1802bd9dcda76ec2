/*
 * Left or right arrow action that moves the selected data cursor of a line graph and announces the
 * move. Each click steps the graph's selected CursorPosition and sends the GraphManager a
 * PointSelectionEvent for the graph and the stored data set. It then scrolls the graph so the
 * point stays in view. setGraph and setDataset retarget it, and update() enables it per
 * canSelectPoint.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.CursorPosition;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ScrollCursorAction extends AbstractAction {
    private AbstractLineGraph graph;
    private DataSet dataset;
    private GraphManager graphManager;
    private boolean right;

    public ScrollCursorAction(GraphManager graphManager, AbstractLineGraph graph, DataSet ds, boolean toRight) {
        right = toRight;
        this.graph = graph;
        this.graphManager = graphManager;
        dataset = ds;
        if(!right){
            putValue(Action.SMALL_ICON, Images.ImagesEnum.LeftArrow.getIcon());
            putValue(Action.LONG_DESCRIPTION, "Scroll data cursor left");
            putValue(Action.SHORT_DESCRIPTION, "Cursor left");
        }else{
            putValue(Action.SMALL_ICON, Images.ImagesEnum.RightArrow.getIcon());
            putValue(Action.LONG_DESCRIPTION, "Scroll data cursor right");
            putValue(Action.SHORT_DESCRIPTION, "Cursor right");
        }
    }

    public void setDataset(DataSet ds) {
        dataset = ds;
    }

    public void setGraph(AbstractLineGraph g) {
        graph = g;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no graph or no selected point the click does nothing, since there is no cursor to
        // move.
        if (graph == null)
            return;

        CursorPosition cp = graph.getSelectedPoint();
        if (cp == null)
            return;

        int cPos;
        if(right){
            cPos = cp.incrementCursorPosition();
        }else{
            cPos = cp.decrementCursorPosition();
        }
        // The event is built after the step, so it carries the new index returned by the step and
        // the x value read from cp afterwards.
        graphManager.notify(new PointSelectionEvent(graph, dataset,
                                                      cp.getX(), cPos));
        graph.ensurePointIsVisible(0, cp.getX(), cp.getY());
    }

    public void update() {
        setEnabled(graphManager.canSelectPoint(graph));
    }
}
