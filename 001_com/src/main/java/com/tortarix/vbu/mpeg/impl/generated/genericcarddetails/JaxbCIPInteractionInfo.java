/*
 * Maps the CIPInteractionInfo element to three required text children, DefaultStates,
 * RestrictedParameters and ConditionalEnables. They are kept as raw strings and are not parsed.
 * JAXB binds the fields directly, and the object is reached through JaxbCommonIFCards.
 */
package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "defaultStates",
    "restrictedParameters",
    "conditionalEnables"
})
@XmlRootElement(name = "CIPInteractionInfo")
public class JaxbCIPInteractionInfo {

    // The required flag only shapes the schema view. Nothing here rejects a missing element, which
    // leaves the field null.
    @XmlElement(name = "DefaultStates", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String defaultStates;
    @XmlElement(name = "RestrictedParameters", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String restrictedParameters;
    @XmlElement(name = "ConditionalEnables", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String conditionalEnables;

    public String getDefaultStates() {
        return defaultStates;
    }

    public void setDefaultStates(String value) {
        this.defaultStates = value;
    }

    // True once any value is present, even an empty string. An empty element unmarshals as an
    // empty string, not as null.
    public boolean isSetDefaultStates() {
        return (this.defaultStates!= null);
    }

    public String getRestrictedParameters() {
        return restrictedParameters;
    }

    public void setRestrictedParameters(String value) {
        this.restrictedParameters = value;
    }

    public boolean isSetRestrictedParameters() {
        return (this.restrictedParameters!= null);
    }

    public String getConditionalEnables() {
        return conditionalEnables;
    }

    public void setConditionalEnables(String value) {
        this.conditionalEnables = value;
    }

    public boolean isSetConditionalEnables() {
        return (this.conditionalEnables!= null);
    }

}
