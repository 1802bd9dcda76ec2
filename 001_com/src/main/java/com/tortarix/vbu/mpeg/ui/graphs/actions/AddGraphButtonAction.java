/*
 * Action for a dedicated add-graph button that opens a titled popup of the available graphs just
 * below the button. On each click it selects the bound graph in the GraphManager, has the manager
 * fill a fresh menu, and keeps the returned helper, whose items update() refreshes. setButton must
 * be called first, and update() relies on the helper from an earlier click.
 */
package com.tortarix.vbu.mpeg.ui.graphs.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.AddGraphMenuHelper;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Manages the adding of graphs via a dedicated button.
 */
public class AddGraphButtonAction extends AbstractAction {
    private AddGraphMenuHelper addGraphMenuHelper;
    private JButton button = null;
    private BaseGraph graph;
    private GraphManager graphManager;

    public AddGraphButtonAction(GraphManager graphManager, BaseGraph g, boolean buttonTextVisible) {

        graph = g;
        this.graphManager = graphManager;
        Icon icon = Images.ImagesEnum.AddGraph.getIcon();
        if (buttonTextVisible)
            putValue(Action.NAME, UiString.getString("AddGraph"));
        putValue(Action.SMALL_ICON, icon);
        putValue(Action.LONG_DESCRIPTION, UiString.getString("tt_AddGraph"));
    }

    public void setButton(JButton button) {

        this.button = button;
    }

    public void setGraph(BaseGraph graph) {

        this.graph = graph;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Without a button there is no component to anchor the popup to, so the click is ignored.
        if (button == null)
            return;

        if (graph != null)
            graphManager.selectGraph(graph);

        final String title = UiString.getString("AvailableGraphs");
        JPopupMenu menu = new TitledPopupMenu(title);
        menu.setName(title);

        Point p = new Point();
        // The point (0, button height) puts the menu's top-left corner at the button's
        // bottom-left; a 24-pixel-tall button opens it at (0, 24).
        p.setLocation(0, button.getSize().height);
        addGraphMenuHelper = graphManager.populateAddGraphMenu(menu, graph);
        update();
        menu.show(button, p.x, p.y);
    }

    public void update() {
        addGraphMenuHelper.updateItems();
        setEnabled(true);
    }

}
