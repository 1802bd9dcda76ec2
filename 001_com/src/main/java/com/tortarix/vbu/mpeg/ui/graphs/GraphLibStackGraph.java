package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.MultiGraph;
import com.tortarix.vbu.mpeg.api.graphs.SegmentDescriptor;
import com.tortarix.vbu.mpeg.api.graphs.StackGraph;
import com.tortarix.vbu.mpeg.api.graphs.StackSegment;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.GraphScheme;
import com.tortarix.vbu.mpeg.client.ui.graphs.GraphTestData;
import com.tortarix.vbu.mpeg.client.ui.graphs.UiGraphDebugger;
import com.tortarix.vbu.mpeg.graphlib.axes.AxisProperties;
import com.tortarix.vbu.mpeg.graphlib.axes.NiceInterval;
import com.tortarix.vbu.mpeg.graphlib.data.DataSet;
import com.tortarix.vbu.mpeg.graphlib.graphs.AbstractLineGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.BaseGraphImpl;
import com.tortarix.vbu.mpeg.graphlib.graphs.JCXYGraphImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.graphs.widgets.GenericGraphParamDisplay;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * A stack graph - this is a combination of an XY graph and a bar chart.
 */
public class GraphLibStackGraph extends GraphLibAxesGraph
    implements GraphListener, GraphTestData {

    /** Data sets of the last update, keyed by segment id. */
    private Map<String, GraphLibStackGraphDataSet> old;

    /** Home brew axes adapter. */
    private GraphLibAxisAdapter adapter;

    /**
     * A flag indicating that this graph will need to be recreated in the
     * next update cycle.
     */
    private volatile boolean forceRepopulate;

    /**
     * This is built in initialise() and is null before then, which setFont checks for.
     */
    private GraphLibSegmentLegend legend;

    /**
     * Constructor.
     *
     * @param session reference to current session
     * @param manager the graph manager
     * @param display the parameter display
     * @param theGraph the stack graph
     * @param showTime passed on to the base class
     */
    GraphLibStackGraph(final MpegSession session,
            final GraphManager manager,
            final GenericGraphParamDisplay display,
            final StackGraph theGraph,
            final boolean showTime) {
        super(session, manager, display, theGraph, showTime);

        // The map starts empty. The first update after startUpdating() rebuilds fully anyway,
        // because that method sets forceRepopulate.
        old = new HashMap<String, GraphLibStackGraphDataSet>();
        forceRepopulate = false;

        initialise();
    }

    GraphLibStackGraph(final MpegSession session,
            final GraphManager manager,
            final GenericGraphParamDisplay display,
            final MultiGraph<StackGraph> theGraph,
            final boolean showTime) {
        super(session, manager, display, theGraph, showTime);

        old = new HashMap<String, GraphLibStackGraphDataSet>();
        forceRepopulate = false;

        initialise();
    }

    /**
     * Sets up the legend, the layout and the title.
     */
    protected void initialise() {
        UiGraphDebugger.UiGraphDebuggerHolder.getDebugger().register(this);

        // The cast requires graph to be a StackGraph, even in the MultiGraph constructor. The
        // legend shows glue but no status painting.
        legend = new GraphLibSegmentLegend(
                mpegSession,
                this,
                ((StackGraph) graph).getLegendString(), true, false);

        JSplitPane rootSplitter = new SplitViewPane(
                JSplitPane.HORIZONTAL_SPLIT, graphDisplayPanel,
                legend.getScrollPane(), -1);

        rootSplitter.setOneTouchExpandable(true);
        // This gives the plot 70% of any extra width and the legend 30%.
        rootSplitter.setResizeWeight(0.7);
        rootSplitter.setBorder(BorderFactory.createEmptyBorder());
        add(rootSplitter);

        // we don't want users messing with this stuff
        setDecorationsToShow(8447);
        
        // don't let the users give the wrong time to synchronise it too
        setShouldSynchroniseAxes(false);

        // the scroll bar isn't needed
        scrollBar.setVisible(false);

        // A multi graph's title takes precedence over the single graph's title.
        if (multiGraph != null) {
            setGraphTitle(multiGraph.getTitle());
        } else {
            setGraphTitle(graph.getTitle());
        }
    }

    @Override
    public void dispose() {
        UiGraphDebugger.UiGraphDebuggerHolder.getDebugger().unregister(this);
        super.dispose();
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);

        if (null != legend) {
            legend.fontsUpdated();
        }
    }

    @Override
    protected JPanel setupDisplayPanel() {
        this.setLayout(new BorderLayout());
        return new JPanel();
    }

    /**
     * {@inheritDoc}
     */
    public void startUpdating() {
        // This forces a full rebuild on the first update after listeners are attached again.
        forceRepopulate = true;
        graph.addGraphListener(this);
        mpegSession.getThemeManager().addThemeListener(this);
        // A null argument passes the filter in graphChanged(), so an update is queued immediately.
        graphChanged(null);
    }

    /**
     * {@inheritDoc}
     */
    public void stopUpdating() {
        graph.removeGraphListener(this);
        mpegSession.getThemeManager().removeThemeListener(this);
    }

    /**
     * Overriden to return the home brew stack graph adapter.
     *
     * @return the axisProperties
     */
    @Override
    public AxisProperties getAxisProperties() {
        // The adapter is created on first call and reused. adaptXAxis() and the data sets read the
        // field directly rather than through this getter.
        if (null == adapter) {
            adapter = new GraphLibAxisAdapter(
                    graph.getId(),
                    ((StackGraph) graph).getXAxis(),
                    ((StackGraph) graph).getYAxis());
        }
        return adapter;
    }

    /**
     * {@inheritDoc}
     */
    public void graphChanged(final Graph theGraph) {
        // Notifications for other graphs are ignored. Null is accepted as a self-triggered
        // refresh.
        if (theGraph != graph && theGraph != null) {
            return;
        }

        // Rebuilds always run on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateGraph();
            }
        });
    }

    /**
     * Updates the graph's data.
     */
    protected synchronized void updateGraph() {
        // set up the data set for the graph to have data in it,
        // updating existing data sets where possible
        List<StackSegment> data = ((StackGraph) graph).getSegments();

        // re-build the list for each series plotted on this graph
        List<Long> clock = new ArrayList<Long>();
        List<Long> scaledClock = new ArrayList<Long>();
        double width = adaptXAxis(data, clock, scaledClock);

        // A full rebuild happens when it is forced, when the segment count changes, or when any
        // segment id is new. Otherwise the existing data sets are refilled in place.
        boolean needRepopulate = forceRepopulate;
        if (!needRepopulate) {
            // inspect the data points - if there is a new or different stream
            // then a change occurs sufficient to require a full data regeneration
            if (data.size() != old.size()) {
                needRepopulate = true;
            } else {
                for (StackSegment segment : data) {
                    // does an old entry for this stream ID exist?
                    if (!old.containsKey(segment.getSegmentDescriptor().getId().toString())) {
                        needRepopulate = true;
                        break;
                    }
                }
            }

            // we can do a simple update of the data sets
            if (!needRepopulate) {
                // The counts match and every id is present, so old.get() finds an entry for each
                // segment.
                for (StackSegment segment : data) {
                    // find the old data set
                    GraphLibStackGraphDataSet entry = old.get(segment.getSegmentDescriptor().getId().toString());

                    // update the UTC clock with any new entries
                    entry.updateFromSegment(segment, clock, scaledClock);
                }
            }
        }

        if (needRepopulate) {
            repopulate(data, clock, scaledClock);
        }

        // update the ui
        updateUi(width, 0);

        // The flag is reset after one cycle, so later updates refill in place.
        forceRepopulate = false;
    }

    /**
     * Adapts the graph's x-axis and collects the x values of all segments.
     *
     * @param data the segments
     * @param xAxis a list to populate with the x values
     * @param scaledXAxis a list to populate with the scaled x values
     * @return the scaled x range
     */
    protected double adaptXAxis(
            final List<StackSegment> data,
            final List<Long> xAxis,
            final List<Long> scaledXAxis) {
        double leftX = Double.MAX_VALUE;
        double rightX = Double.MIN_VALUE;

        // empty clock
        SortedSet<Long> clock = new TreeSet<Long>();
        // Segments without values are skipped. Each segment's first and last values are taken as
        // its earliest and latest times.
        for (StackSegment segment : data) {
            List<StackSegment.Value> values = segment.getValues();
            if (values.size() > 0) {
                double lTime = values.get(0).getUTCTime().doubleValue();
                double rTime = values.get(values.size() - 1).getUTCTime().doubleValue();

                leftX = (lTime < leftX ? lTime : leftX);
                rightX = (rTime > rightX ? rTime : rightX);

                // accumulate all the times in our little clock
                for (StackSegment.Value v : values) {
                    // The TreeSet merges times shared between segments and keeps them ascending.
                    // For example, {10,20} and {20,30} give the clock [10,20,30].
                    clock.add(v.getUTCTime().longValue());
                }
            }
        }

        // adapt the x axis to the restricted range
        adapter.adaptXAxisForRange(((StackGraph) graph).getXRestrictedRange());

        xAxis.addAll(clock);

        // This is the latest time across all segments, used as the reference when scaling each
        // point. With no values at all, it converts to 0.
        long scalingClock = new Double(rightX).longValue();

        // default scaled axis
        for (Long time : clock) {
            scaledXAxis.add(adapter.scaleX(time, scalingClock));
        }

        // This returns the scaled width of the restricted range, which updateUi() uses as the
        // x-axis start.
        return adapter.scaleX(0, ((StackGraph) graph).getXRestrictedRange())
            / adapter.getXScaleFactor();
    }

    /**
     * Re-populates the graph.
     *
     * @param data the data to populate from
     * @param clock the x values
     * @param scaledClock the scaled x values
     */
    protected void repopulate(final List<StackSegment> data, List<Long> clock, List<Long> scaledClock) {
        // clean out any old entries that aren't supported anymore
        for (DataSet entry : new ArrayList<DataSet>(plottedDataSetList)) {
            // Iterating over a copy keeps the loop valid if removeData() changes
            // plottedDataSetList.
            removeData(entry);
        }

        // The map is rebuilt so that it holds exactly the data sets that were accepted.
        old.clear();
        for (StackSegment segment : data) {
            GraphLibStackGraphDataSet entry = new GraphLibStackGraphDataSet(segment, clock, scaledClock);
            
            // check the data set supports the current plot types
            if (addDataSet(entry)) {
                plottedDataSetList.add(entry);
                old.put(segment.getSegmentDescriptor().getId().toString(), entry);
            }
        }
    }

    /**
     * Updates the UI based on the current content of the plotter.
     *
     * @param xStart x axis start
     * @param xEnd x axis end
     */
    protected void updateUi(
            final double xStart,
            final double xEnd) {
        // do a batched update
        getImplementation().setBatched(true);

        // These per-data-set updates are grouped by the batching switched on just above.
        for (DataSet dsInput : plottedDataSetList) {
            getImplementation().updateGraph(dsInput, 0);
        }

        ((AbstractLineGraphImpl) getImplementation()).getAxis(
                true, 0).setAutoRescale(true);

        setXAxes(0, xStart, xEnd);
        // The Y axis runs from 0 up to the end value that NiceInterval derives from the current
        // largest Y value.
        setAxes(0, 1, 0, 0, new NiceInterval(0, getYMax(0), NiceInterval.DEFAULT_YGRIDLINES, true)
                .getEndValue());

        // This must pair with setBatched(true) above. The legend is refreshed only after batching
        // ends.
        getImplementation().setBatched(false);
        
        legend.update();
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportsBands() {
        return false;
    }

    /**
     * Returns true if the graph supports limits.
     *
     * @return boolean - true if limits are supported on the graph otherwise,
     *         false
     */
    public boolean supportsLimits() {
        return false;
    }

    /**
     * Creates the graph implementation.
     *
     * @param manager the graph manager
     * @param graph the graph
     * @param scheme the graph colour scheme
     * @return the implementation
     */
    protected BaseGraphImpl createImplementation(GraphManager manager,
            Graph graph, GraphScheme scheme) {
        return new JCXYGraphImpl(this, manager, graph.getId(), 
                12, scheme);
    }

    /**
     * This is deliberately empty, in line with setShouldSynchroniseAxes(false) in initialise().
     */
    @Override
    public void synchroniseAllDatasets(final long theMajorClockMs) {
        // do nothing
    }

    /**
     * Data set for a graph line.
     */
    private class GraphLibStackGraphDataSet extends MpegXYDataSet implements GraphLibSegmentDataSet {

        /** The scaled x values. */
        private List<Long> utcTimes;

        private List<Long> values;

        /** The stream. */
        private StackSegment segment;

        /**
         * Constructor.
         * @param stream the stream
         * @param timesOut the x values
         * @param scaledTimesOut the scaled x values
         */
        GraphLibStackGraphDataSet(
            final StackSegment stream,
            final List<Long> timesOut,
            final List<Long> scaledTimesOut) {
            // This value is replaced straight away by updateFromSegment().
            this.values = new ArrayList<Long>();

            this.segment = stream;

            // set up the name of this series
            setDataSetName(segment.getSegmentDescriptor().getId().toString());

            updateFromSegment(stream, timesOut, scaledTimesOut);
        }

        /**
         * Rebuilds the values from a segment.
         *
         * @param stream the segment
         * @param clock the x values
         * @param points the scaled x values
         */
        synchronized private void updateFromSegment(StackSegment stream, List<Long> clock, List<Long> points) {
            this.segment = stream;

            // set up the clock for this stream
            this.utcTimes = points;

            // discard our existing values entirely
            this.values = new ArrayList<Long>();

            // create points for all the entries we have
            List<StackSegment.Value> segmentValues = stream.getValues();
            // Every segment time is in the merged clock, so the clock is at least as long as any
            // one segment.
            assert points.size() >= segmentValues.size();

            // pad the array with entries up to our max size
            for (int i = 0; i < points.size(); ++i) {
                // Times where this segment has no value plot as 0, which keeps the Y list aligned
                // with the shared X list.
                values.add(0l);
            }

            // more sensible way to do this is to iterate over data then over
            // plotter times
            for (StackSegment.Value v : segmentValues) {
                // indexOf is a linear search, so a rebuild costs the number of values times the
                // clock length. For example, clock [10,20,30] and segment {20:5} give Y [0,
                // scaleY(5), 0].
                int ix = clock.indexOf(v.getUTCTime().longValue());
                if (ix > -1) {
                    // record this against the right spot in the points list!
                    values.set(ix,
                            adapter.scaleY(v.getValue().longValue()));
                }
            }

            // The X and Y lists must be the same length to plot as pairs.
            assert values.size() == points.size();
        }

        /** {@inheritDoc} */
        protected Object getUTCSource() {
            // The data set acts as its own UTC source.
            return this;
        }

        /**
         * Return a List of numbers that identify invalid bands on this data
         * set.
         *
         * @return a List describing invalid areas of the graph in time to plot
         */
        public List fetchInvalidBands() {
            return null;
        }

        /**
         * Returns limit values off data set.
         *
         * @param isUpper boolean true for fetching upper limit value, false for
         *                lower limit value
         * @return limit value if limit is applied, otherwise Double.MIN_VALUE
         */
        public double fetchVerticalLimit(final boolean isUpper) {
            return Double.MIN_VALUE;
        }

        /** {@inheritDoc} */
        protected List getXValues() {
            return utcTimes;
        }

        /** {@inheritDoc} */
        protected List getYValues() {
            return values;
        }

        /** {@inheritDoc} */
        public boolean supportsYPlotType(final int theType) {
            return true;
        }

        /** {@inheritDoc} */
        public double getXScaleFactor() {
            // The no-argument factor is fixed at 1, while the per-axis variant below uses the
            // adapter's factor.
            return 1;
        }

        /** {@inheritDoc} */
        public double getXScaleFactor(int theRightAxis) {
            return adapter.getXScaleFactor();
        }

        /** {@inheritDoc} */
        public double getYScaleFactor() {
            return adapter.getYScaleFactor();
        }

        /** {@inheritDoc} */
        public SegmentDescriptor getDescriptor() {
            return segment.getSegmentDescriptor();
        }
    }
}
