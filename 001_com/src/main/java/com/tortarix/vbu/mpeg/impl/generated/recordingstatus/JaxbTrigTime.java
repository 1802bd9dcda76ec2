/*
 * Binds the TrigTime element: its text goes to content and its required utc attribute to a long;
 * JaxbRecStatus holds one under trigTime.
 */
package com.tortarix.vbu.mpeg.impl.generated.recordingstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Auto-Generated
 * @see JaxbRecStatus
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "TrigTime")
public class JaxbTrigTime {

    @XmlValue
    protected String content;

    // A long, so the attribute can hold any 64-bit signed integer.
    @XmlAttribute(required = true)
    protected long utc;

    /**
     * Gets the value of the content property.
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     */
    public void setContent(String value) {
        this.content = value;
    }

    public boolean isSetContent() {
        return (this.content != null);
    }

    public long getUtc() {
        return utc;
    }

    public void setUtc(long value) {
        this.utc = value;
    }

    // Always true: the long field has no null state and reads 0 when the attribute is missing.
    public boolean isSetUtc() {
        return true;
    }

}
