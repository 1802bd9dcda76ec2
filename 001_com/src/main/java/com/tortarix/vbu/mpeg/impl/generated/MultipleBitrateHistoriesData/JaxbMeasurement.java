package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "Measurement" XML element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "Measurement")
public class JaxbMeasurement {
    // Mixed content: the list holds String text runs, including whitespace between elements, and
    // JaxbSample objects, in document order. Readers must check each entry's type before casting.
    @XmlElementRef(name = "Sample", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getprogrambitrateshistories", type = JaxbSample.class)
    @XmlMixed
    protected List<Object> content;
    // Primitive long, so a missing ID attribute reads as 0.
    @XmlAttribute(name = "ID", required = true)
    protected long id;

    /**
     * Gets the value of the content property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the content property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getContent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String } {@link JaxbSample }
     * 
     * 
     */
    public List<Object> getContent() {
        // Created on first use, so add calls never see null. The same list is returned until
        // unsetContent.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    /**
     * Returns true if content is set (has at least one element)
     * 
     */
    public boolean isSetContent() {
        return ((this.content != null) && (!this.content.isEmpty()));
    }

    /**
     * Unsets the content property.
     */
    public void unsetContent() {
        this.content = null;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public long getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(long value) {
        this.id = value;
    }

    /**
     * Returns true if id is set (attribute has a value)
     * 
     */
    public boolean isSetID() {
        // Always true, because a primitive long cannot be absent.
        return true;
    }
}
