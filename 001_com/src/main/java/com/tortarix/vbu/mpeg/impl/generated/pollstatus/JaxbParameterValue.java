package com.tortarix.vbu.mpeg.impl.generated.pollstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One polled parameter value: the element's text is the value, the TLA names the parameter it
 * belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "ParameterValue")
public class JaxbParameterValue {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "TLA", required = true)
    protected String tla;
    // Primitive boolean, so an absent attribute reads as false.
    @XmlAttribute(name = "Disabled")
    protected boolean disabled;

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

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean value) {
        this.disabled = value;
    }

}
