/*
 * Builds the right-click popup for a graph: an add/remove submenu, a show-limits toggle, zoom in
 * and out, and a layout change. The manager and the graph are held only through weak references,
 * so the menu does not keep them alive, and the items are skipped if either one has been
 * collected. The actions are created once in the constructor and reused on each build. With
 * onlyControls set, no actions are created and buildMenu adds nothing.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.AddGraphMenuHelper;
import com.tortarix.vbu.mpeg.ui.graphs.GraphManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Right-click menu for graph
 */
public class TekGraphMenuContent implements MenuContent
{
    /**
     * Raw WeakReferences whose get() returns null once the object has been collected; buildMenu
     * checks both before use.
     */
    protected WeakReference graphManagerRef;
    protected WeakReference graphRef;
    private AddGraphMenuHelper addGraphMenuHelper;
    private JMenu addGraphMenu;
    private JMenuItem showLimitsMenu;
    private TekShowLimitsAction showLimitsAction;
    private TekZoomAction zoomInAction;
    private TekZoomAction zoomOutAction;
    private ChangeLayoutAction rotateLayoutAction;

    private boolean justControls;

    public TekGraphMenuContent(GraphManager graphManager, TekGraph graph, boolean onlyControls)
    {
        this.justControls = onlyControls;
        graphRef = new WeakReference(graph);
        graphManagerRef = new WeakReference(graphManager);
        if(!justControls)
        {
            if(graphManager instanceof TekGraphContainerPanel)
            {
                // The show-limits action is created only when the manager is a
                // TekGraphContainerPanel.
                showLimitsAction = new TekShowLimitsAction((TekGraphContainerPanel)graphManager, true);
            }
            zoomInAction = new TekZoomAction(graphManager, graph, true);
            zoomOutAction = new TekZoomAction(graphManager, graph, false);
            rotateLayoutAction = new ChangeLayoutAction((TekGraphContainerPanel)graphManager, true);
        }
    } 
    
    /**
     * {@inheritDoc}
     */
    public Action[] getNavigationLinks()
    {

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void buildMenu(JPopupMenu menu)
    {
        if(!justControls)
        {
        addGraphMenu = new JMenu(UiString.getString("AddRemoveGraph"));

        if((graphManagerRef.get() != null) && (graphRef.get() != null))
        {
            addGraphMenuHelper = ((TekGraphContainerPanel)graphManagerRef.get()).populateAddGraphMenu(
                addGraphMenu, (BaseGraph)graphRef.get());
            // The submenu is added only if the helper produced entries; otherwise the reference is
            // dropped.
            if(addGraphMenuHelper.getNumberOfMenus() > 0)
            {
                menu.add(addGraphMenu);
                addGraphMenu.setIcon(Images.ImagesEnum.AddGraph.getIcon());
            }
            else
            {
                addGraphMenu = null;
            }
    
            menu.addSeparator();
            showLimitsMenu = new JMenuItem(showLimitsAction);
            // The limits item is enabled only for a graph that supports limits.
            showLimitsMenu.setEnabled(graphRef.get() != null && ((BaseGraph)graphRef.get()).supportsLimits());
            menu.add(showLimitsMenu);
            //zoom buttons
            menu.addSeparator();
            menu.add(new JMenuItem(zoomInAction));
            menu.add(new JMenuItem(zoomOutAction));
            menu.addSeparator();
            menu.add(new JMenuItem(rotateLayoutAction));
        }

        update();
        }
    }

    /**
     * Updates the add graph menu items and the menu actions.
     */
    protected void update()
    {
        if(!justControls)
        {
        // Expects buildMenu to have run with both references still live, because the helper is
        // created there.
        addGraphMenuHelper.updateItems();
        zoomInAction.update();
        zoomOutAction.update();
        showLimitsAction.update();
        rotateLayoutAction.update();
        }
    }

}
