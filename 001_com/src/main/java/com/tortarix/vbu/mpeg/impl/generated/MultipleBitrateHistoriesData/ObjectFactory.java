package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the MultipleBitrateHistoriesData
 * package.
 * <p>
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * Create a new JaxbHistories instance
     * 
     */
    public JaxbHistories createJaxbHistories() {
        return new JaxbHistories();
    }

    /**
     * Create a new JaxbMeasurement instance
     * 
     */
    public JaxbMeasurement createJaxbMeasurement() {
        return new JaxbMeasurement();
    }

    /**
     * Create a new JaxbSample instance
     * 
     */
    public JaxbSample createJaxbSample() {
        return new JaxbSample();
    }

    /**
     * Create a new JaxbHistory instance
     * 
     */
    public JaxbHistory createJaxbHistory() {
        return new JaxbHistory();
    }
}
