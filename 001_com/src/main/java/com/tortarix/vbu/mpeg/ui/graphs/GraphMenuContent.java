package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.graphs.ChangeLayoutAction;
import com.tortarix.vbu.mpeg.client.ui.graphs.MultiGraphContainerPanel;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ShowBandsAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ShowLimitsAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ZoomAction;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup menu contents for right click on a graph.
 */
public class GraphMenuContent implements MenuContent
{

    /**
     * The graph panel that the graph was clicked on.
     */
    protected WeakReference graphManagerRef;

    /**
     * The graph that the popup menu should target.
     */
    protected WeakReference graphRef;

    private AddGraphMenuHelper addGraphMenuHelper;

    private JMenu addGraphMenu;

    private JMenuItem showLimitsMenu;

    private ShowLimitsAction showLimitsAction;

    private JMenuItem showBandsMenu;

    private ShowBandsAction showBandsAction;

    private ZoomAction zoomInAction;

    private ZoomAction zoomOutAction;

    private ChangeLayoutAction rotateLayoutAction;

    /**
     * The manager and graph are held through weak references, so this menu content does not keep
     * them alive; buildMenu checks both before using them.
     */
    public GraphMenuContent( final GraphManager graphManager, final AbstractLineGraph graph, final int zoomStepCount )
    {
        this.graphRef = new WeakReference( graph );
        this.graphManagerRef = new WeakReference( graphManager );

        // Limit and band actions are created only for a LineGraphContainerPanel manager and stay
        // null for any other manager.
        if( graphManager instanceof LineGraphContainerPanel )
        {
            // TODO: refactoring to remove the need for this cast
            showLimitsAction = new ShowLimitsAction( (LineGraphContainerPanel) graphManager, graph, true );
            showBandsAction = new ShowBandsAction( (LineGraphContainerPanel) graphManager, graph, true );
        }

        zoomInAction = new ZoomAction( graphManager, graph, zoomStepCount, true );
        zoomOutAction = new ZoomAction( graphManager, graph, zoomStepCount, false );
        // This cast assumes every manager passed in is also a MultiGraphContainerPanel; any other
        // manager throws ClassCastException here.
        rotateLayoutAction = new ChangeLayoutAction( (MultiGraphContainerPanel) graphManager, true );
    }

    /**
     * Returns the navigation links for this component.
     *
     * @return An array of navigation actions to be displayed as links on the UI. May be null.
     */
    public Action[] getNavigationLinks()
    {
        return null;
    }

    public void buildMenu( final JPopupMenu popupMenu )
    {
        // A new submenu is created on every build, so repeated builds never add to entries from an
        // earlier popup.
        addGraphMenu = new JMenu( UiString.getString( "AddRemoveGraph" ) );

        // If either referent has already been collected, no items are added and the helper is not
        // replaced by this build.
        if( graphManagerRef.get() != null && graphRef.get() != null )
        {
            // The helper is kept so update() can refresh the submenu entries after the menu is
            // built.
            addGraphMenuHelper = ( (GraphManager) graphManagerRef.get() ).populateAddGraphMenu(
                    addGraphMenu, (BaseGraph) graphRef.get() );

            addGraphMenu.setIcon( Images.ImagesEnum.AddGraph.getIcon() );
            popupMenu.add( addGraphMenu );
            popupMenu.addSeparator();

            showLimitsMenu = new JMenuItem( showLimitsAction );
            showLimitsMenu.setEnabled( (graphRef.get() != null)
                                       && ( (BaseGraph) graphRef.get() ).supportsLimits() );
            popupMenu.add( showLimitsMenu );

            showBandsMenu = new JMenuItem( showBandsAction );
            showBandsMenu.setEnabled( (graphRef.get() != null)
                                      && ( (BaseGraph) graphRef.get() ).supportsBands() );
            popupMenu.add( showBandsMenu );

            popupMenu.addSeparator();

            JMenuItem graphItem = new JMenuItem( zoomInAction );
            popupMenu.add( graphItem );
            graphItem = new JMenuItem( zoomOutAction );
            popupMenu.add( graphItem );

            popupMenu.addSeparator();
            graphItem = new JMenuItem( rotateLayoutAction );
            popupMenu.add( graphItem );
        }

        // Refreshes the enabled state of every action once the items exist.
        update();
    }

    /**
     * The limit and band actions are skipped when null; every other field is dereferenced without a
     * check, so this needs the constructor's other actions and a helper from a build that found
     * both references.
     */
    protected void update()
    {
        addGraphMenuHelper.updateItems();
        zoomInAction.update();
        zoomOutAction.update();
        if( showLimitsAction != null )
        {
            showLimitsAction.update();
        }
        if( showBandsAction != null )
        {
            showBandsAction.update();
        }
        rotateLayoutAction.update();
    }
}
