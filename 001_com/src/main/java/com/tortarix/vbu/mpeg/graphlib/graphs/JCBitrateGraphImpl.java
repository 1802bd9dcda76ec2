package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;

/** Implementation for bitrate graphs
 */
public
class JCBitrateGraphImpl
extends JCXYGraphImpl
{
    /** Constructor for the class
     * @param parent_graph The graph from which this implementation is spawned
     * @param graph_manager The GraphEventListener to which graph-specific events should be sent
     * @param plot_type The plot type used for y-axes 1 and 2
     * @param scheme The ColourScheme to be used
     */
    public JCBitrateGraphImpl(AbstractGraph parent_graph, GraphEventListener graph_manager, int plot_type, GraphScheme scheme)
    {
        // Call to base class constructor
        super(parent_graph, graph_manager, plot_type, 0, scheme);
    }
}
