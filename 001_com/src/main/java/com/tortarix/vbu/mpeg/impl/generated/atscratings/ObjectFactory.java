package com.tortarix.vbu.mpeg.impl.generated.atscratings;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the atscratings
 * package.
 * <p>
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * Create a new JaxbATSCRatings instance
     * 
     */
    public JaxbATSCRatings createJaxbATSCRatings() {
        return new JaxbATSCRatings();
    }

    /**
     * Create a new JaxbEvent instance
     * 
     */
    public JaxbEvent createJaxbEvent() {
        return new JaxbEvent();
    }
}
