package com.tortarix.vbu.mpeg.impl.generated.colourscheme;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tortarix.vbu.mpeg.impl.generated.colourscheme package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.colourscheme
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbColorSchemes }
     * 
     */
    public JaxbColorSchemes createJaxbColorSchemes() {
        // JAXB uses this registry to discover the root classes ColorSchemes and ColorScheme.
        return new JaxbColorSchemes();
    }

    /**
     * Create an instance of {@link JaxbColorScheme }
     * 
     */
    public JaxbColorScheme createJaxbColorScheme() {
        return new JaxbColorScheme();
    }

    /**
     * Create an instance of {@link JaxbColorScheme.Color }
     * 
     */
    public JaxbColorScheme.Color createJaxbColorSchemeColor() {
        // The nested Color type gets its own factory method because JAXB registers it as a
        // separate class.
        return new JaxbColorScheme.Color();
    }

}
