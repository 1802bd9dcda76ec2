package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.GraphMenuHelper;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.graphs.actions.AddGraphAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.RemoveGraphAction;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

/**
 * Helper for menus and toolbars that contain actions for adding graphs.  This is so that these components can use
 * actions instead of sharing listeners.  The possible actions depend on the graph type, so this provides generic
 * functionality.
 */
public class AddGraphMenuHelper implements GraphMenuHelper
{
    /** Manager of the graphs. */
    protected GraphManager graphManager;

    /** Maps graph types to their components. */
    protected Map<Graph, AbstractButton> itemMap = new HashMap<Graph, AbstractButton>();

    /**
     * Creates a helper without adding any items.
     * @param graphManager  the manager of the graphs.
     */
    public AddGraphMenuHelper(GraphManager graphManager)
    {
        // The map starts empty, so updateItems does nothing until items are added through addItem
        // or addRemoveItems.
        this.graphManager = graphManager;
    }

    /**
     * Creates a helper and adds the items for the available graphs to the given component.
     * @param graphManager  the manager of the graphs.
     * @param graphContainerComponent  the container that will hold the buttons.
     * @param graph  the graph for which the selection is taking place.
     */
    public AddGraphMenuHelper(GraphManager graphManager, JComponent graphContainerComponent, BaseGraph graph)
    {
        this(graphManager);

        // Set by any entry in the available list, including a null that only produces a separator.
        // An empty list shows a single disabled placeholder instead of the add-any and remove
        // entries.
        boolean anythingPossible = false;
        // Add the menu items.
        for (Graph g : graphManager.getAvailableGraphs(true))
        {
            addItem(graphContainerComponent, graph, g);
            anythingPossible = true;
        }
        if (anythingPossible)
        {
            addSeparator(graphContainerComponent);
            // ANY_PLOT_TYPE and the remove entries are added only when at least one graph type is
            // available.
            addItem(graphContainerComponent, graph, AxesGraphType.ANY_PLOT_TYPE);
            addSeparator(graphContainerComponent);
            // Remove entries appear only in menus and popup menus. In a toolbar this adds nothing,
            // so the remove keys never enter itemMap.
            addRemoveItems(graphContainerComponent, graph);
        }
        else
        {
            JMenuItem noAvailableGraphsItem = new JMenuItem(UiString.getString("NoGraphsAvailable"));
            noAvailableGraphsItem.setEnabled(false);
            graphContainerComponent.add(noAvailableGraphsItem);
        }

        // Sets the initial enabled and selected states from the graph manager once all items
        // exist.
        updateItems();
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.graphlib.graphs.frippery.GraphMenuHelper.getNumberOfMenus
     * @see
     * com.tortarix.vbu.mpeg.graphlib.graphs.frippery.GraphMenuHelper#getNumberOfMenus()
     */
    public int getNumberOfMenus()
    {
        // Counts every registered button, including the any-type and remove entries, but not
        // separators or the placeholder item.
        return itemMap.size();
    }

    /**
     * APIDoc for com.tortarix.vbu.mpeg.graphlib.graphs.frippery.GraphMenuHelper.updateItems
     */
    public void updateItems()
    {
        for (Map.Entry<Graph, AbstractButton> entry : itemMap.entrySet())
        {
            Graph graphType = entry.getKey();
            AbstractButton item = entry.getValue();

            // The special entries are matched by identity and are never shown as selected. Only
            // real graph types reflect whether they are plotted.
            if (graphType == AxesGraphType.REMOVE_OTHER_PLOT_TYPES)
            {
                // Removing the others needs at least two plotted graphs. With one plotted graph
                // this entry is disabled.
                updateItem(item, graphManager.getNumPlottedGraphs() > 1, false);
            }
            else if (graphType == AxesGraphType.REMOVE_ALL_PLOT_TYPES)
            {
                updateItem(item, graphManager.canRemoveMoreGraphs(), false);
            }
            else if (graphType == AxesGraphType.ANY_PLOT_TYPE)
            {
                updateItem(item, graphManager.canAddMoreGraphs(), false);
            }
            else
            {
                boolean addedToGraph = graphManager.isGraphPlotted(graphType);
                boolean availableToAdd = graphManager.isGraphAvailable(graphType);

                updateItem(item, availableToAdd, addedToGraph);
            }
        }
    }

    /**
     * Adds an item for the given graph type to the target component, or a separator if the type is null.
     * @param component  the component to add to.
     * @param graph  the graph for which the selection is taking place.
     * @param graphType  the graph  type to add.
     */
    protected void addItem(JComponent component, BaseGraph graph, Graph graphType)
    {
        if (graphType == null)
        {
            addSeparator(component);
        }
        else
        {
            AddGraphAction action = new AddGraphAction(graphManager, graphType);
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
            // Keyed by graph type, so a type listed twice replaces the earlier button in the map
            // and only the last one is updated.
            itemMap.put(graphType, item);
            component.add(item);
        }
    }

    /**
     * Adds the components related to removing graphs.
     * @param component  the component to add to.
     * @param graph the graph being updated
     */

    protected void addRemoveItems(JComponent component, BaseGraph graph)
    {
        if ((component instanceof JMenu) || (component instanceof JPopupMenu))
        {
            RemoveGraphAction removeOthersAction = new RemoveGraphAction(graphManager, graph,
                AxesGraphType.REMOVE_OTHER_PLOT_TYPES, false);
            JMenuItem removeOthersItem = new JMenuItem(removeOthersAction);
            itemMap.put(AxesGraphType.REMOVE_OTHER_PLOT_TYPES, removeOthersItem);
            component.add(removeOthersItem);

            RemoveGraphAction removeAllAction = new RemoveGraphAction(graphManager, graph,
                AxesGraphType.REMOVE_ALL_PLOT_TYPES, false);
            JMenuItem removeAllItem = new JMenuItem(removeAllAction);
            itemMap.put(AxesGraphType.REMOVE_ALL_PLOT_TYPES, removeAllItem);
            component.add(removeAllItem);
        }
    }

    /**
     * Adds a dividing separator: a menu separator for menus, a toolbar separator otherwise.
     * @param component the component to add to.
     */
    protected void addSeparator(JComponent component)
    {
        JSeparator s;
        if (component instanceof JMenu)
        {
            s = new JSeparator();
        }
        else
        {
            s = new JToolBar.Separator();
        }
        component.add(s);
    }

    /**
     * Updates an individual item's enabled state and selection.
     * @param item  the component for the item.
     * @param enable  the new enabled state.
     * @param selected  the selected state.
     */
    private void updateItem(AbstractButton item, boolean enable, boolean selected)
    {
        if (item != null)
        {
            item.setEnabled(enable);
            item.setSelected(selected);

            // Now update the action in response to this.
            Action action = item.getAction();
            // The action is refreshed after the button state is set. Actions of any other type are
            // left alone.
            if (action instanceof AddGraphAction)
            {
                ((AddGraphAction)action).update();
            }
            else if (action instanceof RemoveGraphAction)
            {
                ((RemoveGraphAction)action).update();
            }
        }
    }

}
