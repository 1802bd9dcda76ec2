/*
 * Abstract Swing line graph that wraps a GraphLib XY implementation. It places a top strip (an
 * optional statistics panel, a time-period selector for multi-graphs, and add/remove buttons) and
 * a bottom horizontal scroll bar around the inherited display panel. The constructor must create
 * the implementation before it builds the panels, because panel building reads the
 * implementation's colour scheme. Updates by data set name go through updateGraph, which redraws
 * with flags derived from the zoom state and then refreshes the statistics, cursor and scroll bar.
 * Theme changes recolour every panel, and the period selector swaps the current member graph.
 */
package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.MultiGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultPopupMenu;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.graphs.MultiGraphContainerPanel;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.data.AbstractDataSet;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.data.XYDataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraph;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCXYGraphImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ViewToolbarButton;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.graphs.actions.AddGraphButtonAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.RemoveGraphAction;
import com.tortarix.vbu.mpeg.ui.graphs.actions.ScrollCursorAction;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.event.PopupMenuEvent;

/**
 * GraphLibAxesGraph provides a GraphLib specific implementation of a line graph.
 */

public abstract class GraphLibAxesGraph
        extends AbstractLineGraph
        implements MenuContent, ThemeListener, ItemListener, Updateable, Disposable {

    /**
     * Created in the constructor and released in dispose, which must be called so the updater
     * stops referring to this component.
     */
    private final FontUpdater fontUpdater;

    protected GenericGraphParamDisplay cursorParameterDisplay;

    /**
     * Data sets currently drawn, searched by name in getPlottedDataSet; clearGraph empties it
     * while holding the list's own lock.
     */
    protected ArrayList<DataSet> plottedDataSetList = new ArrayList<>();

    protected StatsPanel statsPanel;

    protected boolean offline;

    /**
     * Set by callers to force one Y rescale; it is only consumed, and reset, by the next
     * updateGraph call made while the graph is unzoomed.
     */
    protected boolean pendingYRescale = false;

    /**
     * Assigned as a side effect of createPopUp and read by getNavigationLinks, so navigation links
     * stay null until a popup has been created.
     */
    protected GraphMenuContent graphMenuContent;

    protected JPanel buttonPanel = new JPanel();

    protected AxisProperties axisProperties = new MpegAxisProperties();

    private JPanel topPanel = new JPanel();

    /**
     * Exists only when the graph was built from a MultiGraph; its item indices match the order of
     * multiGraph.getGraphs().
     */
    private JComboBox multiGraphSelection = null;
    protected Graph graph;
    /**
     * Null for a plain graph; otherwise it holds all member graphs, and graph points at the
     * currently chosen member.
     */
    protected MultiGraph multiGraph = null;

    protected GraphManager graphManager;

    protected MpegSession mpegSession;

    /**
     * Initialises a new graph component based on GraphLIB library content
     * @param graphManager The graph panel object instantiating the graph
     * @param cursorParameterDisplay A display of all cursor parameters for the graph.
     * @param offline If true, this graph is being displayed offline.
     */

    GraphLibAxesGraph(
                MpegSession mpegSession,
                GraphManager                graphManager,
                GenericGraphParamDisplay    cursorParameterDisplay,
                Graph                       graph,
                boolean                     offline) {
        this.graphManager = graphManager;
        this.mpegSession = mpegSession;
        this.offline = offline;
        this.cursorParameterDisplay = cursorParameterDisplay;

        // For a MultiGraph the first member is drawn initially, but the component name below still
        // uses the MultiGraph's own title.
        if (graph instanceof MultiGraph) {
            this.multiGraph = (MultiGraph)graph;
            this.graph = (Graph)((MultiGraph)graph).getGraphs().get(0);
        }
        else {
            this.graph = graph;
        }

        setName(graph.getTitle());

        this.fontUpdater = new FontUpdater("_STREAM_CONTENT", this);
        // The implementation must exist before setUpPanels and setupGraphProperties run, since
        // both read its colour scheme.
        initialise(createImplementation(graphManager, this.graph, mpegSession.getTheme().getGraphScheme()));
        setUpPanels();
        setupGraphProperties();

        // The cursor actions are built last, so they capture whatever data set is selected once
        // setup has finished; setSelectedDataSet later retargets them.
        leftCursorAction = new ScrollCursorAction(graphManager, this, getSelectedDataSet(), false);
        rightCursorAction = new ScrollCursorAction(graphManager, this, getSelectedDataSet(), true);
        mapCursorActions();
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        if (legend != null)
            legend.fontsUpdated();
    }

    @Override
    public Color getLabelBackgroundColour(String legendText) {
        return Color.yellow.brighter();
    }

    @Override
    public Color getLabelForegroundColour(String legendText) {
        return Color.black;
    }

    @Override
    public String getLabelText(String legendText, boolean highlighted) {
        return null;
    }

    @Override
    public Action[] getNavigationLinks() {
        // Returns null until createPopUp has stored a GraphMenuContent.
        return graphMenuContent != null ? graphMenuContent.getNavigationLinks() : null;
    }

    public void setPendingYRescale(boolean pendingYRescale) {
        this.pendingYRescale = pendingYRescale;
    }

    @Override
    public String getPopupLabelText(String legendText, boolean highlighted) {
        return "";
    }

    @Override
    public void setSelectedDataSet(DataSet dataSet) {
        ((ScrollCursorAction)leftCursorAction).setDataset(dataSet);
        ((ScrollCursorAction)rightCursorAction).setDataset(dataSet);

        super.setSelectedDataSet(dataSet);
    }

    @Override
    public void buildMenu(JPopupMenu menu) {
    }

    @Override
    public void clearGraph() {
        // Locks the list itself so a concurrent iteration over it cannot see a partial clear.
        synchronized (plottedDataSetList) {
            plottedDataSetList.clear();
        }
        getImplementation().clearGraph();
    }

    @Override
    public JPopupMenu createPopUp(int mode) {
        // Popups exist only inside a MultiGraphContainerPanel; otherwise null is returned and
        // graphMenuContent is left unchanged.
        return (graphManager instanceof MultiGraphContainerPanel) ? new DefaultPopupMenu(getGraphTitle(), graphMenuContent = new GraphMenuContent(graphManager, this, mode)) : null;
    }

    /** Show details of a specific point.
     *
     * @param vertical Position of display line on graph.
     */
    @Override
    public void displayPoint(double vertical) {
    }

    /** Fill in the current popup menu.
     */

    @Override
    public void fillInPopup() {
        // Always builds a fresh popup in mode 0, replacing any previous menu content.
        popup = createPopUp(0);
    }


    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        // Does nothing.
    }

    /**
     * Selects the point managed by this graph
     * @param dataSet The dataset to select a point within
     * @param itemSelected the item position to select
     * @return true if a selection was made, without error
     */
    @Override
    public boolean selectPoint(DataSet dataSet, double itemSelected) {
        // Selection is applied even when dataSet is null, which leaves the cursor actions with no
        // data set.
        setSelectedDataSet(dataSet);

        if (dataSet == null)
           return false;

        setSelectedXValue(itemSelected);

        // Update cursor parameters
        if (itemSelected >= dataSet.getFirstXPoint() && itemSelected <= dataSet.getLastXPoint()
                && updateCursor(dataSet) == true)
            return true;

        // Either:
        //    The cursor position is off the graph
        //    No point could be found near the cursor
        //    The PID was not registered.

        getImplementation().selectPoint(null);
        getImplementation().refresh();

        return false;
    }

    /**
     * Updates the components that need updated when the graphlib has been regenerated.
     * - updates the scroll bar limits and positions
     */
    @Override
    public void updateComponents() {
        if (cursorParameterDisplay != null) {
            cursorParameterDisplay.updateButtons();
        }
        updateScrollBar();
    }

    /**
     * Updates the graph for the named plotted data set.
     */

    @Override
    public synchronized void updateGraph(final String dataSetName) {
        // An unknown name is silently ignored because the lookup returns null.
        final DataSet dataSet = getPlottedDataSet(dataSetName);

        if (dataSet != null) {
            try {
                // Requests a rescale on each axis that is not currently zoomed, and carries over
                // the zoom-Y-to-current-X-range bit if it is set.
                int newFlags = (~getZoomed() & ZOOM_BOTH)
                        | (getZoomed() & ZOOM_Y_TO_CURRENT_XRANGE);

                boolean doteUpdated;
                if (getZoomed() != 0) {
                    doteUpdated = getImplementation().updateGraph(dataSet, newFlags);
                } else {
                    // When unzoomed, a pending Y rescale replaces the computed flags with the
                    // value 2 for this one update, and the pending state is then cleared.
                    doteUpdated = getImplementation().updateGraph(dataSet,
                            pendingYRescale ? 2
                                            : newFlags);
                    pendingYRescale = false;
                }

                // Statistics are refreshed on every update, even when the implementation reports
                // that nothing changed.
                if (statsPanel != null) {
                    statsPanel.update((AbstractDataSet)getSelectedDataSet());
                }

                // The cursor and scroll bar are re-derived only when the implementation reports
                // that the graph was updated.
                if (doteUpdated) {
                    updateCursor(getSelectedDataSet());
                    updateScrollBar();
                }
            }
            catch (Exception e) {
                // Failures are logged and swallowed, so one bad update does not stop later ones.
                Logger.getLogger("global").log(Level.WARNING, "Exception during graph update", e);
            }
        }
    }

    protected void setUpPanels() {
        // The top strip is added first, then the scroll bar beneath the graph; both go into the
        // inherited display panel.
        addStatsPanel();

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));

        scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
        scrollBar.setEnabled(true);
        // Sets the initial scroll limits before the listener is attached, so this setup does not
        // trigger an adjustment event.
        updateScrollBar();
        scrollBar.addAdjustmentListener(this);
        bottomPanel.add(scrollBar);

        graphDisplayPanel.add(bottomPanel, BorderLayout.SOUTH);
    }

    protected void setupGraphProperties() {
        setAxisBoundingBox(true);

        setForegroundColour(Color.black);
        setBackground(getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
        setOpaque(true);

        // Pushes the current font settings into the implementation once its colours have been
        // applied.
        if (getImplementation() != null) {
            getImplementation().fontsUpdated();
        }
    }

    private void addStatsPanel() {
        // this is the top level panel

        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
        topPanel.setBackground(getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
        // Clears the strip first, so repeated calls rebuild it rather than stacking duplicate
        // children.
        topPanel.removeAll();

        // 0x1000: show statistics decoration
        if ((decorationsToShow & 0x1000) != 0) {
            statsPanel = new StatsPanel(this, getImplementation().getColourScheme());
            topPanel.add(statsPanel);
            topPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.AXIS)));
        } else {
            // Without statistics, glue pushes the button panel to the right edge.
            topPanel.add(Box.createHorizontalGlue());
            topPanel.setBorder(BorderFactory.createEmptyBorder());
        }

        topPanel.add(createButtonPanel());
        graphDisplayPanel.add(topPanel, BorderLayout.NORTH);
    }

    private JPanel createButtonPanel() {
        JPanel componentPanel = new JPanel();
        componentPanel.setLayout(new BoxLayout(componentPanel, BoxLayout.X_AXIS));

        componentPanel.setBackground(getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));

        if (multiGraph != null) {
            List<Graph> graphList = multiGraph.getGraphs();
            Object[] graphNames = new Object[graphList.size()];

            // Each combo item is a member graph's title, in list order, so an item index maps
            // directly to a graph index.
            for (int i = 0; i < graphNames.length; i++) {
                graphNames[i] = graphList.get(i).getTitle();
            }

            multiGraphSelection = new JComboBox(graphNames);
            multiGraphSelection.setSelectedIndex(graphList.indexOf(graph));
            multiGraphSelection.setMaximumSize(new Dimension(200, 20));
            multiGraphSelection.setPreferredSize(new Dimension(200, 20));
            multiGraphSelection.setMinimumSize(new Dimension(50, 20));
            // The listener is attached before the saved preference is applied, so a stored index
            // other than the current one fires itemStateChanged and switches the graph.
            multiGraphSelection.addItemListener(this);

            componentPanel.add(new JLabel(UiString.getString("TimePeriod") + ":"));
            componentPanel.add(multiGraphSelection);

            GeneralPreferences generalPreferences = mpegSession.getGeneralPreferences();
            // The stored period must be a valid index for this multi-graph's member list,
            // otherwise JComboBox rejects it.
            multiGraphSelection.setSelectedIndex(generalPreferences.getStackGraphTimePeriod());
        }

        // Add and remove buttons appear only when the manager is a MultiGraphContainerPanel.
        if (graphManager instanceof MultiGraphContainerPanel) {

            /*
             * buttons
             */

            AddGraphButtonAction addBubbleGraphAction = new AddGraphButtonAction(graphManager, this, false);
            JButton addGraphButton = new ViewToolbarButton(addBubbleGraphAction, Images.ImagesEnum.AddGraph.getRolloverIcon(), null);
            addGraphButton.setOpaque(false);
            // Sizes each button exactly to its icon so that the toolbar stays compact.
            addGraphButton.setPreferredSize(new Dimension(addGraphButton.getIcon().getIconWidth(), addGraphButton.getIcon().getIconHeight()));
            addBubbleGraphAction.setButton(addGraphButton);

            JButton removeGraphButton = new JButton(new RemoveGraphAction(graphManager, this, graph, true));
            removeGraphButton.setPreferredSize(new Dimension(removeGraphButton.getIcon().getIconWidth(), removeGraphButton.getIcon().getIconHeight()));

            componentPanel.setOpaque(false);
            ViewToolbarButton.applyAppearance(removeGraphButton, null, null);

            componentPanel.add(addGraphButton);
            componentPanel.add(removeGraphButton);
        }

        componentPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        return componentPanel;
    }

    private void removeStatsPanel() {
        // Rebuilds the top strip, which now omits the statistics panel because the decoration bit
        // is clear, then drops the reference.
        if (statsPanel != null) {
            addStatsPanel();
            statsPanel = null;
        }
    }

    /**
     * remove data set from graph and from the list of plotted data sets
     */

    synchronized protected void removeData(DataSet dataSet) {
        if (dataSet != null) {
            // Deselects first so the cursor actions stop referring to the data set being removed.
            if (dataSet == getSelectedDataSet()) {
                setSelectedDataSet(null);
            }

            getImplementation().removeDataSet(dataSet);

            if (cursorParameterDisplay != null) {
                cursorParameterDisplay.setActiveDataset(null);
            }

            plottedDataSetList.remove(dataSet);

            // Detaches the implementation's graph manager as a listener, so further changes to the
            // data set no longer reach this graph.
            dataSet.removeListener(getImplementation().getGraphManager());
        }
    }

    @Override
    public void stopUpdating() {
        // dummy
    }

    @Override
    public void startUpdating() {
        // dummy
    }

    @Override
    public void dispose() {
        // Releases the font updater, then clears the plotted list and the implementation.
        fontUpdater.dispose();
        clearGraph();
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            stopUpdating();

            // Swaps the drawn member graph and saves its index in the general preferences, so new
            // multi-graphs start on the same period.
            synchronized (this) {
                final int selectedIndex = multiGraphSelection.getSelectedIndex();
                this.graph = (Graph)multiGraph.getGraphs().get(selectedIndex);

                GeneralPreferences generalPreferences = mpegSession.getGeneralPreferences();
                generalPreferences.setStackGraphTimePeriod(selectedIndex);
            }

            startUpdating();
        }
    }

    @Override
    public void themeChanged(Theme theme) {
        // The new scheme is installed first, since every colour below is read back from it.
        getImplementation().setColourScheme(theme.getGraphScheme());

        setBackground(getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));

        if (statsPanel != null) statsPanel.setAppearance(getImplementation().getColourScheme());
        if (buttonPanel != null) buttonPanel.setBackground(getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
        topPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.AXIS)));

        // Recolours each direct child with the unzoomed chart-area colour.
        for (Component comp : getComponents()) {
            comp.setBackground(getImplementation().getColourScheme().getColour(GraphScheme.GraphColour.UNZOOMED_CHART_AREA));
        }

        // Reapplies the selection highlight, which the recolouring above may have overwritten.
        showSelected(this.graphManager.getSelectedGraph() == this);
    }

    @Override
    public void setDecorationsToShow(int decorationsToShow) {
        super.setDecorationsToShow(decorationsToShow);

        // Adds or removes the statistics panel to match the new decoration flags.
        if ((decorationsToShow & 0x1000) != 0) {
            addStatsPanel();
        } else {
            removeStatsPanel();
        }
    }

    @Override
    public AxisProperties getAxisProperties() {
        return axisProperties;
    }

    /**
     * Shifts the X data of every plotted set to the new start point; this is done only when axis
     * synchronisation is on, and each set must be an XYDataSet.
     */
    public void synchroniseAllDatasets(long newStartPoint) {
        if (!shouldSynchroniseAxes) {
            return;
        }

        for (DataSet dataSet : plottedDataSetList) {
            ((XYDataSet)dataSet).offsetXData(newStartPoint);
        }
    }

    @Override
    synchronized public DataSet getPlottedDataSet(String dataSetName) {
        // Returns the first data set whose name equals the argument, or null if none matches.
        for (DataSet plottedDataSet : plottedDataSetList) {
            if (plottedDataSet.getDataSetName().equals(dataSetName))
                return plottedDataSet;
        }
        return null;
    }

    public DataSet getPlottedDataSet(DataSet dataSet) {
        return getSelectedDataSet();
    }

    /**
     * Factory method - create the graph implementation used by this graph.
     *
     * @param graphManager The graphs UI component.
     * @param graph The graph model.
     * @param graphScheme The graphs colour scheme.
     * @return A graph instance.
     */

    protected BaseGraphImpl createImplementation(GraphManager graphManager, Graph graph, GraphScheme graphScheme) {
        // Builds a JCXYGraphImpl for the graph's id with this component as owner; subclasses may
        // override it to supply another implementation.
        return new JCXYGraphImpl(this, graphManager, graph.getId(), 0, graphScheme);
    }
}
