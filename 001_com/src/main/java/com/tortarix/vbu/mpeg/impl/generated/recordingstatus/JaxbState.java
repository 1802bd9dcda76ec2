/*
 * Binds the State element: its text becomes content and its required code attribute a byte;
 * JaxbRecStatus keeps one under state.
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
@XmlRootElement(name = "State")
public class JaxbState {

    @XmlValue
    protected String content;

    // Stored as a byte, which limits the code to -128 through 127.
    @XmlAttribute(required = true)
    protected byte code;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public boolean isSetContent() {
        return (this.content != null);
    }

    public byte getCode() {
        return code;
    }

    public void setCode(byte value) {
        this.code = value;
    }

    // Always true because the byte field defaults to 0 and cannot record whether the attribute was
    // present.
    public boolean isSetCode() {
        return true;
    }

}
