package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesScales;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the MultipleBitrateHistoriesScales
 * package.
 * <p>
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * Create a new JaxbTimeScales instance
     * 
     */
    public JaxbTimeScales createJaxbTimeScales() {
        return new JaxbTimeScales();
    }

    /**
     * Create a new JaxbScale instance
     * 
     */
    public JaxbScale createJaxbScale() {
        return new JaxbScale();
    }
}
