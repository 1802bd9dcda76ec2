/*
 * Defines what an owner of plotted graphs must provide. It reports which graphs are available and
 * which are plotted, says whether graphs can be added, removed, zoomed or point-selected, and
 * answers graph events through boolean notify overloads. It also builds the add/remove graph menu
 * and is told of selection, updates and offset changes.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.graphlib.events.AxisChangeRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.GraphSelectionRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.GraphEventListener;

import java.util.List;

import javax.swing.JComponent;

public interface GraphManager extends GraphEventListener
{
    public boolean isGraphAvailable( Graph graph );

    public boolean isGraphPlotted( Graph graph );

    public List<Graph> getAvailableGraphs( boolean autoPlotOnly );

    public int getNumPlottedGraphs();

    public List getPlottedGraphs();

    public BaseGraph getSelectedGraph();

    public boolean canAddMoreGraphs();

    public boolean canRemoveMoreGraphs();

    public boolean canSelectPoint( BaseGraph source );

    public boolean canZoomGraph( BaseGraph source );

    public boolean notify( AxisChangeRequestEvent e );

    public boolean notify( PointSelectionEvent e );

    public boolean notify( ZoomRequestEvent e );

    public boolean notifyRemoveGraph( Graph plotted, BaseGraph graph );

    public boolean notifyAddGraph( Graph graph );

    public boolean notify( GraphSelectionRequestEvent e );

    /**
     * Fills the given menu for the selected graph and returns a helper. The popup, the menu
     * content and the toolbar keep this helper and call its updateItems to refresh those menu
     * items later.
     */
    public AddGraphMenuHelper populateAddGraphMenu( JComponent menu, BaseGraph selectedGraph );

    public void selectGraph( BaseGraph graph );

    public void update();

    public void offsetChanged( long offset );
}
