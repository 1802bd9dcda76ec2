package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.tortarix.vbu.mpeg.impl.generated.genericcarddetails package. 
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

    private final static QName _ConditionalEnables_QNAME = new QName("http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", "ConditionalEnables");
    private final static QName _DefaultStates_QNAME = new QName("http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", "DefaultStates");
    /**
     * The namespace string is repeated in all three QNames and all three annotations, so all six
     * must be changed together.
     */
    private final static QName _RestrictedParameters_QNAME = new QName("http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", "RestrictedParameters");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tortarix.vbu.mpeg.impl.generated.genericcarddetails
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JaxbInput.Graphs }
     * 
     */
    public JaxbInput.Graphs createJaxbInputGraphs() {
        // Every create method returns a new instance, so nothing is shared between calls. The JAXB
        // context finds this class through @XmlRegistry, so removing a method can drop its type
        // from the context.
        return new JaxbInput.Graphs();
    }

    /**
     * Create an instance of {@link JaxbIndicatorDescription.Children }
     * 
     */
    public JaxbIndicatorDescription.Children createJaxbIndicatorDescriptionChildren() {
        return new JaxbIndicatorDescription.Children();
    }

    /**
     * Create an instance of {@link JaxbEnumerationDescription }
     * 
     */
    public JaxbEnumerationDescription createJaxbEnumerationDescription() {
        return new JaxbEnumerationDescription();
    }

    /**
     * Create an instance of {@link JaxbCommonIFCard.Inputs }
     * 
     */
    public JaxbCommonIFCard.Inputs createJaxbCommonIFCardInputs() {
        return new JaxbCommonIFCard.Inputs();
    }

    /**
     * Create an instance of {@link JaxbInput.ParameterDescriptions }
     * 
     */
    public JaxbInput.ParameterDescriptions createJaxbInputParameterDescriptions() {
        return new JaxbInput.ParameterDescriptions();
    }

    /**
     * Create an instance of {@link JaxbSeperator }
     * 
     */
    public JaxbSeperator createJaxbSeperator() {
        return new JaxbSeperator();
    }

    /**
     * Create an instance of {@link JaxbCIPInteractionInfo }
     * 
     */
    public JaxbCIPInteractionInfo createJaxbCIPInteractionInfo() {
        return new JaxbCIPInteractionInfo();
    }

    /**
     * Create an instance of {@link JaxbCIPFirmwareInfo }
     * 
     */
    public JaxbCIPFirmwareInfo createJaxbCIPFirmwareInfo() {
        return new JaxbCIPFirmwareInfo();
    }

    /**
     * Create an instance of {@link JaxbCommonIFCard }
     * 
     */
    public JaxbCommonIFCard createJaxbCommonIFCard() {
        return new JaxbCommonIFCard();
    }

    /**
     * Create an instance of {@link JaxbIndicatorDescription }
     * 
     */
    public JaxbIndicatorDescription createJaxbIndicatorDescription() {
        return new JaxbIndicatorDescription();
    }

    /**
     * Create an instance of {@link JaxbInput.IndicatorDescriptions }
     * 
     */
    public JaxbInput.IndicatorDescriptions createJaxbInputIndicatorDescriptions() {
        return new JaxbInput.IndicatorDescriptions();
    }

    /**
     * Create an instance of {@link JaxbInput.Seperators }
     * 
     */
    public JaxbInput.Seperators createJaxbInputSeperators() {
        return new JaxbInput.Seperators();
    }

    /**
     * Create an instance of {@link JaxbParameterDescription }
     * 
     */
    public JaxbParameterDescription createJaxbParameterDescription() {
        return new JaxbParameterDescription();
    }

    /**
     * Create an instance of {@link JaxbInput.EnumerationDescriptions }
     * 
     */
    public JaxbInput.EnumerationDescriptions createJaxbInputEnumerationDescriptions() {
        return new JaxbInput.EnumerationDescriptions();
    }

    /**
     * Create an instance of {@link JaxbGraph }
     * 
     */
    public JaxbGraph createJaxbGraph() {
        return new JaxbGraph();
    }

    /**
     * Create an instance of {@link JaxbInput }
     * 
     */
    public JaxbInput createJaxbInput() {
        return new JaxbInput();
    }

    /**
     * Create an instance of {@link JaxbCommonIFCards }
     * 
     */
    public JaxbCommonIFCards createJaxbCommonIFCards() {
        return new JaxbCommonIFCards();
    }

    /**
     * Create an instance of {@link JaxbParameterDescription.Children }
     * 
     */
    public JaxbParameterDescription.Children createJaxbParameterDescriptionChildren() {
        return new JaxbParameterDescription.Children();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", name = "ConditionalEnables")
    public JAXBElement<String> createConditionalEnables(String value) {
        // A null scope makes this a global element, not one local to a type. ConditionalEnables
        // content is held as plain text, and JAXB does not parse any structure inside the string.
        return new JAXBElement<String>(_ConditionalEnables_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", name = "DefaultStates")
    public JAXBElement<String> createDefaultStates(String value) {
        // DefaultStates is a global element that wraps plain text, declared the same way as
        // ConditionalEnables.
        return new JAXBElement<String>(_DefaultStates_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", name = "RestrictedParameters")
    public JAXBElement<String> createRestrictedParameters(String value) {
        // RestrictedParameters is a global element that wraps plain text, declared the same way as
        // ConditionalEnables.
        return new JAXBElement<String>(_RestrictedParameters_QNAME, String.class, null, value);
    }

}
