package com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.dnloadmulticasts
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbMLD }
     * 
     */
    public JaxbMLD createJaxbMLD() {
        // JAXB discovers this package's classes, including the MLD and IGMP roots, through this
        // registry.
        return new JaxbMLD();
    }

    /**
     * Create an instance of {@link JaxbSubscriptionType }
     * 
     */
    public JaxbSubscriptionType createJaxbSubscriptionType() {
        return new JaxbSubscriptionType();
    }

    /**
     * Create an instance of {@link JaxbMulticastDB }
     * 
     */
    public JaxbMulticastDB createJaxbMulticastDB() {
        return new JaxbMulticastDB();
    }

    /**
     * Create an instance of {@link JaxbSubscriptionList }
     * 
     */
    public JaxbSubscriptionList createJaxbSubscriptionList() {
        // The base list type is registered too, because MLD and IGMP extend it.
        return new JaxbSubscriptionList();
    }

    /**
     * Create an instance of {@link JaxbIGMP }
     * 
     */
    public JaxbIGMP createJaxbIGMP() {
        return new JaxbIGMP();
    }

}
