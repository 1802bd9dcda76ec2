/*
 * Hosts a chosen subset of the available graphs in a grid beneath a toolbar, keeping a map from
 * each shown Graph to the BaseGraph component built for it. Available graphs arrive through
 * updateGraphsList; the first non-empty list restores the visible set from saved persistence
 * strings, or shows only the first graph when none were saved. After that, add and remove requests
 * from menus and the toolbar all end in setVisibleGraphs, which reuses, creates or disposes
 * components, schedules a panel rebuild on the Swing event thread and fires a property change.
 * Column count, trend scale index, limit-line display and the updating flag are panel-wide state
 * that is pushed to every shown graph, and the first three are saved back to preferences.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.MultiTrendGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.graphlib.events.AxisChangeRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.GraphSelectionRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.events.PointSelectionEvent;
import com.tortarix.vbu.mpeg.graphlib.events.ZoomRequestEvent;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraph;
import com.tortarix.vbu.mpeg.impl.graphs.AxesGraphType;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ViewToolbarButton;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GraphContainerPanelPreferences;
import com.tortarix.vbu.mpeg.ui.graphs.AddGraphMenuHelper;
import com.tortarix.vbu.mpeg.ui.graphs.GraphFactory;
import com.tortarix.vbu.mpeg.ui.graphs.actions.AddGraphButtonAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel containing graphs
 */
public class TekGraphContainerPanel extends JPanel implements MultiGraphContainerPanel, Updateable, Disposable
{
    /**
     * Becomes true once a visible set is settled: by the default choice, by a full restore from
     * preferences, or by any add or remove. While it is false, each non-empty graph list triggers
     * another restore attempt.
     */
    private boolean initialised = false;
    private JComponent topPanel;
    /**
     * Persistence strings read from preferences. Null means nothing was saved, so the first
     * non-empty list shows just its first graph.
     */
    private List<String> prevSelectedGraphs;
    private boolean displayLimitLines = false;

    /**
     * Grid column count minus one, so 0 means a single column. layoutGraphs caps the real count at
     * the number of shown graphs.
     */
    private int zerobasedGraphColumns = 0;
    private TekViewToolbar viewToolbar;
    /**
     * The filtered available list with nulls dropped. separatedGraphs keeps the filtered list
     * exactly as received, nulls included, for getAvailableGraphs(true).
     */
    private List<Graph> graphs = null;
    private List<Graph> separatedGraphs = null;

    public static final String PLOTTED_GRAPHS_PROPERTY = "plottedGraphs";
    public static final String LAYOUT_NUMBER_PROPERTY = "layoutNumber";
    public static final String GRAPH_SCALE = "scale";


    /**
     * List of graphs shown
     */
    private List<Graph> displayedInterfaceGraphs;
    /**
     * Shown graphs mapped to their live components. setVisibleGraphs replaces the whole map, while
     * displayedInterfaceGraphs keeps the display order.
     */
    private Map<Graph, BaseGraph> displayed;
    private JPanel graphPanel;
    private BaseGraph selectedGraph;
    /**
     * Scale index applied to every multi-trend graph. A negative index from preferences leaves the
     * current value in place.
     */
    private int trendGraphScale = 0;
    /**
     * Scale names from the first multi-trend graph in the visible set, or null when none is shown.
     */
    private List<String> trendGraphScales = null;
    private MpegSession mpegSession;
    /**
     * Mirrors startUpdating and stopUpdating, so components created later are started and dropped
     * components are stopped to match.
     */
    private boolean updating = false;
    private JPanel emptyGraphPanel;

