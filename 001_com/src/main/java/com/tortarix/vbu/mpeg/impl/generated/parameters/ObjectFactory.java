package com.tortarix.vbu.mpeg.impl.generated.parameters;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB finds this registry when a context is built from the package name. Each create method
 * returns an empty instance with no fields set.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.parameters
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbParams.Parm }
     * 
     */
    public JaxbParams.Parm createJaxbParamsParm() {
        return new JaxbParams.Parm();
    }

    /**
     * Create an instance of {@link JaxbParams.Pidparm }
     * 
     */
    public JaxbParams.Pidparm createJaxbParamsPidparm() {
        return new JaxbParams.Pidparm();
    }

    /**
     * Create an instance of {@link JaxbParams }
     * 
     */
    public JaxbParams createJaxbParams() {
        return new JaxbParams();
    }

}
