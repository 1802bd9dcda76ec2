package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "Histories" XML element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "history" })
@XmlRootElement(name = "Histories")
public class JaxbHistories {
    // History children must be in the getprogrambitrateshistories namespace to bind. If the
    // document has no History element, this field stays null until getHistory is called.
    @XmlElement(name = "History", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getprogrambitrateshistories", required = true)
    protected List<JaxbHistory> history;
    // Boxed Integer so that a missing attribute stays null and isSetMoreSamplesAvailable can
    // report it. The setter takes an int, so calling it always marks the attribute as set.
    @XmlAttribute(name = "MoreSamplesAvailable")
    protected Integer moreSamplesAvailable;
    // No name is given, so the XML attribute takes the field name "latest". BigInteger holds any
    // size of integer without overflow.
    @XmlAttribute(required = true)
    protected BigInteger latest;

    /**
     * Gets the value of the history property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the history property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getHistory().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbHistory }
     * 
     * 
     */
    public List<JaxbHistory> getHistory() {
        // The list is created on first use, so callers can add to it without a null check. Later
        // calls return the same list.
        if (history == null) {
            history = new ArrayList<JaxbHistory>();
        }
        return this.history;
    }

    /**
     * Returns true if history is set (has at least one element)
     * 
     */
    public boolean isSetHistory() {
        // An empty list counts as unset, just like null.
        return ((this.history != null) && (!this.history.isEmpty()));
    }

    /**
     * Unsets the history property.
     */
    public void unsetHistory() {
        // After this, getHistory returns a new empty list. Lists handed out earlier are no longer
        // attached to this object.
        this.history = null;
    }

    /**
     * Gets the value of the moreSamplesAvailable property.
     * 
     */
    public int getMoreSamplesAvailable() {
        return moreSamplesAvailable;
    }

    /**
     * Sets the value of the moreSamplesAvailable property.
     * 
     */
    public void setMoreSamplesAvailable(int value) {
        this.moreSamplesAvailable = value;
    }

    /**
     * Returns true if moreSamplesAvailable is set (attribute has a value)
     * 
     */
    public boolean isSetMoreSamplesAvailable() {
        return (this.moreSamplesAvailable != null);
    }

    /**
     * Unsets the moreSamplesAvailable property.
     */
    public void unsetMoreSamplesAvailable() {
        this.moreSamplesAvailable = null;
    }

    /**
     * Gets the value of the latest property.
     * 
     */
    public BigInteger getLatest() {
        return latest;
    }

    /**
     * Sets the value of the latest property.
     * 
     */
    public void setLatest(BigInteger value) {
        this.latest = value;
    }

    /**
     * Returns true if latest is set (attribute has a value)
     * 
     */
    public boolean isSetLatest() {
        return (this.latest != null);
    }
}
