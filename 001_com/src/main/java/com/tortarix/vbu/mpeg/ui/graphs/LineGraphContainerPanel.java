package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.OfflineAnalysis;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.graphs.MultiGraphContainerPanel;
import com.tortarix.vbu.mpeg.graphlib.axes.NiceInterval;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.events.AxisChangeRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.GraphSelectionRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.LineGraphViewToolbar;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ViewToolbarButton;
import com.tortarix.vbu.mpeg.ui.graphs.actions.AddGraphButtonAction;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Container panel holding a set of synchronised line graphs.
 */
public abstract class LineGraphContainerPanel extends GraphContainerPanel implements MultiGraphContainerPanel
{
	/**
	 * Double.MAX_VALUE stands for no selected point and is what update passes to the cursor
	 * display until a point is selected.
	 */
	private double selectedXPoint = Double.MAX_VALUE;
	private AbstractLineGraph selectedGraph = null;
	/**
	 * Long.MIN_VALUE means no common time offset has been taken yet; synchroniseAllGraphs adopts
	 * only the first offset that arrives while it holds this value, and resetOffset puts it back
	 * once the last graph is removed.
	 */
	private long firstUTCValue = Long.MIN_VALUE;
	/**True to show limits, false otherwise.*/
	private boolean showLimits = false;
	/**True to show bands, false otherwise.*/
	private boolean showBands = true;

	/**The number of graph columns minus one.*/
	private int zerobasedGraphColumns = 0;
	/**Panel used as a container of the north components.*/
	private final JPanel northPanel = new JPanel();
	/**Panel used as a container for all the graphs.*/
	private final JPanel graphPanel;
	/**A panel telling the user to add some graphs.*/
	private final JPanel emptyGraphPanel;

	/**List of plotted graphs.*/
	private final List<AbstractLineGraph> graphs = new ArrayList<AbstractLineGraph>();
	/**The main mpeg analyser application that
	 * owns this ui.*/
	protected final MpegSession mpegSession;
	/***Indicates what parts of the graph to show.*/
	protected final int decorationsToShow;
	/**The cursor parameter display.*/
	protected final GenericGraphParamDisplay cursorParameterDisplay;
	/**ToolBar for graphs.*/
	protected final LineGraphViewToolbar viewToolbar;

