package com.tortarix.vbu.mpeg.impl.generated.overview;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the overview package.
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
     * Create a new JaxbOverviewStatus instance.
     * 
     */
    public JaxbOverviewStatus createJaxbOverviewStatus() {
        // JAXB finds the overview classes through this registry when a context is built from the
        // package name.
        return new JaxbOverviewStatus();
    }

    /**
     * Create a new JaxbRecords instance.
     * 
     */
    public JaxbRecords createJaxbRecords() {
        // Also used for Records read on its own as a root element.
        return new JaxbRecords();
    }

}
