package com.tortarix.vbu.mpeg.impl.generated.trendgraphdata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so XML names come from the annotations, not the accessor names.
 * propOrder lists field names and must follow any field rename. It fixes the marshal order as
 * AvgSamples, MinSamples, MaxSamples.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "avgSamples",
    "minSamples",
    "maxSamples"
})
@XmlRootElement(name = "GraphScale")
public class JaxbGraphScale {

    // The three sample series are kept as raw text, and nothing in this class parses or checks
    // them.
    @XmlElement(name = "AvgSamples", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata", required = true)
    protected String avgSamples;
    @XmlElement(name = "MinSamples", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata", required = true)
    protected String minSamples;
    @XmlElement(name = "MaxSamples", namespace = "http://tortarix.com/vbu/mpeg/core/cgi-bin/trendgraphdata", required = true)
    protected String maxSamples;
    // Attributes carry no namespace, unlike the child elements, which name theirs explicitly.
    @XmlAttribute(name = "DataSize", required = true)
    protected int dataSize;
    @XmlAttribute(name = "ID", required = true)
    protected int id;
    @XmlAttribute(name = "Samples", required = true)
    protected int samples;

    /**
     * Gets the value of the avgSamples property.
     * 
     */
    public String getAvgSamples() {
        return avgSamples;
    }

    /**
     * Sets the value of the avgSamples property.
     * 
     */
    public void setAvgSamples(String value) {
        this.avgSamples = value;
    }

    // Reports false only while the field is null, for example when the element was absent on
    // unmarshal.
    public boolean isSetAvgSamples() {
        return (this.avgSamples!= null);
    }

    /**
     * Gets the value of the minSamples property.
     * 
     */
    public String getMinSamples() {
        return minSamples;
    }

    /**
     * Sets the value of the minSamples property.
     * 
     */
    public void setMinSamples(String value) {
        this.minSamples = value;
    }

    public boolean isSetMinSamples() {
        return (this.minSamples!= null);
    }

    /**
     * Gets the value of the maxSamples property.
     * 
     */
    public String getMaxSamples() {
        return maxSamples;
    }

    /**
     * Sets the value of the maxSamples property.
     * 
     */
    public void setMaxSamples(String value) {
        this.maxSamples = value;
    }

    public boolean isSetMaxSamples() {
        return (this.maxSamples!= null);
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

    // A primitive int cannot be null, so this is always true, even when DataSize was absent and
    // the field reads 0. The same holds for ID and Samples.
    public boolean isSetDataSize() {
        return true;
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

    /**
     * Gets the value of the samples property.
     * 
     */
    public int getSamples() {
        return samples;
    }

    /**
     * Sets the value of the samples property.
     * 
     */
    public void setSamples(int value) {
        this.samples = value;
    }

    public boolean isSetSamples() {
        return true;
    }

}