	public LineGraphContainerPanel(String id, String description, MpegSession mpegSession,
			boolean addViewToolBar, boolean addGraphParamDisplay, int decorationsToShow)
	{
		super(id, description, mpegSession.getNavigationManager(), mpegSession.getThemeManager());
		this.mpegSession = mpegSession;
		this.decorationsToShow = decorationsToShow;
		getUiComponent().setLayout(new BorderLayout());
		graphPanel = new JPanel();

		northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.PAGE_AXIS));
		if(addViewToolBar)
		{
			viewToolbar = new LineGraphViewToolbar();
			// viewToolbar and cursorParameterDisplay may each be null, and every use checks for
			// that.
			viewToolbar.update(new LineGraphToolbarContent(mpegSession, this, null, 0));
			northPanel.add(viewToolbar);
		}
		else
			viewToolbar = null;

		if(addGraphParamDisplay)
		{
			// createGraphParameterDisplay runs inside this constructor, before any subclass field
			// initialisers or constructor body.
			cursorParameterDisplay = createGraphParameterDisplay();
			northPanel.add(cursorParameterDisplay);
		}
		else
			cursorParameterDisplay = null;

		getUiComponent().add(northPanel, BorderLayout.NORTH);
		getUiComponent().add(graphPanel, BorderLayout.CENTER);
		emptyGraphPanel = createGraphPanel();
		// The prompt panel is shown until the first graph is added.
		graphPanel.add(emptyGraphPanel);
	}

	private JPanel createGraphPanel()
	{
		// String to tell the user to add some graphs.
		final JLabel addGraphsMessage = new JLabel(UiString.getString("EmptyGraphWarning1"));
		final JLabel addGraphsMessage2 = new JLabel(UiString.getString("EmptyGraphWarning2"));
		new FontUpdater("_STANDARD_FONT", addGraphsMessage);
		new FontUpdater("_STANDARD_FONT", addGraphsMessage2);
		addGraphsMessage.setHorizontalAlignment(SwingConstants.LEFT);
		addGraphsMessage2.setHorizontalAlignment(SwingConstants.LEFT);
		final AddGraphButtonAction action = new AddGraphButtonAction(this, null, false);
		final JButton addGraphButton = new ViewToolbarButton(
				action, Images.ImagesEnum.AddGraph.getRolloverIcon(), null);
		// The add button is sized to its icon.
		addGraphButton.setPreferredSize(new Dimension(addGraphButton.getIcon().getIconWidth(),
				addGraphButton.getIcon().getIconHeight()));
		addGraphButton.setHorizontalTextPosition(SwingConstants.LEFT);
		action.setButton(addGraphButton);
		final JPanel emptyGraphPanel = new JPanel();
		emptyGraphPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The first message spans both columns. The second row holds the other message and the
		// button.
		gbc.gridwidth = 2;
		emptyGraphPanel.add(addGraphsMessage, gbc);
		gbc.gridwidth = 1;
		gbc.gridy = 1;
		emptyGraphPanel.add(addGraphsMessage2, gbc);
		gbc.gridx++;
		emptyGraphPanel.add(addGraphButton, gbc);
		return emptyGraphPanel;
	}

	/**
	 * Returns true if the application is closing.
	 * @return true if the application is closing.
	 */
	public boolean appIsClosing()
	{
		return mpegSession.isDisposed();
	}

	/**
	 * Adds a single graph.
	 * Responsible for setting the correct number of columns.
	 * @param graph a Graph.
	 * @param oldGraph The graph (if any) that is being replaced.
	 * If oldGraph is null then it will be added to the end of the graph list.
	 * Otherwise it will be added to the front of oldGraph.
	 * @return true unless there was a problem adding the graph.
	 */
	protected abstract boolean addSingleGraph(Graph graph, AbstractLineGraph oldGraph);

	/**
	 * Adds a data set to the given graph.
	 * @param graph the graph to add the data set to.
	 * @return the data set.
	 */
	protected abstract DataSet addDataSetToGraph(GraphLibAxesGraph graph);

	@Override
	public boolean isGraphPlotted(Graph graph)
	{
		synchronized (graphs)
		{
			for (AbstractLineGraph g: graphs)
			{
				// A graph type counts as plotted when the plot type of the graph's first axes
				// equals its id. The same key is saved by getPersistenceList.
				if(g.getPlotType(0) == graph.getId())
					return true;
			}
			return false;
		}
	}

	@Override
	public boolean isGraphAvailable(Graph graph)
	{
		if(graph == AxesGraphType.ANY_PLOT_TYPE)
			return canAddMoreGraphs();
		if(getAvailableGraphs(false).contains(graph))
			return true;
		return false;
	}

	@Override
	public boolean canAddMoreGraphs()
	{
		final int numberOnScreen;
		synchronized (graphs)
		{
			numberOnScreen = graphs.size();
		}
		// Duplicates are refused, so a count equal to the available total means every graph is
		// already shown.
		return numberOnScreen < getAvailableGraphs(false).size();
	}

	/**
	 * Creates a GraphLibImplemented interface with the required initial settings.
	 * @param graph a graph that is a member of the graphs for this application.
	 * @param analysis The analysis.
	 * @return null if the graph is not available.
	 */
	@Override
	public AbstractGraph createGraph(Graph graph, Analysis analysis)
	{
		if(!getAvailableGraphs(false).contains(graph))
			return null;
		return GraphFactory.createGraphLibGraph(mpegSession, this, graph, getShowLimits(0),
				getShowBands(0), analysis instanceof OfflineAnalysis, cursorParameterDisplay);
	}

	/**
	 * Indicates whether to show the lower and upper limits.
	 * @return true to show limits.
	 */
	public synchronized boolean getShowLimits(int axesIndex)
	{
		// One flag serves all axes, so axesIndex is not used.
		return showLimits;
	}

	/**
	 * Checks whether the user can show the graph limits.
	 * @param axesIndex for which window.
	 * @return true to show the option of showing the limits.
	 */
	public synchronized boolean canShowLimits(int axesIndex)
	{
		return getNumPlottedGraphs() > 0;
	}

	/**
	 * Reset the offset back to its initial state.
	 */
	protected synchronized void resetOffset()
	{
		firstUTCValue = Long.MIN_VALUE;
	}

	/**
	 * Indicates whether to show the confidence intervals and values.
	 * @return true to show error bands.
	 */
	public synchronized boolean getShowBands(int axesIndex)
	{
		return showBands;
	}

	/**
	 * Denotes whether the bands can be shown.
	 * @param axesIndex for which window.
	 * @return true if the bands can be shown.
	 */
	public synchronized boolean canShowBands(int axesIndex)
	{
		return getNumPlottedGraphs() > 0;
	}

	/**
	 * Checks whether adding a graph to this ui is OK.
	 * @param graph a Graph.
	 * @return true if the graph can be added.
	 */
	public boolean canAddGraph(Graph graph)
	{
		if(isGraphPlotted(graph))
			return false;		// We wont add duplicate graphs
		if(isGraphAvailable(graph))
			return true;
		return false;
	}

	@Override
	public boolean canSelectPoint(BaseGraph graph)
	{
		return graph != null;
	}

	@Override
	public boolean canZoomGraph(BaseGraph graph)
	{
		return graph != null;
	}

	@Override
	public boolean notify(ZoomRequestEvent zre)
	{
		if(zre.getGraph() == null)
			return false;
		// Zoom the graph
		AbstractLineGraph sourceGraph = (AbstractLineGraph)zre.getGraph();
		sourceGraph.zoom(zre.getYAxis(), zre.getZoomPercentage(), zre.getWhichAxes());
		sourceGraph.updateComponents();
		boolean ok = true;
		// Synchronise any other graphs.
		if(!sourceGraph.shouldSynchroniseAxes())
			return false;
		synchronized (graphs)
		{
			for (AbstractLineGraph graph: graphs)
			{
				if(!graph.shouldSynchroniseAxes())
					continue;
				// Bit 1 of getWhichAxes selects the X axis. Other graphs first copy the source's
				// new X range before applying the same zoom.
				if((zre.getWhichAxes() & AbstractLineGraph.ZOOM_X) != 0)
				{
					// Synchronise zooming
					graph.setXAxes(zre.getYAxis(),
							sourceGraph.getXMin(zre.getYAxis()),
							sourceGraph.getXMax(zre.getYAxis()));

					// The source graph was already zoomed above, so zooming it again would double
					// the change.
					if(graph != sourceGraph)	// Avoid zooming twice
					{
						graph.zoom(zre.getYAxis(), zre.getZoomPercentage(), 18);
					}
				}
				if(ok && (graph != sourceGraph))
				{
					graph.updateComponents();
				}
			}
		}
		return ok;
	}


	@Override
	public boolean notifyAddGraph(Graph graph)
	{
		if(graph == AxesGraphType.ANY_PLOT_TYPE)
		{
			// Every available graph is offered. Ones already plotted are left to addSingleGraph.
			// The columns are reconsidered once at the end rather than per graph.
			for (Graph addGraph: getAvailableGraphs(false))
			{
				addSingleGraph(addGraph, null);
			}
			if(setOptimalColumns())
				layoutGraphs();
			return true;
		}
		else
		{
			return addSingleGraph(graph, null);
		}
	}
	
	/**
	 * Sets optimal columns.
	 * If too many graphs are plotted then increase the column number.
	 * @return true if the columns were changed.
	 */
	private boolean setOptimalColumns()
	{
		// If we have more than four graphs then add a column for every four graphs
		final int graphNumber = getNumPlottedGraphs();
		if(graphNumber > 4)
		{
			// Each full group of four graphs asks for one more zero-based column, e.g. 9 graphs
			// give 2, which is three columns. Columns are never reduced here, and true is returned
			// whenever there are more than four graphs, even if the value did not change.
			final int minimumColumns = graphNumber / 4;
			synchronized (this)
			{
				if(minimumColumns > zerobasedGraphColumns)
					zerobasedGraphColumns = minimumColumns;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean notifyRemoveGraph(Graph graph, BaseGraph selectedGraph)
	{
		boolean removedOK = true;
		if(graph == AxesGraphType.REMOVE_OTHER_PLOT_TYPES)
		{
			// Falls back to the current selection when the caller gives none. With neither,
			// nothing is removed and preferences are not updated.
			if(selectedGraph == null)
				selectedGraph = getSelectedGraph();
			if(selectedGraph == null)
				return false;
			removeGraphs(selectedGraph);
		}
		else if(graph == AxesGraphType.REMOVE_ALL_PLOT_TYPES)
		{
			removeGraphs(null);
		}
		else
		{
			removedOK = removeGraph((AbstractLineGraph)getGraph(graph));
			updateAllGraphComponents();
		}
		// Persisted preferences are refreshed after every removal path that gets this far.
		updatePlottedGraphsPreferences();
		return removedOK;
	}

	/**
	 * Handle the selection of a point.
	 * This event arrives from a graph that should already have its point selected.
	 * So all we need to do is to synchronise all the other graphs.
	 * @param event a PointSelectionEvent
	 */
	@Override
	public boolean notify(PointSelectionEvent event)
	{
		final BaseGraph sourceGraph = event.getGraph();
		if(sourceGraph == null)
			return false;
		setSelectedGraph(sourceGraph);
		final double xValue = event.getXValue();
		setSelectedXPoint(xValue);
		sourceGraph.selectPoint(event.getDataSet(), xValue);
		sourceGraph.updateComponents();
		if(viewToolbar != null)
			viewToolbar.update((AbstractLineGraph)sourceGraph);
		boolean ok = true;
		synchronized (graphs)
		{
			for (AbstractLineGraph graph: graphs)
			{
				if(graph != sourceGraph && graph.shouldSynchroniseAxes())
				{
					// Other graphs can follow the cursor only when they plot a data set matching
					// the event's. They are still refreshed when there is no match.
					if(event.getDataSet() != null && graph instanceof GraphLibAxesGraph)
					{
						final DataSet matchingDataSet =
							((GraphLibAxesGraph)graph).getPlottedDataSet(event.getDataSet());
						if(matchingDataSet != null)
							graph.selectPoint(matchingDataSet, xValue);
					}
					graph.updateComponents();
				}
			}
		}
		if(cursorParameterDisplay != null)
		{
			cursorParameterDisplay.setActiveDataset(event.getDataSet());
			cursorParameterDisplay.update(xValue, getFirstUTCValue());
		}
		return ok;
	}
	
	/**
	 * Handle a change in the axes.
	 * @param axisChangeRequest a AxisChangeRequestEvent
	 */
	@Override
	public boolean notify(AxisChangeRequestEvent axisChangeRequest)
	{
		if(axisChangeRequest.getGraph() == null)
			return false;
		
		double nmin = axisChangeRequest.getXmin();
		double nmax = axisChangeRequest.getXmax();
		double nmin2 = axisChangeRequest.getYmin();
		double nmax2 = axisChangeRequest.getYmax();
		// Tidy rounding goes through NiceInterval. An axis whose min equals max is left as given.
		if(axisChangeRequest.usingTidyValues())
		{
			if(nmin != nmax)
			{
				NiceInterval ni = new NiceInterval(nmin, nmax, NiceInterval.DEFAULT_XGRIDLINES, true);
				nmin = ni.getStartValue();
				nmax = ni.getEndValue();
			}
			if(nmin2 != nmax2)
			{
				NiceInterval ni = new NiceInterval(nmin2, nmax2, NiceInterval.DEFAULT_YGRIDLINES, true);
				nmin2 = ni.getStartValue();
				nmax2 = ni.getEndValue();
			}
		}
		((AbstractLineGraph)axisChangeRequest.getGraph()).setAxes(axisChangeRequest.getAxis(),
				nmin, nmax, nmin2, nmax2);
		axisChangeRequest.getGraph().updateComponents();
		boolean ok = true;
		if(!((AbstractLineGraph)axisChangeRequest.getGraph()).shouldSynchroniseAxes())
			return false;
		synchronized (graphs)
		{
			for (AbstractLineGraph graph: graphs)
			{
				if(graph.shouldSynchroniseAxes() && graph != axisChangeRequest.getGraph())
				{
					// Only the X range is shared with other graphs. The Y values passed are zero.
					graph.setAxes(axisChangeRequest.getAxis(), nmin, nmax, 0, 0);
					graph.updateComponents();
				}

			}
		}
		return ok;
	}

	@Override
	public boolean notify(GraphSelectionRequestEvent graphSelectionRequest)
	{
		BaseGraph sourceGraph = graphSelectionRequest.getGraph();
		synchronized (graphs)
		{
			for (BaseGraph graph: graphs)
			{
				if(graph != sourceGraph)
				{
					graph.showSelected(false);
				}
				else
					selectGraph(graph);
			}
		}
		return true;
	}

	/**
	 * Remove a single graph.
	 * @return true if the graph was plotted and has been removed.
	 */
	public boolean removeGraph(BaseGraph graph)
	{
		synchronized (graphs)
		{
			// False for an empty list or a graph that is not plotted, which includes a null from
			// getGraph.
			if(!canRemoveMoreGraphs() || !graphs.contains(graph))
				return false;
			else
			{
				// Remove the graph from the list.
				if(graphs.remove(graph))
				{
					// Remove resource change listener
					mpegSession.getThemeManager().removeThemeListener((ThemeListener)graph);
					if(graph instanceof Component)
						graphPanel.remove((Component)graph);
					// The first remaining graph is selected before disposal, and nothing is
					// selected when the list is now empty.
					selectGraph(graphs.size() > 0 ? graphs.get(0) : null);
					if(graph instanceof Disposable)
						((Disposable)graph).dispose();						
				}
				layoutGraphs();
				if(graphs.size() == 0)
				{
					// After the last graph goes, the prompt panel returns, the cursor readout is
					// blanked and the offset is reset so the next data sets the reference.
					graphPanel.add(emptyGraphPanel);
					if(cursorParameterDisplay != null)
						cursorParameterDisplay.blankAll();
					resetOffset();
				}
				if(viewToolbar != null)
					viewToolbar.update();
				graphPanel.validate();
				getUiComponent().repaint();
			}
		}
		return true;
	}

	/**
	 * Remove all graphs that are not those specified
	 * If graph is null then remove all.
	 *
	 * @param graph a Graph type that will be left untouched.
	 */
	@Override
	public void removeGraphs(BaseGraph graph)
	{
		synchronized (graphs)
		{
			// Removal goes through the iterator so the list can shrink while it is being walked.
			for(Iterator<AbstractLineGraph> itr = graphs.iterator(); itr.hasNext();)
			{
				AbstractGraph currGraph = (AbstractGraph)itr.next();
				// graph may be null, in which case every graph is removed
				if(graph == null ||  currGraph != graph)
				{
					// Each graph leaves the panel and theme listeners before it is cleared,
					// dropped from the list and disposed.
					graphPanel.remove(currGraph);
					// Remove resource change listener
					mpegSession.getThemeManager().removeThemeListener(
							(ThemeListener)currGraph);
					currGraph.clearGraph();
					itr.remove();
					// Clean up the graphlib graph.
					currGraph.dispose();
				}
			}
		}
		if(graphs.size() == 0)
		{
			graphPanel.add(emptyGraphPanel);
			selectGraph(null);
			if(cursorParameterDisplay != null)
				cursorParameterDisplay.blankAll();
			resetOffset();
		}
		layoutGraphs();
	}
	
	/**
	 * Visually inform the user which graph is currently selected.
	 * @param graph a Graph.
	 */
	@Override
	public void selectGraph(BaseGraph graph)
	{
		boolean removeSelection = false;
		synchronized (graphs)
		{
			// A graph that is not plotted, null included, clears the toolbar, cursor display and
			// selectedGraph.
			if(!graphs.contains(graph))
			{
				if(viewToolbar != null)
					viewToolbar.update((AbstractLineGraph)null);
				if(cursorParameterDisplay != null)
				{
					cursorParameterDisplay.setGraph(null);
					cursorParameterDisplay.enablePanel(false);
				}
					
				removeSelection = true;
			}
			if(!removeSelection)
			{
				for (AbstractLineGraph g: graphs)
				{
					if(g != graph)
						g.showSelected(false);
					else
					{
						g.showSelected(true);
						if(viewToolbar != null)
							viewToolbar.update(g);
						if(cursorParameterDisplay != null)
						{
							cursorParameterDisplay.setGraph(g);
							cursorParameterDisplay.enablePanel(graphs.size() > 0);
						}
					}
				}
			}
		}
		synchronized (this)
		{
			if(!removeSelection && graph instanceof AbstractLineGraph)
			{
				selectedGraph = (AbstractLineGraph) graph;
				selectedGraph.requestFocusInWindow();
			}
			else
				selectedGraph = null;
		}
	}

	/**
	 * Show bands by setting property.
	 * @param yAxis the yAxis index.
	 * @param showBands to show bands.
	 */
	public void showBands(int yAxis, boolean showBands)
	{
		synchronized (this)
		{
			// A single flag is stored for all axes, but only the given yAxis of each graph is
			// changed.
			this.showBands = showBands;
		}
		synchronized (graphs)
		{
			for (AbstractLineGraph g: graphs)
			{
				g.showBands(yAxis, showBands);
			}
		}
		if(viewToolbar != null)
			viewToolbar.update();
	}

	/**
	 * Cycle the number of graph columns, wrapping back to one column.
	 */
	@Override
	public void toggleGraphLayout()
	{
		final int graphNumber;
		synchronized (graphs)
		{
			graphNumber = graphs.size();
		}
		synchronized (this)
		{
			if(graphNumber <= 1)
				zerobasedGraphColumns = 0;
			else
			{
				// Cycles the zero-based column count through 0 to graphs minus one. For example,
				// with 3 graphs it goes 0, 1, 2, 0. With one graph or none it stays at 0.
				if(zerobasedGraphColumns + 1 >= graphNumber)
					zerobasedGraphColumns = 0;
				else
					zerobasedGraphColumns++;
			}
		}
		layoutGraphs();
		// Update the graphics
		if(viewToolbar != null)
			viewToolbar.update();
	}

	/**
	 * Get the current graph layout.
	 *
	 * @return the number of graph columns minus one.
	 */
	synchronized int getGraphLayout()
	{
		return zerobasedGraphColumns;
	}

	/**
	 * Show limits by setting property.
	 * @param yAxis the yAxis index.
	 * @param showLimits to show limits.
	 */
	public void showLimits(int yAxis, boolean showLimits)
	{
		synchronized (this)
		{
			this.showLimits = showLimits;
		}
		synchronized (graphs)
		{
			for (AbstractLineGraph g: graphs)
			{
				g.showLimits(yAxis, showLimits);
			}
		}
		if(viewToolbar != null)
			viewToolbar.update();
	}

	/**
	 * Unzoom all the graphs specific yAxis to the data limits.
	 * This will even show the yMin if it is 0 and data is flat.
	 * @param yAxis
	 */
	public void unzoomAllGraphs(int yAxis)
	{
		synchronized (graphs)
		{
			if(graphs.size() == 0)
				return;
			double minMax = Double.MIN_VALUE;
			// The largest X minimum across the synchronised graphs becomes the shared start. The
			// largest X maximum, collected in minMax, becomes the shared end.
			double maxMin = -(double)Long.MAX_VALUE;
			for (AbstractLineGraph g: graphs)
			{
				if(!g.shouldSynchroniseAxes())
					continue;
				((AbstractLineGraphImpl)g.getImplementation()).unzoomToDataSet(((AbstractLineGraphImpl)g.getImplementation()).getDataSet(yAxis, 0), AbstractLineGraph.ZOOM_BOTH, true);
				
				double newMax = g.getXMax(yAxis);
				if(newMax > minMax)
					minMax = newMax;
				newMax = g.getXMin(yAxis);
				if(newMax > maxMin)
					maxMin = newMax;
			}
			// A span below 0.001 is widened to 0.01 so the shared axis never has zero width, e.g.
			// both ends at 5.0 give 5.0 to 5.01.
			if(minMax - maxMin < 0.001)
				minMax = maxMin + 0.01;
			for (AbstractLineGraph g: graphs)
			{
				if(!g.shouldSynchroniseAxes())
					continue;
				g.setXAxes(yAxis, maxMin, minMax);
			}
		}
	}

	/**
	 * Update all the view components and graph manager stuff.
	 * This can be quite expensive and should only 
	 * be called when the view settings change.
	 */
	@Override
	public void update()
	{
		super.update();
		if(cursorParameterDisplay != null)
		{
			long systemAbsoluteTime;
			double selectedX;
			synchronized (this)
			{
				systemAbsoluteTime = firstUTCValue;
				// Both values are read under one lock so the cursor display gets a matching pair.
				selectedX = selectedXPoint;
			}
			cursorParameterDisplay.update(selectedX, systemAbsoluteTime);
		}
		if(viewToolbar != null)
			viewToolbar.update();
	}

	/**
	 * Ensures that all graphs for this source provider
	 * have a common offset so that they can be compared.
	 * @param newOffset the offset to reference everything by.
	 */
	private void synchroniseAllGraphs(long newOffset)
	{
		boolean synchronise = false;
		synchronized (this)
		{
			// Later offsets are ignored until resetOffset, so every data set stays referenced to
			// the same first value. The graphs are visited after the this lock is released.
			if(firstUTCValue == Long.MIN_VALUE)
			{
				firstUTCValue = newOffset;
				synchronise = true;
			}
		}
		if(synchronise)
		{
			synchronized (graphs)
			{
				for (AbstractLineGraph graph: graphs)
				{
					if(graph instanceof GraphLibAxesGraph)
						((GraphLibAxesGraph)graph).synchroniseAllDatasets(newOffset);
				}
			}
		}
	}

	/**
	 * Allows a registered graph to update if the offset
	 * has changed in some way.
	 * @param newOffset the new offset
	 */
	@Override
	public void offsetChanged(long newOffset)
	{
		synchroniseAllGraphs(newOffset);
	}

	protected synchronized long getFirstUTCValue()
	{
		return firstUTCValue;
	}

	protected abstract GenericGraphParamDisplay createGraphParameterDisplay();
	
	/**
	 * Get a list of graphs that need to be displayed again on the next startup. 
	 * @return a list of saved graphId's.
	 */
	protected List<Integer> getPersistenceList()
	{
		final List<Integer> persistList = new ArrayList<Integer>();
		synchronized (graphs)
		{
			for (AbstractLineGraph graph: graphs)
			{
				persistList.add(graph.getPlotType(0));
			}
		}
		return persistList;
	}
	
	protected List<Graph> getGraphsFromPersistenceList(List<Integer> persistenceList)
	{
		final List<Graph> persistedGraphs = new ArrayList<Graph>();
		// Output follows the order of the available graphs, not the saved order. Saved ids that
		// are no longer available are dropped.
		for (Graph g: getAvailableGraphs(false))
		{
			if(persistenceList.contains(g.getId()))
				persistedGraphs.add(g);
		}
		return persistedGraphs;
	}

	/**
	 * Recalculate any component changes.
	 */
	protected void updateAllGraphComponents()
	{
		synchronized (graphs)
		{
			for (AbstractLineGraph graph: graphs)
			{
				graph.updateComponents();
			}
		}		
	}

	/**
	 * Abstraction to allow different persistence string property to be set.
	 */
	protected abstract void updatePlottedGraphsPreferences();

	/**
	 * Add a single graph to the view.
	 * If no reference graph is given the graph is added to the end.
	 *
	 * @param graph the graph type
	 * @param referenceGraph add graph after this reference.
	 * @return the added graph or null if unable to add unique graph.
	 */
	protected GraphLibAxesGraph addGraph(Graph graph, BaseGraph referenceGraph)
	{
		// The duplicate and availability check runs first. The room check repeats under the graphs
		// lock.
		if(!canAddGraph(graph))
			return null;
		synchronized (graphs)
		{
			if(canAddMoreGraphs())
			{
				final GraphLibAxesGraph newGraph =
					(GraphLibAxesGraph)createGraph(graph, mpegSession.getAnalysis());
				if(newGraph == null)
				{
					return null;
				}
				newGraph.setName("Graph_" + graph.getPersistenceString());
				if(referenceGraph != null)
				{
					// A reference graph means the list is not empty, so the empty-graph panel is
					// already gone and panel indices match list indices. The new graph goes
					// straight after the reference in both. The assert is only checked when
					// assertions are enabled.
					final int graphIndex = graphs.indexOf(referenceGraph);
					assert(graphIndex != -1);
					graphs.add(graphIndex + 1, newGraph);
					graphPanel.add(newGraph, graphIndex + 1);
				}
				else
				{
					graphs.add(newGraph);
					// Appending is the path that runs on the first add, so the empty-graph panel
					// is taken out here.
					graphPanel.remove(emptyGraphPanel);
					graphPanel.add(newGraph);
				}
				layoutGraphs();
				newGraph.checkGridSpacing();
				// Add resource change listener
				mpegSession.getThemeManager().addThemeListener(newGraph);
				selectGraph(newGraph);
				graphPanel.validate();
				getUiComponent().validate();
				return newGraph;
			}
			return null;
		}
	}

	public void layoutGraphs()
	{
		final int numberPlottedGraphs = getNumPlottedGraphs();
		if(numberPlottedGraphs == 0)
		{
			// With no graphs the panel holds only the empty-graph message, so a plain flow layout
			// is used.
			graphPanel.setLayout(new FlowLayout());
			graphPanel.repaint();
		}
		else
		{
			final int columnNumber = getGraphColumns();
			final int requiredColumns;
			// The column count is the zero-based setting plus one, capped at the number of graphs.
			// For example, a setting of 3 with 2 graphs gives 2 columns. GridLayout with 0 rows
			// derives the row count.
			if(columnNumber + 1 > numberPlottedGraphs)
				requiredColumns = numberPlottedGraphs;
			else
				requiredColumns = columnNumber + 1;		// Because we want zero graphs to be 1
			graphPanel.setLayout(new GridLayout(0, requiredColumns));
			graphPanel.validate();
		}
	}


	/**
	 * Works around an unwanted grid spacing dialog
	 * by checking the grid spacing and toggling the grid.
	 * @param graph
	 */
	protected void unwantedGridSpacingDialogWorkaround(AbstractLineGraph graph)
	{
		// Turning the grid on and then off leaves it hidden. The order of the two calls matters.
		graph.checkGridSpacing();
		graph.showGrid(true, true);
		graph.showGrid(false, true);
	}


	/**
	 * Gets the number graph columns set by the user.
	 * In the case that the users has not set a specific number 0 is returned.
	 * @return the number of graph columns.
	 */
	public synchronized int getGraphColumns()
	{
		return zerobasedGraphColumns;
	}


	/**
	 * Set the number of graph columns to be used by the layout manager.
	 * This value should be one less than the actual required columns.
	 * @param columns the number
	 */
	public synchronized void setGraphColumns(int columns)
	{
		zerobasedGraphColumns = columns;
	}

	/**
	 * Make all the graphs line up.
	 */
	protected void alignGraphs()
	{
		if(graphs.size() == 0)
			return;
		int maxSize = 0;
		for(final AbstractLineGraph g: graphs)
		{
			// Every graph takes the largest left axis position so the plot areas line up.
			final int currSize = g.getLeftAxisPosition();
			if(currSize > maxSize)
				maxSize = currSize;
		}
		for(final AbstractLineGraph g: graphs)
		{
			g.setLeftAxisPosition(maxSize);
		}
	}
	
	/**
	 * Checks all the graphs in the panel, 
	 * if there is one of the same graph type then it is returned.
	 * @param graph
	 * @return a BaseGraph that has the same graph type or null if none exist.
	 */
	public BaseGraph getGraph(Graph graph)
	{
		synchronized (graphs)
		{
			for(final AbstractLineGraph g: graphs)
			{
				if(g.getImplementation().getPlotType(0) == graph.getId())
				{
					return g;
				}
			}
			return null;
		}
	}

	/**
	 * Indicates the number of graphs currently being displayed.
	 *
	 * @return the number.
	 */
	@Override
	public int getNumPlottedGraphs()
	{
		synchronized (graphs)
		{
			return graphs.size();
		}
	}

	/**
	 * Gets all the graphs being displayed.
	 *
	 * @return an unmodifiable view of the plotted graphs.
	 */
	@Override
	public List<AbstractLineGraph> getPlottedGraphs()
	{
		synchronized (graphs)
		{
			// The returned list is a live read-only view of graphs, so callers iterating it should
			// hold getGraphsSynchronizationObject.
			return Collections.unmodifiableList(graphs);
		}		
	}

	/**
	 * Reference to the first graph for this kind of view.
	 *
	 * @return the graph or null.
	 */
	public BaseGraph getFirstGraph()
	{
		synchronized (graphs)
		{
			if(!graphs.isEmpty())
				return graphs.get(0);
			return null;
		}
	}

	/**
	 * Reference to the last graph for this kind of view.
	 *
	 * @return the graph or null.
	 */
	public BaseGraph getLastGraph()
	{
		synchronized (graphs)
		{
			if(!graphs.isEmpty())
				return graphs.get(graphs.size() - 1);
			return null;
		}
	}

	/**
	 * Get the object being used as a synchronizing lock on the graphs.
	 */
	protected Object getGraphsSynchronizationObject()
	{
		return graphs;
	}

	protected synchronized void setSelectedGraph(BaseGraph selectedGraph)
	{
		// Graphs that are not in the list never become the selected graph.
		if(selectedGraph instanceof AbstractLineGraph && graphs.contains(selectedGraph))
			this.selectedGraph = (AbstractLineGraph)selectedGraph;
	}

	/**
	 * This is the currently selected graph.
	 * If there are none then this is null.
	 *
	 * @return the graph that was last clicked on or null.
	 */
	@Override
	public synchronized BaseGraph getSelectedGraph()
	{
		return selectedGraph;
	}

	/**
	 * Whether we are able to remove more graphs.
	 *
	 * @return true we can remove more graphs.
	 */
	@Override
	public boolean canRemoveMoreGraphs()
	{
		synchronized (graphs)
		{
			return graphs.size() > 0;
		}
	}

	protected synchronized void setSelectedXPoint(double selectedXPoint)
	{
		this.selectedXPoint = selectedXPoint;
	}

	protected synchronized double getSelectedXPoint()
	{
		return selectedXPoint;
	}

	/**
	 * Update the data to re-plot all graph views of a particular kind.
	 * @param graphNameChange the id of the graph that has undergone a change eg source name
	 * or null if all should be updated.
	 */
	public void updateLineGraphs(String graphNameChange)
	{
		if(!isInitialised())
			return;

		synchronized (graphs)
		{
			// Update the implementation.
			for(AbstractLineGraph g: graphs)
			{
				g.updateGraph(graphNameChange);
			}
		}
		AbstractLineGraph g = selectedGraph;
		/*
		 * If the graph is unzoomed then we will zoom it to fill the graph. */
		if((g != null))
		{
			int zoomedState = g.getZoomed();
			// When the low two bits of getZoomed are clear and the display is not locked, axes 0
			// of all graphs are unzoomed to fit the new data.
			if((zoomedState & AbstractLineGraph.ZOOM_BOTH) == 0 && 
					!g.isDisplayUpdateLocked())
			{
				/*
				 * Try to get the wanted data range.
				 */
				unzoomAllGraphs(0);
			}
		}
		update();
	}
}
