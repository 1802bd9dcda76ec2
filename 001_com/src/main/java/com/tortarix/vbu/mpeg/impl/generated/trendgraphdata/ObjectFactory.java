package com.tortarix.vbu.mpeg.impl.generated.trendgraphdata;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * A JAXBContext built from this package name discovers the bound classes through this registry, so
 * any new root class needs a create method here.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.trendgraphdata
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbTrendGraphData }
     * 
     */
    public JaxbTrendGraphData createJaxbTrendGraphData() {
        return new JaxbTrendGraphData();
    }

    /**
     * Create an instance of {@link JaxbGraphScale }
     * 
     */
    public JaxbGraphScale createJaxbGraphScale() {
        return new JaxbGraphScale();
    }

}
