/*
 * Builds a titled right-click menu for one graph. The add/remove graph submenu is always present;
 * limit and band toggles and zoom in and out are added only when the manager is a
 * LineGraphContainerPanel. All items are built in the constructor, and update() later refreshes
 * the submenu and, when they exist, the action states.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ShowBandsAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ShowLimitsAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ZoomAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.TitledPopupMenu;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class GraphPopUp extends TitledPopupMenu
{
	private AddGraphMenuHelper addGraphMenuHelper;
	private JMenu addGraphMenu = new JMenu( UiString.getString( "AddRemoveGraph" ) );
	private JMenuItem showLimitsMenu;
	private JMenuItem showBandsMenu;
	private ShowLimitsAction showLimitsAction;
	private ShowBandsAction showBandsAction;
	private ZoomAction zoomInAction;
	private ZoomAction zoomOutAction;

	public GraphPopUp( GraphManager manager, BaseGraph graph, int zoomStep )
	{
		super( graph.getGraphTitle() );
				
		// The manager fills the submenu, and the returned helper is kept so update() can refresh
		// its items.
		addGraphMenuHelper = manager.populateAddGraphMenu( addGraphMenu, graph );
                addGraphMenu.setIcon(Images.ImagesEnum.AddGraph.getIcon());
                add( addGraphMenu );
		addSeparator();

		// Inside this branch the graph is cast to AbstractLineGraph for every action, so the
		// branch needs a line graph.
		if( manager instanceof LineGraphContainerPanel )
		{
			// TODO: refactoring to remove the need for this cast
			showLimitsAction = new ShowLimitsAction( (LineGraphContainerPanel) manager, (AbstractLineGraph) graph, true );
			showLimitsMenu = new JMenuItem( showLimitsAction );
			// Each toggle is enabled only if the graph supports limits or bands; IPGraph
			// subclasses return false for both.
			showLimitsMenu.setEnabled( graph.supportsLimits() );
			showBandsAction = new ShowBandsAction( (LineGraphContainerPanel) manager, (AbstractLineGraph) graph, true );
			showBandsMenu = new JMenuItem( showBandsAction );
			showBandsMenu.setEnabled( graph.supportsBands() );

			add( showLimitsMenu );
			add( showBandsMenu );
			addSeparator();

			zoomInAction = new ZoomAction( manager, (AbstractLineGraph) graph, zoomStep, true );
			add( new JMenuItem( zoomInAction ) );
			zoomOutAction = new ZoomAction( manager, (AbstractLineGraph) graph, zoomStep, false );
			add( new JMenuItem( zoomOutAction ) );
		}
	}

	public void update()
	{
		addGraphMenuHelper.updateItems();
		// The zoom, limit and band actions are all created together in the constructor's branch,
		// so a non-null zoomInAction means the other three exist too.
		if( zoomInAction != null )
		{
			zoomInAction.update();
			zoomOutAction.update();
			showLimitsAction.update();
			showBandsAction.update();
		}
	}

    public Action[] getNavigationLinks()
    {
        return null;
    }
}
