package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesData;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "Sample" XML element.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Sample")
public class JaxbSample {
    /**
     * Max and Min are optional, so they are boxed Double and stay null when absent. Check isSetMax
     * or isSetMin before reading them.
     */
    @XmlAttribute(name = "Max")
    protected Double max;
    @XmlAttribute(name = "Min")
    protected Double min;
    /**
     * Val is required and primitive. A missing attribute leaves 0.0, which looks the same as a
     * real zero.
     */
    @XmlAttribute(name = "Val", required = true)
    protected double val;
    /**
     * No name is given, so the XML attribute is "ts". BigInteger accepts any size of integer.
     */
    @XmlAttribute(required = true)
    protected BigInteger ts;

    /**
     * Gets the value of the max property.
     * 
     */
    public double getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     * 
     */
    public void setMax(double value) {
        this.max = value;
    }

    /**
     * Returns true if max is set (attribute has a value)
     * 
     */
    public boolean isSetMax() {
        return (this.max != null);
    }

    /**
     * Unsets the max property.
     */
    public void unsetMax() {
        this.max = null;
    }

    /**
     * Gets the value of the min property.
     * 
     */
    public double getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     * 
     */
    public void setMin(double value) {
        this.min = value;
    }

    /**
     * Returns true if min is set (attribute has a value)
     * 
     */
    public boolean isSetMin() {
        return (this.min != null);
    }

    /**
     * Unsets the min property.
     */
    public void unsetMin() {
        this.min = null;
    }

    /**
     * Gets the value of the val property.
     * 
     */
    public double getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     */
    public void setVal(double value) {
        this.val = value;
    }

    /**
     * Returns true if val is set (attribute has a value)
     * 
     */
    public boolean isSetVal() {
        // Always true, because val is a primitive double.
        return true;
    }

    /**
     * Gets the value of the ts property.
     * 
     */
    public BigInteger getTs() {
        return ts;
    }

    /**
     * Sets the value of the ts property.
     * 
     */
    public void setTs(BigInteger value) {
        this.ts = value;
    }

    /**
     * Returns true if ts is set (attribute has a value)
     * 
     */
    public boolean isSetTs() {
        return (this.ts != null);
    }
}
