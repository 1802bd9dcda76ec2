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
    "text",
    "index",
    "style",
    "type"
})
@XmlRootElement(name = "Seperator")
public class JaxbSeperator {

    // Field access means JAXB reads and writes these fields directly, so the setters below are
    // bypassed for parsed documents. When marshalled, the elements come out in propOrder: Text,
    // Index, Style, Type.
    @XmlElement(name = "Text", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String text;
    // Index and Style are primitive ints. A document without either element unmarshals with that
    // field set to 0, and 0 cannot be told apart from an absent element.
    @XmlElement(name = "Index", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int index;
    @XmlElement(name = "Style", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails")
    protected int style;
    @XmlElement(name = "Type", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/genericcarddetails", required = true)
    protected String type;
    // The field is a primitive, so a document lacking the ID attribute still yields 0.
    @XmlAttribute(name = "ID", required = true)
    protected int id;

    /**
     * Gets the value of the text property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #text} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #text} is set.
     * 
     */
    public boolean isSetText() {
        // This is a null test only, so an empty Text element counts as set.
        return (this.text!= null);
    }

    /**
     * Gets the value of the index property.
     * 
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #index} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #index} is set.
     * 
     */
    public boolean isSetIndex() {
        // This always returns true because an int cannot be null. It says nothing about whether
        // Index appeared in the XML. The same holds for isSetStyle and isSetID.
        return true;
    }

    /**
     * Gets the value of the style property.
     * 
     */
    public int getStyle() {
        return style;
    }

    /**
     * Sets the value of the style property.
     * 
     */
    public void setStyle(int value) {
        this.style = value;
    }

    /**
     * Returns <tt>true</tt> if {@link #style} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #style} is set.
     * 
     */
    public boolean isSetStyle() {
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
     * Returns <tt>true</tt> if {@link #type} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #type} is set.
     * 
     */
    public boolean isSetType() {
        return (this.type!= null);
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

    /**
     * Returns <tt>true</tt> if {@link #id} is set.
     * 
     * @return
     *     <tt>true</tt> if {@link #id} is set.
     * 
     */
    public boolean isSetID() {
        return true;
    }

}
