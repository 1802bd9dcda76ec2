package com.tortarix.vbu.mpeg.impl.generated.theme;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="Color" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="base" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "color"
})
@XmlRootElement(name = "Table")
public class JaxbTable {

    // Under FIELD access JAXB sets this field itself, not through getColor. The required flag is
    // enforced only under schema validation, so a Table with no Color child can leave it null.
    @XmlElement(name = "Color", namespace = "http://tortarix.com/vbu/mpeg/client/theme", required = true)
    protected List<JaxbColor> color;
    // The XML attribute name is taken from the field name, so a rename changes the document
    // format. It is optional and null when absent.
    @XmlAttribute
    protected String base;
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the color property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the color property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColor().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbColor }
     * 
     * 
     */
    public List<JaxbColor> getColor() {
        // Lazy creation means getColor never returns null. The same list is returned until
        // unsetColor.
        if (color == null) {
            color = new ArrayList<JaxbColor>();
        }
        return this.color;
    }

    public boolean isSetColor() {
        // Empty and null both count as unset. Calling getColor without adding anything keeps this
        // false.
        return ((this.color!= null)&&(!this.color.isEmpty()));
    }

    public void unsetColor() {
        // Any list obtained earlier is cut loose from this object. The next getColor creates a new
        // one.
        this.color = null;
    }

    /**
     * Gets the value of the base property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBase() {
        return base;
    }

    /**
     * Sets the value of the base property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBase(String value) {
        this.base = value;
    }

    public boolean isSetBase() {
        return (this.base!= null);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

}
