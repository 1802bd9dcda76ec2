/*
 * Binds the SetSize element, mapping its text to content and its required pkts attribute to an
 * int; one instance sits in JaxbRecStatus under setSize.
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
@XmlRootElement(name = "SetSize")
public class JaxbSetSize {

    @XmlValue
    protected String content;

    // An int, so counts up to 2147483647 fit.
    @XmlAttribute(required = true)
    protected int pkts;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public boolean isSetContent() {
        return (this.content != null);
    }

    public int getPkts() {
        return pkts;
    }

    public void setPkts(int value) {
        this.pkts = value;
    }

    // Always true: a primitive int has no unset marker, so a missing attribute reads as 0.
    public boolean isSetPkts() {
        return true;
    }

}
