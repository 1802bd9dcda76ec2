package com.tortarix.vbu.mpeg.ui.graphs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.graphs.Graph;
import com.tortarix.vbu.mpeg.api.graphs.GraphListener;
import com.tortarix.vbu.mpeg.api.graphs.MultiGraph;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class GraphLibSingleGraphContainerPanel extends SingleGraphContainerPanel implements GraphListener {

    private Graph singleGraph;
    /**
     * This is true while waiting for an empty MultiGraph to gain sub-graphs. graphChanged()
     * retries only while it is set.
     */
    private boolean trying = false;

    /**
     * Constructor.
     * @param session session
     * @param theParent the graph to show
     * @param theName name
     * @param theTabTitle tab title
     */
    public GraphLibSingleGraphContainerPanel(MpegSession session, Graph theParent, String theName,
            String theTabTitle) {
        super(theName, theTabTitle, session);
        singleGraph = theParent;
    }

    /**
     * {@inheritDoc}
     */
    public GraphLibSingleGraphContainerPanel newInstance() {
        return new GraphLibSingleGraphContainerPanel(mpegSession, singleGraph, getName(), getTabTitle());
    }

    /**
     * Sets the graph to show and tries to add it.
     *
     * @param theParent the graph to show
     */
    public void setGraph(Graph theParent) {
        singleGraph = theParent;
        // Replacing the graph goes through the same deferred path as initialisation.
        tryToAddGraph();
    }

    @Override
    protected void initialiseImpl(NavigationCommand command) {
        super.initialiseImpl(command);
        tryToAddGraph();
    }

    @Override
    protected void releaseImpl() {
        // Graphs are removed before the superclass releases the panel.
        removeGraphs();
        super.releaseImpl();
    }

    /**
     * Tries to add a graph from this graph container.
     * <p>
     * If it fails, then we add ourselves as a graph listener. This allows the
     * graph to construct the new graph parent. We then try again if it changes.
     */
    public void tryToAddGraph() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The work is deferred, so the panel may have been disposed in the meantime. If
                // so, nothing is added.
                if (GraphLibSingleGraphContainerPanel.this.getState()
                        == BasePanel.State.Disposed) {
                    return;
                }

                // make sure we're stopped while we swap out the graphs
                // then start our little heart again at the end
                boolean currentlyUpdating = isUpdating();
                // Updating is paused around the swap and is restarted only if it was running on
                // entry.
                if (currentlyUpdating) {
                    stopUpdating();
                }

                removeGraphs();

                // try and add the current graph - a multi graph without
                // sub-graphs is retried once it changes
                if (singleGraph instanceof MultiGraph) {
                    // For a multi graph with no sub-graphs, this listens for changes and shows a
                    // loading label instead of a graph.
                    if (((MultiGraph<Graph>) singleGraph).getGraphs().size() <= 0) {
                        singleGraph.addGraphListener(GraphLibSingleGraphContainerPanel.this);
                        JLabel loading = new JLabel(UiString.getString("LoadingGraph"));
                        loading.setHorizontalAlignment(SwingConstants.CENTER);
                        getChildContainer().add(loading);
                        trying = true;
                    } else {
                        // Once sub-graphs exist, listening stops, so later changes no longer
                        // trigger a rebuild.
                        singleGraph.removeGraphListener(GraphLibSingleGraphContainerPanel.this);
                        addGraph(singleGraph);
                        trying = false;
                    }
                } else {
                    // A null graph leaves the panel empty and leaves trying unchanged.
                    if (singleGraph != null) {
                        addGraph(singleGraph);
                        trying = false;
                    }
                }

                if (currentlyUpdating) {
                    startUpdating();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public void graphChanged(Graph theParent) {
        // this notification should indicate that we should try and add a new
        // graph
        if (trying) {
            tryToAddGraph();
        }
    }
}
