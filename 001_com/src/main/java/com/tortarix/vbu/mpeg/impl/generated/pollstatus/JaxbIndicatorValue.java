/*
 * Binds one IndicatorValue of the poll status reply. The value stays as raw text, and the TLA
 * attribute ties it to its indicator. Valid and OutOfRange flag the value's quality.
 */
package com.tortarix.vbu.mpeg.impl.generated.pollstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One polled indicator value: the element's text is the value, the TLA names the indicator it
 * belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "IndicatorValue")
public class JaxbIndicatorValue {

    // Raw text, so the reader parses it as the indicator requires.
    @XmlValue
    protected String value;
    // The key that matches this value to its indicator.
    @XmlAttribute(name = "TLA", required = true)
    protected String tla;
    // Primitive booleans, so an absent attribute reads as false.
    @XmlAttribute(name = "Valid")
    protected boolean valid;
    @XmlAttribute(name = "OutOfRange")
    protected boolean outOfRange;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSetValue() {
        return (this.value!= null);
    }

    public String getTLA() {
        return tla;
    }

    public void setTLA(String value) {
        this.tla = value;
    }

    public boolean isSetTLA() {
        return (this.tla!= null);
    }

    // Has no isSet counterpart, so a missing Valid attribute and an explicit false look the same.
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean value) {
        this.valid = value;
    }

    // Read together with isValid, since both default to false.
    public boolean isOutOfRange() {
        return outOfRange;
    }

    public void setOutOfRange(boolean value) {
        this.outOfRange = value;
    }

}
