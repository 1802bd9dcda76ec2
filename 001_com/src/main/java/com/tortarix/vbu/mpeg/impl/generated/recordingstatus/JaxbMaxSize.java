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
@XmlRootElement(name = "MaxSize")
public class JaxbMaxSize {

    // Text body of the MaxSize element; stays null until set or unmarshalled.
    @XmlValue
    protected String content;

    // Required attribute; the primitive int reads 0 if never set.
    @XmlAttribute(required = true)
    protected int pkts;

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

    /**
     * Gets the value of the pkts property.
     */
    public int getPkts() {
        return pkts;
    }

    /**
     * Sets the value of the pkts property.
     */
    public void setPkts(int value) {
        this.pkts = value;
    }

    // Always true because a primitive cannot be unset, so 0 counts as present.
    public boolean isSetPkts() {
        return true;
    }

}
