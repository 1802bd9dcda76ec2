package com.tortarix.vbu.mpeg.impl.generated.trendgraphs;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Context-path lookup uses this registry. It lists the nested GraphScales type, and its
 * JaxbGraphScale factory builds the trendgraphs variant, not the trendgraphdata one.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.trendgraphs
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbTrendGraphs }
     * 
     */
    public JaxbTrendGraphs createJaxbTrendGraphs() {
        return new JaxbTrendGraphs();
    }

    /**
     * Create an instance of {@link JaxbGraphScale }
     * 
     */
    public JaxbGraphScale createJaxbGraphScale() {
        return new JaxbGraphScale();
    }

    /**
     * Create an instance of {@link JaxbTrendGraph.GraphScales }
     * 
     */
    public JaxbTrendGraph.GraphScales createJaxbTrendGraphGraphScales() {
        return new JaxbTrendGraph.GraphScales();
    }

    /**
     * Create an instance of {@link JaxbTrendGraph }
     * 
     */
    public JaxbTrendGraph createJaxbTrendGraph() {
        return new JaxbTrendGraph();
    }

}
