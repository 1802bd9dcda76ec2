/*
 * Registry JAXB consults to create JaxbPingResult objects for the PingResult element.
 */
package com.tortarix.vbu.mpeg.impl.generated.pingresult;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JaxbPingResult createJaxbPingResult() {
        return new JaxbPingResult();
    }

}
