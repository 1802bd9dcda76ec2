/*
 * Binds a Stream element carrying a Number attribute and one ServiceLog child, linking the Streams
 * wrapper to the service log it holds.
 */
package com.tortarix.vbu.mpeg.impl.generated.servicelog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"serviceLog"})
@XmlRootElement(name = "Stream")
public class JaxbStream {
    @XmlElement(name = "ServiceLog", namespace = "http://tortarix.com/vbu/mpeg/core/service/current.xml", required = true)
    protected JaxbServiceLog serviceLog;
    // A Java byte holds only -128 to 127, so stream numbers outside that range cannot be stored
    // here.
    @XmlAttribute(name = "Number", required = true)
    protected byte number;

    public JaxbStream() {
    }

    public JaxbServiceLog getServiceLog() {
        return this.serviceLog;
    }

    public void setServiceLog(JaxbServiceLog value) {
        this.serviceLog = value;
    }

    public boolean isSetServiceLog() {
        return this.serviceLog != null;
    }

    public byte getNumber() {
        return this.number;
    }

    public void setNumber(byte value) {
        this.number = value;
    }

    // Always true because the byte field has no unset state; an unread Number stays 0.
    public boolean isSetNumber() {
        return true;
    }
}
