package com.tortarix.vbu.mpeg.impl.generated.nonamespace;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the nonamespace package.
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
     * Create a new PID_Type instance.
     * 
     */
    public PID_Type createPID_Type() {
        // PID_Type has no root element and appears only as PID children of AvailableThumbnails.
        // This entry lets a package-based context know the type.
        return new PID_Type();
    }

    /**
     * Create a new JaxbSuccess instance.
     * 
     */
    public JaxbSuccess createJaxbSuccess() {
        // The three empty classes below differ only by their root element name.
        return new JaxbSuccess();
    }

    /**
     * Create a new JaxbFailure instance.
     * 
     */
    public JaxbFailure createJaxbFailure() {
        return new JaxbFailure();
    }

    /**
     * Create a new JaxbOk instance.
     * 
     */
    public JaxbOk createJaxbOk() {
        return new JaxbOk();
    }

    /**
     * Create a new JaxbAvailableThumbnails instance.
     * 
     */
    public JaxbAvailableThumbnails createJaxbAvailableThumbnails() {
        return new JaxbAvailableThumbnails();
    }

}
