package com.tortarix.vbu.mpeg.impl.generated.theme;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tortarix.vbu.mpeg.impl.generated.theme package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.theme
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbThemes }
     * 
     */
    public JaxbThemes createJaxbThemes() {
        // JAXBContext finds this class through @XmlRegistry when the context is created from the
        // package name. Every method here only calls the no-arg constructor, so new objects start
        // with all fields null.
        return new JaxbThemes();
    }

    /**
     * Create an instance of {@link JaxbTable }
     * 
     */
    public JaxbTable createJaxbTable() {
        return new JaxbTable();
    }

    /**
     * Create an instance of {@link JaxbTheme }
     * 
     */
    public JaxbTheme createJaxbTheme() {
        return new JaxbTheme();
    }

    /**
     * Create an instance of {@link JaxbGraph }
     * 
     */
    public JaxbGraph createJaxbGraph() {
        return new JaxbGraph();
    }

    /**
     * Create an instance of {@link JaxbButtonBar }
     * 
     */
    public JaxbButtonBar createJaxbButtonBar() {
        return new JaxbButtonBar();
    }

    /**
     * Create an instance of {@link JaxbColor }
     * 
     */
    public JaxbColor createJaxbColor() {
        return new JaxbColor();
    }

}
