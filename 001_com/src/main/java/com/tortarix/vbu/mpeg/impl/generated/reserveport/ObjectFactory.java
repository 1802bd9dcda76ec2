/*
 * JAXB registry for this package; its one factory method returns a new, empty JaxbReserved.
 */
package com.tortarix.vbu.mpeg.impl.generated.reserveport;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public ObjectFactory() {
    }

    public JaxbReserved createJaxbReserved() {
        return new JaxbReserved();
    }
}
