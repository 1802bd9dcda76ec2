/*
 * Registry JAXB uses to build the EventStates root and its EvSt children when unmarshalling this
 * package.
 */
package com.tortarix.vbu.mpeg.impl.generated.eventstates;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JaxbEvSt createJaxbEvSt() {
        return new JaxbEvSt();
    }

    public JaxbEventStates createJaxbEventStates() {
        return new JaxbEventStates();
    }

}
