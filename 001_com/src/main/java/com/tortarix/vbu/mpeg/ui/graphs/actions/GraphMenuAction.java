/*
 * Action behind a graph's options button: each click asks the current graph for the popup of the
 * current axis and shows it beside the source component. setGraph and setAxis retarget it, and
 * with no graph a click does nothing.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public class GraphMenuAction extends AbstractAction {
    private BaseGraph  graph;
    private int        axis;

    public GraphMenuAction(GraphManager graphManager, BaseGraph g, int a) {

        graph = g;
        axis = a;
        Icon icon = Images.ImagesEnum.GraphMenu.getIcon();
        putValue(Action.SMALL_ICON, icon);
        putValue(Action.SHORT_DESCRIPTION, UiString.getString("GraphOptionsMenu"));
    }

    public void setAxis(int a){
        axis = a;
    }
    public void setGraph(BaseGraph graph){
        this.graph = graph;
    }
    @Override
    public void actionPerformed(ActionEvent e) {

        if(graph !=null){
            // The popup must be a DefaultPopupMenu and the event source a JComponent, or the casts
            // throw.
            DefaultPopupMenu popup = (DefaultPopupMenu) graph.createPopUp(axis);
            JComponent comp = (JComponent) e.getSource();
            Point p = new Point(0, 0);
            // Shifting by the width opens the popup at the component's top-right corner, for
            // example at (30, 0) for a 30-pixel-wide button.
            p.translate(comp.getWidth(),0);
            popup.show(comp, p.x, p.y);
        }
    }
}
