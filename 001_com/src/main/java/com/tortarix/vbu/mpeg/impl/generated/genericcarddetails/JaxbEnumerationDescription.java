package com.tortarix.vbu.mpeg.impl.generated.genericcarddetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "EnumerationDescription")
public class JaxbEnumerationDescription {

    // The entries of the enumeration, comma-separated, in index order.
    @XmlElement(name = "Value", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String value;
    // Matched against the EnumerationID of an indicator or parameter description.
    @XmlAttribute(name = "ID", required = true)
    protected int id;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSetValue() {
        return (this.value!= null);
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public int getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(int value) {
        this.id = value;
    }

    public boolean isSetID() {
        return true;
    }

}
