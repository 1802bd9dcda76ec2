/*
 * Registry JAXB uses to create the PIDs root and its JaxbPID entries when unmarshalling.
 */
package com.tortarix.vbu.mpeg.impl.generated.encounteredpids;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JaxbPID createJaxbPID() {
        return new JaxbPID();
    }

    public JaxbPIDs createJaxbPIDs() {
        return new JaxbPIDs();
    }

}
