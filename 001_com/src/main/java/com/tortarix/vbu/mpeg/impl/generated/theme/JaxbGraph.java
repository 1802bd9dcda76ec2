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
@XmlRootElement(name = "Graph")
public class JaxbGraph {

    // JAXB fills this field directly under FIELD access, bypassing getColor. Because required is
    // checked only when a schema is set, a Graph with no Color child can leave the field null.
    @XmlElement(name = "Color", namespace = "http://tortarix.com/vbu/mpeg/client/theme", required = true)
    protected List<JaxbColor> color;
    // The attribute name comes from the field name, so renaming the field changes the XML. It is
    // optional and null when the attribute is absent.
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
        // Lazily created so callers never see null. Repeated calls share one list until
        // unsetColor.
        if (color == null) {
            color = new ArrayList<JaxbColor>();
        }
        return this.color;
    }

    public boolean isSetColor() {
        // An empty list reads as unset, so a bare getColor call does not make this true.
        return ((this.color!= null)&&(!this.color.isEmpty()));
    }

    public void unsetColor() {
        // References to the old list no longer affect this object. The next getColor returns a new
        // empty list.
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
