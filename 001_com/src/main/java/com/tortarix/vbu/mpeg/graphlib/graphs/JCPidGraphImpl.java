/*
 * Builds an XY graph implementation without adding any behaviour of its own.
 */
package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;

public class JCPidGraphImpl extends JCXYGraphImpl {

	public JCPidGraphImpl(AbstractGraph graph, GraphEventListener graphUpdater, int chartType, GraphScheme colourScheme) {
		// Forwards each argument unchanged and passes 0 as the fourth superclass argument.
		super(graph, graphUpdater, chartType, 0, colourScheme);
	}

}
