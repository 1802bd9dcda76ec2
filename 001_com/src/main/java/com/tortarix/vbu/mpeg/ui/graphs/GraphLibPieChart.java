package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.graphs.GraphTestData;
import com.tortarix.vbu.mpeg.client.ui.graphs.UiGraphDebugger;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractPieChart;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCPieChartImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.SimpleGraphLegend;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.StatusColourStrategy;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Abstract implementation of a pie chart. Provides for the majority of
 * behaviours required for any given pie chart UI component subclass to work
 * correctly.
 * <p>
 * Individual pie charts may differ substantially however, so much of the
 * fetching of data to populate the datasets is still left to subclasses.
 */
public abstract class GraphLibPieChart extends AbstractPieChart implements
        Updateable, Disposable, GraphTestData {

    /**
     * The home-brew axis properties for this pie chart.
     */
    private final AxisProperties axisProperties;

    /**
     * Whether to use mean values in update operations or not.
     */
    private boolean useMean;

    /**
     * The application context.
     */
    protected final MpegSession mpegSession;

    /**
     * Constructs the pie chart.
     *
     * @param theSession the session
     * @param theManager the graph manager
     * @param theGraph the underlying graph data object
     */
    public GraphLibPieChart(final MpegSession theSession,
            final GraphManager theManager, final Graph theGraph) {
        axisProperties = new MpegAxisProperties();
        useMean = false;

        mpegSession = theSession;

        // The updater is created only for its effect on this chart under the "_STREAM_CONTENT"
        // key. No reference to it is kept here.
        new FontUpdater("_STREAM_CONTENT", this);

        // The implementation must exist before the title is set and before initialise() builds the
        // legend and split pane around graphDisplayPanel.
        initialise(new JCPieChartImpl(
                this, theManager, theGraph.getId(), theSession.getTheme().getGraphScheme()));

        // This is a placeholder title, built as HTML from the localised PopulatingPieChart string.
        setGraphTitle("<HTML><B>"
                + UiString.getString("PopulatingPieChart") + "<B>");
        initialise();

        setForegroundColour(Color.black);
        setBackground(UIConstants.getColor(UIConstants.Colours.MidBlue));
        setOpaque(false);
    }

    /**
     * Factory method for the legend, so the subclasses can define the actual
     * content.
     * @return the implementation of the legend to use
     */
    protected abstract SimpleGraphLegend makeLegend();

    @Override
    protected JPanel setupDisplayPanel() {
        // A border layout lets the single split pane added in initialise() fill the whole
        // component.
        this.setLayout(new BorderLayout());
        return new JPanel();
    }

    /**
     * Initialises the pie chart.
     */
    protected void initialise() {
        // This registration is undone only in dispose(). A chart that is never disposed stays
        // registered with the debugger.
        UiGraphDebugger.UiGraphDebuggerHolder.getDebugger().register(this);
        // The legend comes from the subclass factory. It must exist before the split pane, which
        // wraps its scroll pane.
        legend = makeLegend();
        JSplitPane rootSplitter = new SplitViewPane(
                JSplitPane.HORIZONTAL_SPLIT, graphDisplayPanel,
                legend.getScrollPane(), -1);
        rootSplitter.setOneTouchExpandable(true);
        // This gives the plot 70% of any extra width and the legend 30%.
        rootSplitter.setResizeWeight(0.7);
        rootSplitter.setBorder(BorderFactory.createEmptyBorder());
        this.add(rootSplitter);
    }

    @Override
    public void dispose() {
        // This undoes the registration made in initialise() before the graph data is cleared.
        UiGraphDebugger.UiGraphDebuggerHolder.getDebugger().unregister(this);
        clearGraph();
    }

    /**
     * Abstract method whereby this pie chart is populated.
     * <p>
     * NB. This method should be run in the Swing event thread, that is, before
     * it returns it must have constructed all the data sets required.
     */
    protected abstract void populate();

    /**
     * Abstract method whereby this pie chart is updated.
     */
    protected abstract void update();

    /**
     * Abstract method invoked when labels need to be updated.
     * <p>
     * Subclasses should override this method to update the label text of each
     * of the data sets.
     * 
     * @param data     the data set to be updated
     * @param useMean  whether to use the mean value (otherwise it's max)
     */
    protected abstract String getLabelText(
            GraphLibPieChartDataSet data, boolean useMean);

    /**
     * Set whether to plot the mean data. If this is false, then the current
     * value is plotted.
     * @param theNewValue whether to plot the mean
     */
    public void setUseMean(final boolean theNewValue) {
        // The flag is written under the chart lock, the same lock useMean() reads under, so the
        // event thread sees the new value.
        synchronized (this) {
            useMean = theNewValue;
        }

        // The legend is touched only on the Swing event thread. It reads the flag through
        // useMean() when the task runs, so back-to-back calls leave the legend on the latest
        // value.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                legend.setUseMean(useMean());
                legend.update();
            }
        });
    }

    /**
     * @return whether to use the mean value
     */
    protected synchronized boolean useMean() {
        return useMean;
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);

        // The legend is null until initialise() runs, so font changes made before then skip it.
        if (null != legend) {
            legend.fontsUpdated();
        }
    }

    @Override
    public Color getLabelBackgroundColour(final String dataSetName) {
        // Every data set held by the implementation must be a GraphLibPieChartDataSet, or this
        // cast throws ClassCastException.
        return getLabelBackgroundColour((GraphLibPieChartDataSet)
                getImplementation().getDataSet(dataSetName));
    }

    @Override
    public Color getLabelForegroundColour(final String dataSetName) {
        return getLabelForegroundColour((GraphLibPieChartDataSet)
                getImplementation().getDataSet(dataSetName));
    }

    /**
     * Gets the label background colour for a particular data set.
     *
     * @param set the data set
     * @return the colour for the label for this data set
     */
    protected Color getLabelBackgroundColour(
        final GraphLibPieChartDataSet set) {
        return StatusColourStrategy.getColour(set.getBitRateState());
    }

    /**
     * Gets the label foreground colour for this pie chart.
     * <p>
     * This may be overriden to provide custom painting strategies.
     * @param set the data set
     * @return the colour for the label for this data set
     */
    protected Color getLabelForegroundColour(
            final GraphLibPieChartDataSet set) {
        // Only a white background gets black text. Every other status colour gets white text.
        if (getLabelBackgroundColour(set).equals(Color.white)) {
            return Color.black;
        }
        return Color.white;
    }

    @Override
    public String getLabelText(
            final String dataSetName, final boolean useMean) {
        return getLabelText((GraphLibPieChartDataSet) getImplementation()
                .getDataSet(dataSetName), useMean);
    }

    /**
     * {@inheritDoc}
     */
    public void repopulate() {
        // default is to repopulate later on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Exceptions are logged at SEVERE so that a failed populate() does not escape into
                // the event dispatch thread.
                try {
                    populate();
                } catch (Exception e) {
                    Logger.getLogger("global").log(Level.SEVERE, "Exception in repopulation thread", e);
                }
            }
        });
    }

    /**
     * Causes the graph to be updated.
     *
     * @see com.tortarix.vbu.mpeg.ui.graphs.GraphLibPieChart#update()
     */
    protected void reupdate() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Update failures are logged at WARNING, and the next reupdate() runs as normal.
                try {
                    update();
                } catch (Exception e) {
                    Logger.getLogger("global").log(Level.WARNING, "Exception during graph update", e);
                }
            }
        });
    }

    /**
     * Update data labels.
     */
    public synchronized void updateComponents() {
        // legend draws all the appropriate labels
    }

    /**
     * Create pop up menu. Not implemented by default.
     *
     * @param x mouse pointer x position when pop up menu triggered
     * @return pop up menu for display.  Return null for no pop up
     */
    public JPopupMenu createPopUp(int x) {
        return null;
    }

    public AxisProperties getAxisProperties() {
        return axisProperties;
    }

    /**
     * Stores whether to show labels and updates the chart.
     *
     * @param isShowLabels whether to show labels
     */
    public void setShowLabels(boolean isShowLabels) {
        mpegSession.getGeneralPreferences().setShowPieChartLabels(isShowLabels);
        // This calls update() on the calling thread, unlike reupdate(), which defers to the event
        // thread.
        update();
    }
    
    /**
     * {@inheritDoc}
     */
    public void handleDoubleClick(MouseEvent e, String dsName) {
        // The label flag is kept in the session's general preferences, not in this chart. dsName
        // is not used.
        setShowLabels(!isShowLabels());
    }
    
    /**
     * @return whether to show labels
     */
    public boolean isShowLabels() {
        return mpegSession.getGeneralPreferences().getShowPieChartLabels();
    }
}
