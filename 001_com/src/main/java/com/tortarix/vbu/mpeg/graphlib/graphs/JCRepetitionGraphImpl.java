/*
 * Builds an XY graph through JCXYGraphImpl, adding a fixed 0 argument and forwarding everything
 * else.
 */
package com.tortarix.vbu.mpeg.graphlib.graphs;

import com.tortarix.vbu.mpeg.client.theme.GraphScheme;

public class JCRepetitionGraphImpl extends JCXYGraphImpl{
    public JCRepetitionGraphImpl(AbstractGraph ag, GraphEventListener g,int plotType, GraphScheme scheme) {
        super(ag,g,plotType,0,scheme);
    }
}
