/*
 * Holds the Scale element of a multiple bitrate histories reply, with id, frequency, length and
 * sample count as attributes. The fields are boxed, so each getter unboxes. A getter called for an
 * attribute that was never set throws NullPointerException, so callers check the matching isSet
 * method first.
 */
package com.tortarix.vbu.mpeg.impl.generated.MultipleBitrateHistoriesScales;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The "Scale" XML element: one program bitrate history scale, with its id, sampling frequency,
 * length and number of samples as attributes.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Scale")
public class JaxbScale {

    // Boxed, so an attribute absent from the document reads as unset.
    @XmlAttribute(name = "Id", required = true)
    protected Long id;
    @XmlAttribute(name = "Frequency", required = true)
    protected Long frequency;
    @XmlAttribute(name = "Length", required = true)
    protected Long length;
    @XmlAttribute(name = "Samples", required = true)
    protected Long samples;

    /**
     * Unboxes the field. It fails when Id was absent, so check isSetId first.
     */
    public long getId() {
        return id;
    }

    /**
     * Once set, the value can never be cleared again, since the class has no unset method.
     */
    public void setId(long value) {
        this.id = value;
    }

    /**
     * This and the other isSet methods are the only way to tell a missing attribute from a present
     * one.
     */
    public boolean isSetId() {
        return (this.id != null);
    }

    public long getFrequency() {
        return frequency;
    }

    public void setFrequency(long value) {
        this.frequency = value;
    }

    public boolean isSetFrequency() {
        return (this.frequency != null);
    }

    public long getLength() {
        return length;
    }

    public void setLength(long value) {
        this.length = value;
    }

    public boolean isSetLength() {
        return (this.length != null);
    }

    public long getSamples() {
        return samples;
    }

    public void setSamples(long value) {
        this.samples = value;
    }

    public boolean isSetSamples() {
        return (this.samples != null);
    }

}
