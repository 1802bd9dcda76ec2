package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.framework.Tab;
import com.tortarix.vbu.mpeg.graphlib.events.AxisChangeRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Abstract base class for all graph containing panels (Analysis panels)
 */
public abstract class GraphContainerPanel extends Tab<JPanel> implements GraphManager {	
	// Constructors
	protected GraphContainerPanel(String tabId, NavigationManager theNavigationManager, ThemeManager themeManager)
	{
		// The display name is looked up from the tab id, so the id doubles as the string key.
		this(tabId, UiString.getString(tabId), theNavigationManager, themeManager);
	}

	protected GraphContainerPanel(String tabId, String displayName, NavigationManager theNavigationManager, ThemeManager themeManager)
	{
	    super(tabId, displayName, new JPanel(), theNavigationManager, themeManager);
	}
	
	// Overrides Tab
	
    /**
     * Create a copy of this panel
     * 
     * @return the newly created tab
     */
	@Override
    public abstract GraphContainerPanel newInstance();
	
    /**
     * Stop viewing and tear-down this panel.
     */
	@Override
	protected void releaseImpl()
    {
        // The base tab teardown runs first, then every displayed graph is closed.
        super.releaseImpl();
        // close any graphs that are displayed.
        removeGraphs();
    }

	// GraphManager
	
    public abstract BaseGraph createGraph(Graph graphType, Analysis analysis);

    /**
     * A new helper is built on every call; nothing is cached.
     */
    @Override
    public AddGraphMenuHelper populateAddGraphMenu(JComponent menu, BaseGraph graph)
    {
    	return new AddGraphMenuHelper(this, menu, graph);
    }

    public abstract void removeGraphs(BaseGraph graph);

    /**
     * Passes null, so every removeGraphs(BaseGraph) implementation must accept null and treat it
     * as all graphs; releaseImpl depends on this.
     */
    public void removeGraphs()
    {
    	removeGraphs(null);
    }
	
	/**
	 * These GraphManager hooks refuse or ignore requests by default and return false; subclasses
	 * override the ones they support.
	 */
	@Override
	public boolean canSelectPoint(BaseGraph source)
	{
		// no need to select a different pt.
		return false;
	}
	
    @Override
    public boolean canZoomGraph(BaseGraph source)
    {
    	// Zoom not supported by default.
    	return false;
    }
	
	@Override
	public boolean notify(AxisChangeRequestEvent event)
	{
		// no axis change request event.
		return false;
	}
	
	@Override
	public void offsetChanged(long newOffset)
    {
		// no offset
    }
	
	@Override
	public boolean notify(ZoomRequestEvent event)
	{
		// no zoom
		return false;
	}

	@Override
	public boolean notify(PointSelectionEvent event)
	{
		// no need to notify a different pt.
		return false;
	}
	
	@Override
	public boolean notifyAddGraph(Graph newGraph)
	{	
		return false;
	}
	
	@Override
	public boolean notifyRemoveGraph(Graph deletedGraph, BaseGraph source)
	{	
		return false;
	}

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void update()
    {
        // nothing by default.
    }
}