    /**
     * Constructs the panel.
     */
    public TekGraphContainerPanel(MpegSession session, GraphContainerPanelPreferences preferences, List<Graph> list)
    {
        super(new BorderLayout());
        mpegSession = session;
        // Built before updateGraphsList, because the rebuild that call schedules adds this
        // placeholder when nothing is shown.
        emptyGraphPanel = createEmptyGraphPanel();

        // Preferences are read before the first graph list so that it can restore the saved
        // selection. initialised is still false here, so no reload happens inside this call.
        initialiseFromPreferences(preferences);
        // These collections must exist before updateGraphsList, since setVisibleGraphs reads and
        // replaces them.
        displayedInterfaceGraphs = new ArrayList<Graph>();
        displayed = new HashMap<Graph, BaseGraph>();
        graphPanel = new JPanel();
        updateGraphsList(list);

        // viewToolbar is still null during the updateGraphsList call above, so its toolbar refresh
        // is skipped there. buildTopPanel fills the toolbar afterwards.
        topPanel = buildTopPanel();
        if (topPanel != null)
        {
            add(topPanel, BorderLayout.NORTH);
        }
        add(graphPanel, BorderLayout.CENTER);
    }

    /**
     * Placeholder shown when no graph is plotted: the first warning line spans two grid columns,
     * and the add-graph button sits to the right of the second line.
     */
    private JPanel createEmptyGraphPanel()
    {
        final JLabel warningLabel1 = new JLabel(UiString.getString("EmptyGraphWarning1"));
        final JLabel warningLabel2 = new JLabel(UiString.getString("EmptyGraphWarning2"));
        new FontUpdater("_STANDARD_FONT", warningLabel1);
        new FontUpdater("_STANDARD_FONT", warningLabel2);
        warningLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        warningLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        // The button is built from the action and then handed back to it through setButton, so the
        // action can reach its button.
        AddGraphButtonAction ac = new AddGraphButtonAction(this, null, false);
        JButton btn = new ViewToolbarButton(ac, Images.ImagesEnum.AddGraph.getRolloverIcon(), null);
        // Sized to its icon so the button shows only the image, with no extra padding.
        btn.setPreferredSize(new Dimension(btn.getIcon().getIconWidth(), btn.getIcon().getIconHeight()));
        btn.setHorizontalTextPosition(SwingConstants.LEFT);
        ac.setButton(btn);
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        panel.add(warningLabel1, gridBagConstraints);
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridy = 1;
        panel.add(warningLabel2, gridBagConstraints);
        ++gridBagConstraints.gridx;
        panel.add(btn, gridBagConstraints);
        return panel;
    }

    /**
     * {@inheritDoc}
     */
    public void dispose()
    {
        // Showing an empty set stops and disposes every live component through the normal removal
        // path.
        setVisibleGraphs(Collections.<Graph>emptyList());
    }

    protected JComponent buildTopPanel()
    {
        viewToolbar = new TekViewToolbar();
        viewToolbar.update(new TekToolbarContent(this));
        return viewToolbar;
    }

    protected boolean supportsShowLimits()
    {
        // Turns true at the first MultiTrendGraph among the available graphs, and stays false for
        // an empty list.
        boolean result = false;
        for (Graph g : graphs)
        {
            if (g instanceof MultiTrendGraph)
            {
                result = true;
                break;
            }
        }
        return result;
    }

    public synchronized void updateGraphsList(List<Graph> list)
    {
        // Filtering happens first, so the initial choice, saving and availability checks all see
        // only the graphs this container accepts.
        List<Graph> filteredGraphs = filterGraphs(list);

        separatedGraphs = filteredGraphs;
        graphs = new ArrayList<Graph>();
        for (Graph g : filteredGraphs)
        {
            if (g != null)
            {
                graphs.add(g);
            }
        }

        // The first non-empty list while uninitialised chooses the starting set. Any other call
        // re-applies the current plotted set, which keeps existing components and queues a fresh
        // panel rebuild.
        if (!initialised && filteredGraphs.size() > 0)
        {
            //there's something to plot now
            List<Graph> visibleGraphs = new ArrayList<Graph>();
            if (prevSelectedGraphs == null)
            {
                //If no preferences are set, the default graph goes in.
                visibleGraphs.add(filteredGraphs.get(0));
                initialised = true;
            }
            else
            {
                //setup from preferences - all graphs must be present for this to succeed.
                boolean allPresent = true;
                // Each saved string is matched by persistence string and added in saved order. An
                // unmatched entry still lets the others show, but leaves initialised false so a
                // later list retries. Example: saved [A, B] with only A available shows A; a later
                // list holding A and B shows both.
                for (int i = 0; i < prevSelectedGraphs.size(); ++i)
                {
                    boolean match = false;
                    for (Graph g : filteredGraphs)
                    {
                        if (g != null && g.getPersistenceString().equals(prevSelectedGraphs.get(i)))
                        {
                            match = true;
                            visibleGraphs.add(g);
                            break;
                        }
                    }
                    if (!match)
                    {
                        allPresent = false;
                    }
                }
                initialised = allPresent;
            }
            setVisibleGraphs(visibleGraphs);
        }
        else
        {
            setVisibleGraphs(getPlottedGraphs());
        }

        if (viewToolbar != null)
        {
            viewToolbar.update();
        }
    }
    /**
     * Provides extension point to allow different containers to exclude certain graphs.
     */
    protected List<Graph> filterGraphs(List<Graph> list)
    {
        // Returned as is, so this container accepts every graph it is given, nulls included.
        return list;
    }

