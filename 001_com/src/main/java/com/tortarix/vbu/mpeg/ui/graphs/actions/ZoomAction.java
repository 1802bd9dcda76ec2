/*
 * Zoom-in or zoom-out action for one axis of a line graph, sent as a ZoomRequestEvent through the
 * GraphManager. The factor comes from zoomLevel: zoom-in sends zoomLevel/(zoomLevel+1) and
 * zoom-out sends zoomLevel+1. Modifier keys narrow the direction mask. setGraph, setAxis and
 * setZoomLevel retarget it, and update() enables it per canZoomGraph.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ZoomAction extends AbstractAction {
    public static final double DEFAULT_UNZOOM_PERCENTAGE = 0.25;
    /**
     * With the default 0.25, zoom-in sends 0.25/1.25 = 0.2 and zoom-out sends 1.25.
     */
    private double zoomLevel = DEFAULT_UNZOOM_PERCENTAGE;
    private boolean zoomin;
    private AbstractLineGraph graph;
    private int axis;
    private GraphManager graphManager;

    public ZoomAction(GraphManager graphManager,
                      AbstractLineGraph graph,
                      int axis,
                      boolean z) {
        zoomin = z;
        this.graph = graph;
        this.graphManager = graphManager;
        this.axis = axis;
        if (z) {
            Icon icon = Images.ImagesEnum.ZoomIn.getIcon();
            putValue(Action.NAME, UiString.getString("ZoomIn"));
            putValue(Action.SMALL_ICON, icon);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ZoomIn"));
        } else {
            Icon icon = Images.ImagesEnum.ZoomOut.getIcon();
            putValue(Action.NAME, UiString.getString("ZoomOut"));
            putValue(Action.SMALL_ICON, icon);
            putValue(Action.SHORT_DESCRIPTION, UiString.getString("tt_ZoomOut"));
        }
    }

    public void setAxis(int a){
        axis = a;
    }
    public void setGraph(AbstractLineGraph g) {
        graph = g;
    }

    /**
     * A level of 0 makes zoom-in send 0.0, the factor ZoomToDatasetAction uses to request zooming
     * to the data set.
     */
    public void setZoomLevel(double d) {
        zoomLevel = d;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // both zoom directions by default; shift or ctrl clear one of them
        int mask = AbstractLineGraph.ZOOM_BOTH;

        if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            mask &= ~AbstractLineGraph.ZOOM_Y;
        }
        if ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
            mask &= ~AbstractLineGraph.ZOOM_X;
        }

        // Both factors share one zoomLevel, so one setZoomLevel call changes the in and out steps
        // together; for example, 1.0 gives 0.5 for zoom-in and 2.0 for zoom-out.
        if (zoomin) {
            graphManager.notify(new ZoomRequestEvent(graph,axis,zoomLevel/(zoomLevel+1), mask));
        } else {
            graphManager.notify(new ZoomRequestEvent(graph,axis,zoomLevel+1, mask));
        }

    }

    public void update() {
        setEnabled(graphManager.canZoomGraph(graph));
    }

}
