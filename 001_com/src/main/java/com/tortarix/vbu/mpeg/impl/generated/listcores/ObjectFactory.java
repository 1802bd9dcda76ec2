package com.tortarix.vbu.mpeg.impl.generated.listcores;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the listcores package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * Create a new JaxbCores instance.
     * 
     */
    public JaxbCores createJaxbCores() {
        // JAXB finds this package's classes through this registry when a context is built from the
        // package name.
        return new JaxbCores();
    }

    /**
     * Create a new JaxbCores.Core instance.
     * 
     */
    public JaxbCores.Core createJaxbCoresCore() {
        // Core is nested, so the method name joins the outer and inner class names.
        return new JaxbCores.Core();
    }

}
