/*
 * Binds the Progress element: the element text lands in content and the required percent attribute
 * in a byte field; JaxbRecStatus holds one under progress.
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
@XmlRootElement(name = "Progress")
public class JaxbProgress {

    @XmlValue
    protected String content;

    // A Java byte, so values range from -128 to 127.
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

    // Always true: the primitive field has no null state, so an absent attribute cannot be told
    // apart from 0.
    public boolean isSetPercent() {
        return true;
    }

}
