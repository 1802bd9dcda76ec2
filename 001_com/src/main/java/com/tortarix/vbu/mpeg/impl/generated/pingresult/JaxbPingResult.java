/*
 * Binds a PingResult root element with two string attributes, result and time, to a simple bean.
 * Because of FIELD access, JAXB fills the fields directly, and the setters serve code that builds
 * a result by hand. Both attributes are marked required for the schema, but the setters still
 * accept null, and each isSet method reports only whether its field is non-null.
 */
package com.tortarix.vbu.mpeg.impl.generated.pingresult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PingResult")
public class JaxbPingResult {

    @XmlAttribute(required = true)
    protected String result;
    @XmlAttribute(required = true)
    protected String time;

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

    public boolean isSetResult() {
        return (this.result!= null);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public boolean isSetTime() {
        return (this.time!= null);
    }

}
