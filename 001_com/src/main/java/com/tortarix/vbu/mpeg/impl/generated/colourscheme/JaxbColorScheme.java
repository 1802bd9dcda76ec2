package com.tortarix.vbu.mpeg.impl.generated.colourscheme;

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
 *         &lt;element name="Color" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="coloredItem" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="rgbvalue" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "color"
})
@XmlRootElement(name = "ColorScheme")
public class JaxbColorScheme {

    // Namespace must equal the package @XmlSchema namespace. propOrder's "color" names this field,
    // not the XML element name "Color".
    @XmlElement(name = "Color", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/colourscheme", required = true)
    protected List<Color> color;
    // required = true is a schema hint only; nothing here rejects a null name. A scheme built in
    // code without setName marshals with no name attribute.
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
     * {@link JaxbColorScheme.Color }
     * 
     * 
     * @return
     *     The value of the color property.
     */
    public List<Color> getColor() {
        // Lazily created, so an unmarshalled scheme with no Color children still returns an empty
        // list, not null. Edits to the returned list change this object.
        if (color == null) {
            color = new ArrayList<Color>();
        }
        return this.color;
    }

    /**
     * Returns <tt>true</tt> if {@link #getColor() color} is set.
     * 
     * @return <tt>true</tt> if at least one item is found in the list; otherwise <tt>false</tt>.
     */
    public boolean isSetColor() {
        // Null and empty are both reported as unset.
        return ((this.color!= null)&&(!this.color.isEmpty()));
    }

    // Earlier returned lists become detached. getColor() then creates a new empty list.
    public void unsetColor() {
        this.color= null;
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
        // Null is accepted and clears the attribute; isSetName() then reports false.
        this.name = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #getName() name} is set.
     * 
     * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
     */
    public boolean isSetName() {
        // An empty string still counts as set; only null is unset.
        return (this.name!= null);
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="coloredItem" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="rgbvalue" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Color {

        /**
         * Static nested class, so JAXB can build it without an enclosing JaxbColorScheme. Both
         * attributes carry no namespace and are written unqualified.
         */
        @XmlAttribute(required = true)
        protected String coloredItem;
        /**
         * rgbvalue is kept as an uninterpreted string. No format or range is checked here.
         */
        @XmlAttribute(required = true)
        protected String rgbvalue;

        /**
         * Gets the value of the coloredItem property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getColoredItem() {
            return coloredItem;
        }

        /**
         * Sets the value of the coloredItem property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setColoredItem(String value) {
            // No validation; null removes the attribute on marshal even though the schema marks it
            // required.
            this.coloredItem = value;
        }

        /**
         * Returns <tt>true</tt> if {@link #getColoredItem() coloredItem} is set.
         * 
         * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
         */
        public boolean isSetColoredItem() {
            return (this.coloredItem!= null);
        }

        /**
         * Gets the value of the rgbvalue property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRgbvalue() {
            // Returned exactly as read; no whitespace collapsing is applied to this attribute.
            return rgbvalue;
        }

        /**
         * Sets the value of the rgbvalue property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRgbvalue(String value) {
            this.rgbvalue = value;
        }

        /**
         * Returns <tt>true</tt> if {@link #getRgbvalue() rgbvalue} is set.
         * 
         * @return <tt>true</tt> if the value is set; otherwise <tt>false</tt>.
         */
        public boolean isSetRgbvalue() {
            return (this.rgbvalue!= null);
        }

    }

}
