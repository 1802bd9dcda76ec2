package com.tortarix.vbu.mpeg.impl.generated.availableinterfaces;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tortarix.vbu.mpeg.impl.generated.availableinterfaces package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.availableinterfaces
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbInterface }
     * 
     */
    public JaxbInterface createJaxbInterface() {
        // JAXB finds the bound classes of this package through this @XmlRegistry class, so each
        // class that needs binding keeps a create method here.
        return new JaxbInterface();
    }

    /**
     * Create an instance of {@link JaxbInterfaces }
     * 
     */
    public JaxbInterfaces createJaxbInterfaces() {
        // Returns an empty root object. Its list stays null until getInterface() is first called.
        return new JaxbInterfaces();
    }

}