    private void makeGraphPanel()
    {
        // Rebuilt from scratch in displayedInterfaceGraphs order. This runs on the event thread,
        // queued by setVisibleGraphs.
        graphPanel.removeAll();
        if (displayed.size() > 0)
        {
            for (Graph f : displayedInterfaceGraphs)
            {
                graphPanel.add((JComponent) displayed.get(f));
            }
        }
        else
        {
            graphPanel.add(emptyGraphPanel);
        }
        layoutGraphs();
        // Re-selecting moves the selection to the first shown graph when the previous selection
        // was removed.
        selectGraph(selectedGraph);
        update();

        validate();
        repaint();
    }


    public void saveToPreferences(GraphContainerPanelPreferences preferences)
    {
        List<String> l = new LinkedList<String>();
        for (Graph g : getPlottedGraphs()) //loops through in the original order.
        {
            // Only graphs that are still available are saved, in plotted order, together with the
            // column value and the scale index.
            if (graphs.contains(g))
            {
                l.add(g.getPersistenceString());
            }
        }
        preferences.setGraphPersistenceStrings(l);
        preferences.setLayoutNumber(zerobasedGraphColumns);
        preferences.setScaleIndex(trendGraphScale);
    }

    public void initialiseFromPreferences(GraphContainerPanelPreferences preferences)
    {
        if (preferences != null)
        {
            zerobasedGraphColumns = preferences.getLayoutNumber();
            prevSelectedGraphs = preferences.getGraphPersistenceStrings();
            int t = preferences.getScaleIndex();
            if (t >= 0)
            {
                trendGraphScale = t;
            }
        }

        // When preferences are applied to a panel that is already initialised, clearing the flag
        // and reloading the current list re-runs the restore against the new saved selection. The
        // relayout is queued after the rebuild that setVisibleGraphs schedules.
        if (initialised)
        {
            initialised = false;
            updateGraphsList(graphs);
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    layoutGraphs();
                }
            });
        }
    }

    /**
     * This is the main meat of the graph box: it adds and removes graphs, plus creates the container if necessary.
     * @param list The list of Graph enums that are to be displayed.
     */
    private void setVisibleGraphs(List<Graph> list)
    {
        // Collects components for the new set. Whatever is left in displayed after the loop
        // belongs to graphs that are no longer shown.
        Map<Graph, BaseGraph> n = new HashMap<Graph, BaseGraph>();

        // The old order is copied before clearing so it can be reported in the property change.
        List<Graph> oldList = new ArrayList<Graph>(displayedInterfaceGraphs);

        displayedInterfaceGraphs.clear();
        displayedInterfaceGraphs.addAll(list);

        trendGraphScales = null;

        for (Graph f : list)
        {
            BaseGraph graph = getDisplayGraph(f);

            if (graph != null)
            {
                // Taking a reused component out of displayed keeps it out of the disposal loop
                // below.
                displayed.remove(f);
                //it is already in the display: just put it in the new list.
                n.put(f, graph);
            }
            else
            {
                //add a new graph
                graph = makeGraph(f);
                // A new component is started only while the panel itself is updating, so it
                // matches the existing ones.
                if (updating && (graph instanceof Updateable))
                {
                    ((Updateable) graph).startUpdating();
                }
                n.put(f, graph);
            }
            // The first multi-trend graph in list order supplies the scale names.
            if ((graph instanceof TekMultiTrendGraph) && (trendGraphScales == null))
            {
                trendGraphScales = ((TekMultiTrendGraph) graph).getTrendScales();
            }
        }

        // The leftovers are dropped graphs: each is stopped if the panel is updating, and disposed
        // if it supports that.
        for (BaseGraph g : displayed.values())
        {
            if (updating && (g instanceof Updateable))
            {
                ((Updateable) g).stopUpdating();
            }
            if (g instanceof Disposable)
            {
                ((Disposable) g).dispose();
            }

        }

        displayed = n;

        // The rebuild is deferred to the event thread, but the property change fires at once.
        // Listeners therefore see the new plotted list before the components are laid out.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                makeGraphPanel();
            }
        });
        firePropertyChange(PLOTTED_GRAPHS_PROPERTY, oldList, getPlottedGraphs());

    }

    public BaseGraph getDisplayGraph(Graph g)
    {
        return displayed.get(g);
    }

    private BaseGraph makeGraph(Graph g)
    {
        // Created with the current limit-line setting, so new graphs match the ones already shown.
        return GraphFactory.createTekGraph(mpegSession, this, g, displayLimitLines);
    }


    /**
     * Cycles the number of graph columns, wrapping back to a single column.
     */
    public void toggleGraphLayout()
    {
        int old = zerobasedGraphColumns;
        // With three graphs shown, the value cycles 0, 1, 2, 0, giving one, two, three, then one
        // column again. With zero or one graph it stays at 0.
        if (displayed.size() <= 1)
        {
            zerobasedGraphColumns = 0;
        }
        else
        {
            if (zerobasedGraphColumns + 1  >= displayed.size())
            {
                zerobasedGraphColumns = 0;
            }
            else
            {
                zerobasedGraphColumns++;
            }
        }

        layoutGraphs();
        if (viewToolbar != null)
        {
            viewToolbar.update();
        }
        firePropertyChange(LAYOUT_NUMBER_PROPERTY, old, zerobasedGraphColumns);
    }

    /**
     * Lays out the graphs into a <b>single</b> grid with the selected number of columns,
     * limited to the number of displayed graphs.
     */
    public void layoutGraphs()
    {
        // With nothing shown, the placeholder sits in a flow layout.
        if (displayed.size() == 0)
        {
            graphPanel.setLayout(new FlowLayout());
        }
        else
        {
            int nbCols;
            // Example: two graphs with a column value of 3 give two columns. A row count of 0 lets
            // GridLayout add rows as needed.
            if (zerobasedGraphColumns + 1 > displayed.size())
            {
                nbCols = displayed.size();
            }
            else
            {
                nbCols = zerobasedGraphColumns + 1;
            }
            graphPanel.setLayout(new GridLayout(0, nbCols));
            graphPanel.validate();
        }
        // The theme is re-applied to each component after relayout.
        for (BaseGraph g : displayed.values())
        {
            ((TekGraph) g).themeChanged(mpegSession.getTheme());
        }
        validate();
    }

    public boolean canAddGraph(Graph graph)
    {
        boolean result = false;
        // ANY_PLOT_TYPE is addable while some available graph is not shown. A specific graph must
        // be available and not already shown.
        if (graph == AxesGraphType.ANY_PLOT_TYPE)
        {
            result = graphs.size() > displayed.size();
        }
        else
        {
            if (!isGraphPlotted(graph))
            {
                if (isGraphAvailable(graph))
                {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public boolean canAddMoreGraphs()
    {
        return graphs.size() > displayed.size();
    }

    /**
     * {@inheritDoc}
     */
    public boolean canRemoveMoreGraphs()
    {
        return displayed.size() > 0;
    }

    /**
     * {@inheritDoc}
     */
    public boolean canSelectPoint(BaseGraph g)
    {
        // Point selection is never offered by this panel.
        return false;
    }

    /**
     * A graph can be zoomed if it supports zooming. <br>
     * {@inheritDoc}
     */
    public boolean canZoomGraph(BaseGraph g)
    {
        boolean result = false;
        if (g != null)
        {
            result = g.supportsZooming();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public int getNumPlottedGraphs()
    {
        return displayedInterfaceGraphs.size();
    }

    /**
     * Returns a List of plotted graphs: inherits from MultiGraphContainerPanel;
     * displayedInterfaceGraphs is copied into a new ArrayList<Graph> for safety.
     */
    public List<Graph> getPlottedGraphs()
    {
        return Collections.unmodifiableList(new ArrayList<Graph>(displayedInterfaceGraphs));
    }

    /**
     * {@inheritDoc}
     */
    public BaseGraph getSelectedGraph()
    {
        return selectedGraph;
    }

    public boolean isGraphAvailable(Graph graph)
    {
        boolean result = false;
        // ANY_PLOT_TYPE defers to canAddMoreGraphs, that is, whether some available graph is still
        // hidden.
        if (graph == AxesGraphType.ANY_PLOT_TYPE)
        {
            result = canAddMoreGraphs();
        }
        else
        {
            if (graphs.contains(graph))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isGraphPlotted(Graph graph)
    {
        boolean result = false;
        // ANY_PLOT_TYPE counts as plotted only when the shown count equals the available count,
        // meaning every graph is shown.
        if (graph == AxesGraphType.ANY_PLOT_TYPE)
        {
            if (graphs.size() == displayed.size())
            {
                result = true;
            }
        }
        else if (displayed.keySet().contains(graph))
        {
            result = true;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public boolean notifyAddGraph(Graph graph)
    {
        boolean result = false;
        // ANY_PLOT_TYPE shows every available graph. Above four graphs it raises the column value
        // to at least size / 4; for example, 10 graphs give 2, which is three columns, unless the
        // layout is already wider.
        if (graph == AxesGraphType.ANY_PLOT_TYPE)
        {
            setVisibleGraphs(graphs); //setVisibleGraphs copies the list internally.
            result = true;
            if (graphs.size() > 4)
            {
                //nb graphs will be > 1 => this will work...
                int i = (graphs.size() / 4);
                if (i > zerobasedGraphColumns)
                {
                    zerobasedGraphColumns = i;
                }
                layoutGraphs();
            }
        }
        else if (graphs.contains(graph))
        {
            // The new graph is appended, so it takes the last cell of the grid.
            List<Graph> g = new ArrayList<Graph>(getPlottedGraphs());
            g.add(graph);
            setVisibleGraphs(g);
            result = true;
        }

        if (result)
        {
            //Once we have added ANY graph, we are initialised.
            initialised = true;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public boolean notifyRemoveGraph(Graph graph, BaseGraph selected)
    {
        // A list that stays null means there is nothing to apply, and false is returned.
        List<Graph> list = null;

        if (graph == AxesGraphType.REMOVE_OTHER_PLOT_TYPES)
        {
            //Removes all graphs except the one specified. Won't work when multiple graphs are the same.
            if (selected == null)
            {
                selected = getSelectedGraph();
            }

            if (selected == null)
            {
                return false;
            }

            for (Graph g: graphs)
            {
                if (getDisplayGraph(g) == selected)
                {
                    list = Collections.singletonList(g);
                    break;
                }
            }
        }
        else if (graph == AxesGraphType.REMOVE_ALL_PLOT_TYPES)
        {
            list = Collections.emptyList();
        }
        else if (graph != null)
        {
            //Remove a specific graph type. Doesn't need BaseGraph selected.
            list = new ArrayList<Graph>(getPlottedGraphs());
            list.remove(graph);
        }

        if (list != null)
        {
            setVisibleGraphs(list);
            initialised = true;
            return true;
        }
        else
        {
            return false;
        }
    }


    public void showLimits(boolean limParam)
    {
        // Stored so that graphs created later use it, then pushed to every existing component.
        displayLimitLines = limParam;

        for (BaseGraph g : displayed.values())
        {
            ((TekGraph) g).setLimitLinesDisplayed(displayLimitLines);
        }

    }

    protected boolean getShowLimits()
    {
        return displayLimitLines;
    }

    public boolean notify(AxisChangeRequestEvent event)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean notify(GraphSelectionRequestEvent event)
    {
        selectGraph(event.getGraph());
        return true;
    }

    public boolean notify(PointSelectionEvent event)
    {
        return false;
    }

    public boolean notify(ZoomRequestEvent event)
    {
        // Any positive percentage zooms in, and zero or negative zooms out. The zoom applies to
        // every shown graph, not only the event's graph.
        boolean in = event.getZoomPercentage() > 0;
        for (BaseGraph g : displayed.values())
        {
            ((TekGraph) g).zoom(in);
        }
        viewToolbar.update(event.getGraph());

        return true;
    }

    public void offsetChanged(long startTime)
    {
    }

    /**
     * {@inheritDoc}
     */
    public AddGraphMenuHelper populateAddGraphMenu(JComponent menu, BaseGraph graph)
    {
        AddGraphMenuHelper helper = new AddGraphMenuHelper(this, menu, graph);

        return helper;
    }

    /**
     * {@inheritDoc}
     */
    public void selectGraph(BaseGraph graph)
    {
        synchronized (displayed)
        {
            selectedGraph = graph;

            // A component that is not shown is treated as no selection. The fallback is the first
            // graph in display order, and an empty panel clears the toolbar and returns.
            if (selectedGraph != null)
            {
                if (!displayed.values().contains(selectedGraph))
                {
                    selectedGraph = null;
                }
            }

            if (selectedGraph == null)
            {
                if (displayed.isEmpty())
                {
                    if (viewToolbar != null)
                    {
                        viewToolbar.update((BaseGraph) null);
                    }
                    return;
                }
                else
                {
                    selectedGraph = displayed.get(displayedInterfaceGraphs.get(0));
                }
            }

            for (BaseGraph g : displayed.values())
            {
                // Matching is by graph title, so every component sharing the selected title is
                // highlighted, and each of them updates the toolbar in turn.
                if (!g.getGraphTitle().equals(selectedGraph.getGraphTitle()))
                {
                    g.showSelected(false);
                }
                else
                {
                    g.showSelected(true);
                    if (viewToolbar != null)
                    {
                        viewToolbar.update(g);
                    }
                }
            }
        }
    }

    public void setAllTrendScale(int idx)
    {
        //just loops through the graphs, calling the refresh.
        int old = trendGraphScale;
        // An unchanged index does nothing and fires no event.
        if (trendGraphScale == idx)
        {
            return;
        }

        trendGraphScale = idx;
        for (BaseGraph g : displayed.values())
        {
            if (g instanceof TekMultiTrendGraph)
            {
                ((TekMultiTrendGraph) g).setSelectedIndex(idx);
            }
        }
        if (viewToolbar != null)
        {
            viewToolbar.update();
        }
        firePropertyChange(GRAPH_SCALE, old, trendGraphScale);
    }

    public List<String> getTrendScales()
    {
        return trendGraphScales;
    }

    public int getSelectedScale()
    {
        return trendGraphScale;
    }


    /**
     * {@inheritDoc}
     */
    public void update()
    {
        if (viewToolbar != null)
        {
            viewToolbar.update();
        }
        for (BaseGraph t : displayed.values())
        {
            t.updateComponents();
        }
    }

    public List<Graph> getAvailableGraphs(boolean separate)
    {
        // separate returns the filtered list with nulls kept; otherwise it returns the null-free
        // list.
        if (separate)
        {
            return separatedGraphs;
        }
        else
        {
            return graphs; //graphs are only non-null entries.
        }

    }

    public void startUpdating()
    {
        // The guard keeps repeated calls from restarting components that are already running;
        // stopUpdating is guarded the same way.
        if (!updating)
        {
            updating = true;
            for (BaseGraph g : displayed.values())
            {
                if (g instanceof Updateable)
                {
                    ((Updateable) g).startUpdating();
                }
            }
        }
    }

    public void stopUpdating()
    {
        if (updating)
        {
            updating = false;
            for (BaseGraph g : displayed.values())
            {
                if (g instanceof Updateable)
                {
                    ((Updateable) g).stopUpdating();
                }
            }
        }

    }


}
