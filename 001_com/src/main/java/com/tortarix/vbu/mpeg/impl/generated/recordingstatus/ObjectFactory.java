/*
 * Registers the package with JAXB through @XmlRegistry and offers one no-argument factory method
 * per bound element class, each returning a fresh empty instance. A JAXBContext built from this
 * package or from this class finds every element type through it, including JaxbRecStatus and its
 * children.
 */
package com.tortarix.vbu.mpeg.impl.generated.recordingstatus;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Auto-Generated
 */
@XmlRegistry
public class ObjectFactory {

    public JaxbTrigTime createJaxbTrigTime() {
        return new JaxbTrigTime();
    }

    /**
     * Creates JaxbNulls, the type behind the Nulls child of JaxbRecStatus.
     */
    public JaxbNulls createJaxbNulls() {
        return new JaxbNulls();
    }

    public JaxbProgress createJaxbProgress() {
        return new JaxbProgress();
    }

    public JaxbTimeStamps createJaxbTimeStamps() {
        return new JaxbTimeStamps();
    }

    public JaxbRecSize createJaxbRecSize() {
        return new JaxbRecSize();
    }

    public JaxbMaxSize createJaxbMaxSize() {
        return new JaxbMaxSize();
    }

    public JaxbState createJaxbState() {
        return new JaxbState();
    }

    public JaxbSetSize createJaxbSetSize() {
        return new JaxbSetSize();
    }

    public JaxbRecStatus createJaxbRecStatus() {
        return new JaxbRecStatus();
    }

    public JaxbTrigger createJaxbTrigger() {
        return new JaxbTrigger();
    }

    public JaxbPreTrigger createJaxbPreTrigger() {
        return new JaxbPreTrigger();
    }

}
