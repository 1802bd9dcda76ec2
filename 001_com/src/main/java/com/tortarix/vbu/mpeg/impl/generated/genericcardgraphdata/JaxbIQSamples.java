package com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="DataSize" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="vtype" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "IQSamples")
public class JaxbIQSamples {

    // This class has the same layout as JaxbData but a different root element name, IQSamples. A
    // parent therefore cannot use either class in place of the other. The text content is mapped
    // here, so the class cannot also have element-mapped fields.
    @XmlValue
    protected String value;
    // DataSize is a primitive int. Without validation, a missing attribute reads as 0, and
    // isSetDataSize always returns true.
    @XmlAttribute(name = "DataSize", required = true)
    protected int dataSize;
    @XmlAttribute(name = "Type", required = true)
    protected String type;
    // No name is given, so the attribute is named after the field, vtype. Renaming the field
    // changes the XML.
    @XmlAttribute(required = true)
    protected String vtype;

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

    /**
     * Returns true if value has been set.
     */
    public boolean isSetValue() {
        return (this.value!= null);
    }

    /**
     * Gets the value of the dataSize property.
     * 
     */
    public int getDataSize() {
        return dataSize;
    }

    /**
     * Sets the value of the dataSize property.
     * 
     */
    public void setDataSize(int value) {
        this.dataSize = value;
    }

    /**
     * Returns true if dataSize has been set.
     */
    public boolean isSetDataSize() {
        // This is always true because an int cannot be unset.
        return true;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Returns true if type has been set.
     */
    public boolean isSetType() {
        return (this.type!= null);
    }

    /**
     * Gets the value of the vtype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVtype() {
        return vtype;
    }

    /**
     * Sets the value of the vtype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVtype(String value) {
        this.vtype = value;
    }

    /**
     * Returns true if vtype has been set.
     */
    public boolean isSetVtype() {
        return (this.vtype!= null);
    }

}
