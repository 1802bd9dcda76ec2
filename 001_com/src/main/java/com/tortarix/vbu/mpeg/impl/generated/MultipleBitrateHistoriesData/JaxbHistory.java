package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "History" XML element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "measurement" })
@XmlRootElement(name = "History")
public class JaxbHistory {
    // Measurement children bind only in the getprogrambitrateshistories namespace. If there are
    // none, this field stays null until getMeasurement is called.
    @XmlElement(name = "Measurement", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/getprogrambitrateshistories", required = true)
    protected List<JaxbMeasurement> measurement;
    // Primitive long, so a missing Scale attribute leaves 0. That cannot be told apart from an
    // explicit 0.
    @XmlAttribute(name = "Scale", required = true)
    protected long scale;

    /**
     * Gets the value of the measurement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the measurement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getMeasurement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JaxbMeasurement }
     * 
     * 
     */
    public List<JaxbMeasurement> getMeasurement() {
        // Created on first use. The same list is returned until unsetMeasurement clears it.
        if (measurement == null) {
            measurement = new ArrayList<JaxbMeasurement>();
        }
        return this.measurement;
    }

    /**
     * Returns true if measurement is set (has at least one element)
     * 
     */
    public boolean isSetMeasurement() {
        return ((this.measurement != null) && (!this.measurement.isEmpty()));
    }

    /**
     * Unsets the measurement property.
     */
    public void unsetMeasurement() {
        this.measurement = null;
    }

    /**
     * Gets the value of the scale property.
     * 
     */
    public long getScale() {
        return scale;
    }

    /**
     * Sets the value of the scale property.
     * 
     */
    public void setScale(long value) {
        this.scale = value;
    }

    /**
     * Returns true if scale is set (attribute has a value)
     * 
     */
    public boolean isSetScale() {
        // A primitive always holds a value, so this returns true even when Scale was absent from
        // the XML.
        return true;
    }
}
