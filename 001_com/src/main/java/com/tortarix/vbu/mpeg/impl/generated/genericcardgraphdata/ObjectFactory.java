package com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbRecords }
     * 
     */
    public JaxbRecords createJaxbRecords() {
        // Unlike the other ObjectFactory, this one declares no JAXBElement factories.
        // JaxbCommonIFCardGraphData, JaxbData and JaxbIQSamples carry @XmlRootElement, so they are
        // marshalled directly.
        return new JaxbRecords();
    }

    /**
     * Create an instance of {@link JaxbCommonIFCardGraphData }
     * 
     */
    public JaxbCommonIFCardGraphData createJaxbCommonIFCardGraphData() {
        // The new object starts with a null records list and all int attributes at 0.
        return new JaxbCommonIFCardGraphData();
    }

    /**
     * Create an instance of {@link JaxbData }
     * 
     */
    public JaxbData createJaxbData() {
        return new JaxbData();
    }

    /**
     * Create an instance of {@link JaxbIQSamples }
     * 
     */
    public JaxbIQSamples createJaxbIQSamples() {
        return new JaxbIQSamples();
    }

}
