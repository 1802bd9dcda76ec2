/*
 * Binds the PreTrigger element, mapping its text body to content and its required percent
 * attribute to a byte; JaxbRecStatus holds one under preTrigger.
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
@XmlRootElement(name = "PreTrigger")
public class JaxbPreTrigger {

    @XmlValue
    protected String content;

    // Held as a Java byte, so only values from -128 to 127 fit.
    @XmlAttribute(required = true)
    protected byte percent;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public boolean isSetContent() {
        return (this.content != null);
    }

    public byte getPercent() {
        return percent;
    }

    public void setPercent(byte value) {
        this.percent = value;
    }

    // Always true, since a primitive byte has no unset state; a missing attribute just reads as 0.
    public boolean isSetPercent() {
        return true;
    }

}
