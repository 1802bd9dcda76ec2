/*
 * Factory JAXB uses to build JaxbPing instances when binding this package.
 */
package com.tortarix.vbu.mpeg.impl.generated.ping;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JaxbPing createJaxbPing() {
        return new JaxbPing();
    }

}
