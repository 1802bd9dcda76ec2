/*
 * Action for a graph's controls button: it selects the graph in the GraphManager and drops a
 * popup, built from the graph's menu content, just below the button. setButton must be called
 * first, because with no button the action does nothing.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

public class TekViewControlsAction extends AbstractAction {

    private final GraphManager graphManager;
    private final TekGraph graph;
    /**
     * Anchor for the popup, supplied through setButton.
     */
    private JButton button = null;

    public TekViewControlsAction(final GraphManager graphManager, final TekGraph graph, boolean enabled, boolean isRequired) {
        this.graph = graph;
        this.graphManager = graphManager;
        putValue(Action.SMALL_ICON, Images.ImagesEnum.GraphControl.getIcon());
        putValue(Action.LONG_DESCRIPTION, UiString.getString("tt_AddGraph"));
    }

    public void setButton(JButton button) {
        this.button = button;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (button == null) {
            return;
        }
        graphManager.selectGraph(graph);
        String title = UiString.getString("GraphControls");
        TitledPopupMenu menu = new TitledPopupMenu(title);
        menu.setName(title);
        Point menuLocation = new Point();
        // x 0 and y equal to the button height place the popup's top-left corner at the button's
        // bottom-left corner.
        menuLocation.setLocation(0, button.getSize().height);
        DefaultPopupMenu dropMenu = new DefaultPopupMenu(UiString.getString("GraphControls"),
                graph.getMenuContent(true));
        dropMenu.show(button, menuLocation.x, menuLocation.y);
    }

    public void update() {
    }

}
