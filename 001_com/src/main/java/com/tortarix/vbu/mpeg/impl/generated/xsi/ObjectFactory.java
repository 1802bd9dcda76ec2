package com.tortarix.vbu.mpeg.impl.generated.xsi;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tortarix.vbu.mpeg.impl.generated.xsi package. 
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
     * Constructor 
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create a new JaxbRatings.Default object 
     * @return
     *     an object of type {@link JaxbRatings.Default}
     *     
     */
    public JaxbRatings.Default createJaxbRatingsDefault() {
        // Each call returns a new instance with every attribute unset, including the required
        // string attribute from RatingBase.
        return new JaxbRatings.Default();
    }

    /**
     * Create a new JaxbRatings object 
     * @return
     *     an object of type {@link JaxbRatings}
     *     
     */
    public JaxbRatings createJaxbRatings() {
        // The rating list starts as null and is created on the first getRating call.
        return new JaxbRatings();
    }

    /**
     * Create a new JaxbRatings.Rating object 
     * @return
     *     an object of type {@link JaxbRatings.Rating}
     *     
     */
    public JaxbRatings.Rating createJaxbRatingsRating() {
        return new JaxbRatings.Rating();
    }

    /**
     * Create a new RatingBase object 
     * @return
     *     an object of type {@link RatingBase}
     *     
     */
    public RatingBase createRatingBase() {
        // RatingBase is bound as the named type ratingBase, not as a root element. Marshalling it
        // alone therefore needs a JAXBElement wrapper.
        return new RatingBase();
    }

}
